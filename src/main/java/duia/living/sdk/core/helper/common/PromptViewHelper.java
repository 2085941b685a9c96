package duia.living.sdk.core.helper.common;

import android.view.View;

import com.evdanix.novicetips.PromptView;

import duia.living.sdk.living.play.playerkit.DataBuilder;

/**
 * Shows the chat page's guides over the gift and consult/data buttons; the consult guide is
 * shown at most three times (counted in livingSharePreHelper).
 */
public class PromptViewHelper {
    private static final int MAX_CONSULT_GUIDES = 3;

    public static void showGiftGuide(PromptView view, DataBuilder dataBuilder) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void showConsultGuide(PromptView view, DataBuilder dataBuilder) {
        int count = livingSharePreHelper.getShowConsultGuideCount();
        if (view != null && count < MAX_CONSULT_GUIDES) {
            livingSharePreHelper.setShowConsultGuideCount(count + 1);
            view.setVisibility(View.VISIBLE);
        }
    }
}
