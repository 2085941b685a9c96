package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import duia.living.sdk.R;

/**
 * The small, draggable window (the second stream); it moves only inside the border set by the
 * room, and resetPos puts it back in the corner.
 */
public class LivingSubContainerView extends FrameLayout {
    private int mLeft, mTop, mRight, mBottom;
    private float mDownX, mDownY;

    public LivingSubContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getView_living_container() {
        return (ViewGroup) findViewById(R.id.view_living_container);
    }

    public void setBorder(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = Math.max(left, right);
        mBottom = Math.max(top, bottom);
    }

    /**
     * Keeps the window inside the border after a size or border change.
     */
    public void updateMoving() {
        setX(Math.min(Math.max(getX(), mLeft), mRight));
        setY(Math.min(Math.max(getY(), mTop), mBottom));
    }

    public void resetPos() {
        setX(mRight);
        setY(mTop);
    }

    /**
     * In landscape the window sits at the top right corner over the player.
     */
    public void setLandscapeConfig() {
        setX(getResources().getDisplayMetrics().widthPixels - getWidth());
        setY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX() - getX();
            mDownY = event.getRawY() - getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setX(event.getRawX() - mDownX);
            setY(event.getRawY() - mDownY);
            updateMoving();
        }
        return true;
    }

    public void showView(final animationListener listener) {
        setAlpha(0f);
        listener.callback();
        animate().alpha(1f).setDuration(200).start();
    }

    public void hideView(final animationListener listener) {
        animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                listener.callback();
            }
        }).start();
    }

    public interface animationListener {
        void callback();
    }
}
