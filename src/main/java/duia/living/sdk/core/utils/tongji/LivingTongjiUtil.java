package duia.living.sdk.core.utils.tongji;

/**
 * Statistics names of the living room.
 */
public class LivingTongjiUtil {

    /**
     * The login position code for where in the room login was asked: the bottom bar or landscape
     * button of a live lesson or of a replay; any other place is "r_xzbqt_livegregister".
     */
    public static String getLivingToLoginPos(String location) {
        if ("直播底部".equals(location)) {
            return "r_xzbdbdl_livegregister";
        } else if ("回放底部".equals(location)) {
            return "r_xzbhfdbdl_livegregister";
        } else if ("直播横屏".equals(location)) {
            return "r_xzbhpdl_livegregister";
        } else if ("回放横屏".equals(location)) {
            return "r_xzbhfhpdl_livegregister";
        }
        return "r_xzbqt_livegregister";
    }
}
