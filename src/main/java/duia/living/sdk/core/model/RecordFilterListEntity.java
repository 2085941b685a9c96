package duia.living.sdk.core.model;

import java.io.Serializable;

/**
 * 回放中的随堂题（LivingDataBean.record_question_list 的元素）
 */
public class RecordFilterListEntity implements Serializable {
}
