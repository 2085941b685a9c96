package duia.living.sdk.core.model;

import java.io.Serializable;

/**
<<<<<<< HEAD
 * 回放中的随堂题（LivingDataBean.record_question_list 的元素）
 */
public class RecordFilterListEntity implements Serializable {
=======
 * A question shown at a point of a replay.
 */
public class RecordFilterListEntity implements Serializable {
    public long time;
    public String content;
>>>>>>> livingroom
}
