/*
 * Screen side of the live room, implemented by the room and driven by DuiaLivingPresenter.
 */
package duia.living.sdk.living.play.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * What the live room's presenter asks of its screen.
 */
public interface DuiaLivingView {
    /**
     * The presenter calls this in init and again in start, so it must return the same builder each
     * time.
     */
    ViewBuilder initViewBuilder();

    DataBuilder initDataBuilder();

    void onNetStatus(boolean wifiStatus, boolean mobileStatus);

    void onHaveMessage(DuiaChatMessage info);

    void clearDatas();

    DuiaLivingKitProxy getLivingKit();
}
