package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Bottom panel for a function (gift, consult, data), shown over the chat.
 */
public class LivingFunctionLayout extends FrameLayout {
    public LivingFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getFunctionLayoutIsShow() {
        return getVisibility() == VISIBLE;
    }

    public void hideFunctionLayout() {
        setVisibility(GONE);
    }
}
