package duia.living.sdk.core.model;

import java.io.Serializable;

/**
 * A question shown at a point of a replay.
 */
public class RecordFilterListEntity implements Serializable {
    public long time;
    public String content;
}
