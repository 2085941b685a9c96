package duia.living.sdk.core.helper.common;

/**
 * Online switches of the living SDK.
 */
public class LivingOnlineHelper {
    /**
     * Whether leaving the room keeps playing in a float window (the user's stored choice).
     */
    public static boolean getLivingFloatWindowIsOpen() {
        return livingSharePreHelper.getIsShowFloatView();
    }
}
