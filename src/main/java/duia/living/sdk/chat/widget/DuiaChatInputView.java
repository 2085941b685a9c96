package duia.living.sdk.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播间聊天输入框（LivingDataBean 持有它；直播间未在本构建中，故只有容器本身）
 */
public class DuiaChatInputView extends LinearLayout {

    public DuiaChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
