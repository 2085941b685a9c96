package duia.living.sdk.core.helper.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.living.play.view.LivingStandInActivity;

/**
 * Opens a live class (jumpLivingSDK) or its replay (jumpLivingHuiFang) with the data in the bean.
 * The bean becomes the current lesson (LVDataTransfer). A live class opens the live room
 * LivingActivity; the replay player is not part of this build, so a replay opens
 * LivingStandInActivity. Both get the bean.
 */
public class LivingVodHelper {
    public static final String EXTRA_BEAN = "livingVodBean";
    public static final String EXTRA_REPLAY = "isReplay";

    public static void jumpLivingSDK(Context context, LivingVodBean bean) {
        open(context, bean, false);
    }

    public static void jumpLivingHuiFang(Context context, LivingVodBean bean) {
        open(context, bean, true);
    }

    private static void open(Context context, LivingVodBean bean, boolean replay) {
        LVDataTransfer.getInstance().setLvData(bean);
        Intent intent = new Intent(context, replay ? LivingStandInActivity.class : LivingActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        intent.putExtra(EXTRA_REPLAY, replay);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
