package duia.living.sdk.living.chat.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * A page that shows the room's chat.
 */
public interface DuiaChatView {
    void onHaveMessage(DuiaChatMessage info);

    void clearDatas();
}
