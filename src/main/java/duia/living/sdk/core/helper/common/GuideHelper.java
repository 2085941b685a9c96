package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.view.View;

/**
 * First-time guides of the room: double-tap the small window to swap it (once, stored), and the
 * right-slide hint of the bottom pages.
 */
public class GuideHelper {

    public void showDoubleClickView(Activity activity, View subContainer, String function) {
        if (livingSharePreHelper.getIsShowDoubleClickGuide()) {
            return;
        }
        livingSharePreHelper.setIsShowDoubleClickGuide(true);
        ToastHelper.showCenterMessage(activity.getString(duia.living.sdk.R.string.lv_guide_double_click));
    }

    public void showRightSlide(Activity activity) {
        ToastHelper.showCenterMessage(activity.getString(duia.living.sdk.R.string.lv_guide_right_slide));
    }
}
