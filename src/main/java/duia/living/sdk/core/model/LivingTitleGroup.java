package duia.living.sdk.core.model;

import java.io.Serializable;

/**
 * 直播答题试卷中的一组题
 */
public class LivingTitleGroup implements Serializable {
}
