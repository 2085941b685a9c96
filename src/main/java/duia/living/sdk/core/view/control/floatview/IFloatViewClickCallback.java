package duia.living.sdk.core.view.control.floatview;

/**
 * The host app's answer to a tap on the living room's floating window.
 */
public interface IFloatViewClickCallback {
    void onFloatViewClick();
}
