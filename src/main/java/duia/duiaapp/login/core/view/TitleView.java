package duia.duiaapp.login.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar of the login screens: a back button on the left and a title in the middle.
 */
public class TitleView extends FrameLayout {
    private final ImageView backView;
    private final TextView titleView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new ImageView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setMiddleView(String title, int colorRes) {
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setLeftView(int drawableRes, final OnBackClickListener listener) {
        backView.setImageResource(drawableRes);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick(v);
                }
            }
        });
        return this;
    }

    public interface OnBackClickListener {
        void onBackClick(View v);
    }
}
