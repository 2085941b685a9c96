package duia.living.sdk.core.model;

import java.io.Serializable;

/**
 * 直播答题的试卷，T 为题组类型（见 LivingTitleGroup）
 */
public class LivingPaper<T> implements Serializable {
}
