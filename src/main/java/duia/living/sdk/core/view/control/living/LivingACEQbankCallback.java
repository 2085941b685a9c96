package duia.living.sdk.core.view.control.living;

/**
 * Answer of the class-test (随堂考) question bank check.
 */
public interface LivingACEQbankCallback {
    void onSuccess();

    void onError();

    void onException();
}
