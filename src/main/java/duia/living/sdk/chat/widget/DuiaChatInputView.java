/*
 * Inflates the chat input bar into a vertical LinearLayout and wires the emoji button to open and
 * close the emoji panel. The getters look up the bottom menu and the panel by id on each call, and
 * resetView closes the panel.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;

/**
 * The chat page's input bar: the emoji panel (opened by its button) and the bottom menu.
 */
public class DuiaChatInputView extends LinearLayout {
    public DuiaChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lv_view_chat_input, this, true);
        findViewById(R.id.lv_chat_emoji).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View emoji = getLl_emoji_layout();
                // Toggles the panel: VISIBLE becomes GONE, and any other state, GONE or INVISIBLE,
                // becomes VISIBLE.
                emoji.setVisibility(emoji.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public BottomMenuControl getBmc_layout() {
        // The cast relies on the inflated layout's bmc_layout being a BottomMenuControl.
        return (BottomMenuControl) findViewById(R.id.bmc_layout);
    }

    public View getLl_emoji_layout() {
        return findViewById(R.id.ll_emoji_layout);
    }

    /**
     * Closes the emoji panel.
     */
    public void resetView() {
        getLl_emoji_layout().setVisibility(GONE);
    }
}
