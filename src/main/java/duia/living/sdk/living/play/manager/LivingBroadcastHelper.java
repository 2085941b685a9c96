package duia.living.sdk.living.play.manager;

import android.app.Activity;
import android.view.View;

import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingDataBean;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Handles the room's public messages. A class-test message opens the class-test panel with the
 * seconds left (aceCountTime from the message's start); in landscape the panel waits for portrait.
 */
public class LivingBroadcastHelper {
    private final Activity mActivity;
    private final ViewBuilder mViewBuilder;

    public LivingBroadcastHelper(Activity activity, ViewBuilder viewBuilder) {
        mActivity = activity;
        mViewBuilder = viewBuilder;
    }

    public void onPublicMsg(DuiaBroadCastMsg msg) {
        LivingDataBean data = LVDataTransfer.getInstance().getDataBean();
        long left = (msg.getTime() + data.aceCountTime * 1000L - SystemTimeHelper.getInstance().currentTimeMillis()) / 1000;
        data.isShowSTKDialog = true;
        if (data.stkcl != null && LivingUtils.isPortrait()) {
            data.stkcl.setVisibility(View.VISIBLE);
            data.stkClose.setVisibility(View.VISIBLE);
            data.stkTime.setText(left + "s");
        }
    }
}
