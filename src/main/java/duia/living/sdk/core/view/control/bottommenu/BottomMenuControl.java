package duia.living.sdk.core.view.control.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/**
 * The chat page's bottom menu: share, consult and (when not logged in) login buttons. Each sends
 * the duia.living.outside.* broadcast the host app answers. setActionData keeps the functions the
 * lesson has; the share button can be turned (rotation) a number of times to draw the eye.
 */
public class BottomMenuControl extends LinearLayout {
    public static final int SHARE = 1;
    private static final String PLACE = "直播底部";
    private int mRotationCount;
    private String mActionData = "";

    public BottomMenuControl(Context context) {
        this(context, null);
    }

    public BottomMenuControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lv_view_bottom_menu, this, true);
        findViewById(R.id.bmc_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingVodBean bean = LVDataTransfer.getInstance().getLvData();
                LivingBroadcastElement.sendShareBroadcast(getContext(),
                        LivingBroadcastElement.OutSideAction.BROADCAST_SHARE_WECHAT,
                        LivingBroadcastElement.BROADCAST_ELEMENT_LIVE_BROADCAST,
                        bean.title, bean.skuName, null, LivingBroadcastElement.GKK, bean.className);
            }
        });
        findViewById(R.id.bmc_consult).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingBroadcastElement.sendBroadcast(getContext(),
                        LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_JUMP_CONSULTATION, PLACE);
            }
        });
        View login = findViewById(R.id.bmc_login);
        login.setVisibility(LVDataTransfer.getInstance().getLvData().isLogin ? GONE : VISIBLE);
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingBroadcastElement.sendBroadcast(getContext(),
                        LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_JUMP_LOGIN, PLACE);
            }
        });
    }

    public void setRotationCount(int count) {
        mRotationCount = count;
    }

    /**
     * Turns the button once per rotation count (only SHARE has one).
     */
    public void startRotation(int which) {
        if (which == SHARE && mRotationCount > 0) {
            RotateAnimation turn = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(600);
            turn.setRepeatCount(mRotationCount - 1);
            findViewById(R.id.bmc_share).startAnimation(turn);
        }
    }

    /**
     * The course menu's hint animation, played until it has run once (stored).
     */
    public void startCourseMenuAnim() {
        findViewById(R.id.bmc_consult).animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.bmc_consult).animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            }
        }).start();
        livingSharePreHelper.setCourseMenuAnimIsStart(true);
    }

    /**
     * The lesson's functions: the consult button shows only when it has consult or datum.
     */
    public void setActionData(String function) {
        mActionData = function == null ? "" : function;
        findViewById(R.id.bmc_consult).setVisibility(mActionData.contains("consult") || mActionData.contains("datum") ? VISIBLE : GONE);
    }
}
