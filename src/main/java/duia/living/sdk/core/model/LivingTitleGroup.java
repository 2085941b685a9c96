package duia.living.sdk.core.model;

import java.io.Serializable;

/**
<<<<<<< HEAD
 * 直播答题试卷中的一组题
 */
public class LivingTitleGroup implements Serializable {
=======
 * One group of questions of a LivingPaper.
 */
public class LivingTitleGroup implements Serializable {
    public String name;
>>>>>>> livingroom
}
