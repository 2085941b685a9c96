package duia.living.sdk.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the room's bottom pages (chat, score or course).
 */
public class LivingSideViewPager extends ViewPager {
    public LivingSideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
