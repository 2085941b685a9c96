package duia.living.sdk.core.model;

import java.io.Serializable;

/**
 * One group of questions of a LivingPaper.
 */
public class LivingTitleGroup implements Serializable {
    public String name;
}
