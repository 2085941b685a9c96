package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Panel of the class test (随堂考) placed over the bottom pages; the test itself is not part of
 * the stand-in room.
 */
public class AnyTimeClassRoomExaminationView extends FrameLayout {
    public AnyTimeClassRoomExaminationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
