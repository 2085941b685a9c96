package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.LivingStateLayout;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * The control layer over the player: back button, the lesson's title, its state panel, the
 * landscape speak input and the network error line. A tap on the player shows the bar, which
 * hides again after five seconds.
 */
public class LivingControlView extends FrameLayout {
    private static final long HIDE_DELAY = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setLivingControlHide();
        }
    };
    private ContorlBackActionCallBack mBackActionCallBack;
    private ViewBuilder mViewBuilder;

    public LivingControlView(Context context) {
        this(context, null);
    }

    public LivingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lv_view_control, this, true);
        ((TextView) findViewById(R.id.lv_control_title)).setText(LVDataTransfer.getInstance().getLvData().title);
        findViewById(R.id.lv_control_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBackAciton();
            }
        });
    }

    public void setBackActionCallBack(ContorlBackActionCallBack callBack) {
        mBackActionCallBack = callBack;
    }

    public void setViewBuilder(ViewBuilder viewBuilder) {
        mViewBuilder = viewBuilder;
    }

    public void onGoBackAciton() {
        if (mBackActionCallBack != null) {
            mBackActionCallBack.onBack();
        }
    }

    public EditText getmLivingLSpeak() {
        return (EditText) findViewById(R.id.lv_control_speak);
    }

    public View getControlRootView() {
        return findViewById(R.id.lv_control_state);
    }

    public void showContent() {
        findViewById(R.id.lv_control_net_error).setVisibility(GONE);
        findViewById(R.id.lv_control_bar).setVisibility(VISIBLE);
    }

    public void showNetError() {
        findViewById(R.id.lv_control_net_error).setVisibility(VISIBLE);
    }

    /**
     * A tap on the player shows or hides the bar; shown, it hides itself after five seconds.
     */
    public void setOnControlRootClickListener() {
        View bar = findViewById(R.id.lv_control_bar);
        if (bar.getVisibility() == VISIBLE) {
            stopTimer();
            setLivingControlHide();
        } else {
            bar.setVisibility(VISIBLE);
            mHandler.postDelayed(mHide, HIDE_DELAY);
        }
    }

    public void setLivingControlHide() {
        findViewById(R.id.lv_control_bar).setVisibility(GONE);
    }

    public void stopTimer() {
        mHandler.removeCallbacks(mHide);
    }

    /**
     * 0: the player is in the main window (the small one shows the other stream).
     */
    public void setToggleTypeView(int type) {
        findViewById(R.id.lv_control_speak).setVisibility(type == 0 && !LivingUtils.isPortrait() ? VISIBLE : GONE);
    }

    public void hideFunctionLayout() {
        if (mViewBuilder != null && mViewBuilder.getLivingPFunctionLayout() != null) {
            mViewBuilder.getLivingPFunctionLayout().hideFunctionLayout();
        }
    }

    /**
     * After a login the consult/data shortcut of the bar is no longer needed.
     */
    public void hideFunctionConsultOrData() {
        hideFunctionLayout();
    }

    public void destroy() {
        stopTimer();
    }
}
