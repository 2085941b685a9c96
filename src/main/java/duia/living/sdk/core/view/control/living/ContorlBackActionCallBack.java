package duia.living.sdk.core.view.control.living;

/**
 * The control layer's back action, handled by the room.
 */
public interface ContorlBackActionCallBack {
    void onBack();
}
