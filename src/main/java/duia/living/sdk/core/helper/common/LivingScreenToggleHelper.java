package duia.living.sdk.core.helper.common;

import android.content.res.Configuration;
import android.view.ViewGroup;

import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.widget.LivingMainContainerView;

/**
 * Sizes the player and its controls for the orientation: full screen in landscape, a 16:9 band
 * at the top in portrait.
 */
public class LivingScreenToggleHelper {
    public static void screenToggle(LivingControlView control, LivingMainContainerView main) {
        int height;
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            height = DensityHelper.getWindow_W() * 9 / 16;
        }
        for (ViewGroup view : new ViewGroup[]{main, control}) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }
}
