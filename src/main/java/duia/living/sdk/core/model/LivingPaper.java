package duia.living.sdk.core.model;

import java.io.Serializable;
<<<<<<< HEAD

/**
 * 直播答题的试卷，T 为题组类型（见 LivingTitleGroup）
 */
public class LivingPaper<T> implements Serializable {
=======
import java.util.List;

/**
 * A question paper of the room: its title groups.
 */
public class LivingPaper<T> implements Serializable {
    public List<T> titleGroups;
>>>>>>> livingroom
}
