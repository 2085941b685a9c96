package duia.living.sdk.core.functionview;

/**
 * Owner of the room's function panels (gift, consult, data). The panels are not part of the
 * stand-in room, so there is nothing to release when the room goes.
 */
public class FunctionViewHelper {
    private static final FunctionViewHelper instance = new FunctionViewHelper();

    public static FunctionViewHelper getInstance() {
        return instance;
    }

    public void destory() {
    }
}
