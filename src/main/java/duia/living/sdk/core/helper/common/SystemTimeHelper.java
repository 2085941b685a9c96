package duia.living.sdk.core.helper.common;

/**
 * The clock the room compares class-test times with.
 */
public class SystemTimeHelper {
    private static final SystemTimeHelper instance = new SystemTimeHelper();

    public static SystemTimeHelper getInstance() {
        return instance;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
