package duia.living.sdk.core.utils;

import android.app.Activity;
import android.content.Context;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingStandInActivity;

/**
 * Links between the host app and the living rooms.
 */
public class LivingJumpAppUtils {
    /**
     * True while the host app was brought up from the background by a living room.
     */
    public static boolean isFromBack = false;

    /**
     * Called when the living room reopens the host launcher (extra "isFinish" true) only to bring
     * the app's task forward: the launcher screen closes again at once.
     */
    public static void initiateConfiguration(Context context) {
        isFromBack = false;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Closes every open living room (e.g. on logout): the live rooms and the replay rooms.
     */
    public static void shutLivingActivity() {
        for (Activity room : LVDataTransfer.getInstance().getForeverData().stackList) {
            if (!room.isFinishing()) {
                room.finish();
            }
        }
        LVDataTransfer.getInstance().getForeverData().stackList.clear();
        LivingStandInActivity.finishAll();
    }
}
