package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The main player window at the top of the room; its first child is the player view.
 */
public class LivingMainContainerView extends FrameLayout {
    public LivingMainContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
