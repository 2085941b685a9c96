package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red dot beside the chat's quiz button that pulses (aura) when a quiz arrives from the live server (not part of this build); opening
 * the quiz stops it.
 */
public class LivingAuraView extends View {
    public LivingAuraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAura() {
        clearAnimation();
    }

    public void onDestroy() {
        clearAnimation();
    }
}
