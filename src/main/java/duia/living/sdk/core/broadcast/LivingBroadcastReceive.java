package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.living.sdk.core.helper.common.LivingLoginHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * The room's receiver for what the host app tells it (ToolUtils.livingIntentFilter): a login made
 * in the host marks the login follow-up (1), which the room shows when it resumes.
 */
public class LivingBroadcastReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LivingLoginHelper.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
            LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = 1;
        }
    }
}
