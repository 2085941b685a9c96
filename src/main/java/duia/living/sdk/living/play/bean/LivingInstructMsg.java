package duia.living.sdk.living.play.bean;

import java.io.Serializable;

/**
 * A teacher's instruction in the room (e.g. the start of a class test) and when it started.
 */
public class LivingInstructMsg implements Serializable {
    private String content;
    private long startTime;

    public String getContent() {
        return content;
    }

    public long getStartTime() {
        return startTime;
    }
}
