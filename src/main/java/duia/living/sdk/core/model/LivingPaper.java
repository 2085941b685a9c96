package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question paper of the room: its title groups.
 */
public class LivingPaper<T> implements Serializable {
    public List<T> titleGroups;
}
