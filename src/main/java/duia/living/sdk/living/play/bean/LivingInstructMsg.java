package duia.living.sdk.living.play.bean;

import java.io.Serializable;

/**
 * 直播间的指令消息（LivingDataBean.instructMsg）
 */
public class LivingInstructMsg implements Serializable {
}
