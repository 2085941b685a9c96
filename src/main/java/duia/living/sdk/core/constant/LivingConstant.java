package duia.living.sdk.core.constant;

public class LivingConstant {
    /** The statistics scene of pages opened from the living room. */
    public static String scene = "liveg_index";
}
