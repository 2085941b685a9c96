package duia.living.sdk.core.base;

/**
 * Callbacks the living views share.
 */
public class BaseViewImpl {
    /**
     * Runs after a delay (BindingClickHelper.doSomeThingDelay).
     */
    public interface DoSomeThingDelay {
        void onDelay(Long aLong);
    }
}
