package duia.living.sdk.core.helper.init.chain;

/**
 * The message passed along the init chain.
 */
public class StateMessage {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
