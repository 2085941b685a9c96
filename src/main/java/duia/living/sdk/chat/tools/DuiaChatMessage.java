package duia.living.sdk.chat.tools;

/**
 * One chat line of the room: who sent it and what.
 */
public class DuiaChatMessage {
    private final String userName;
    private final String message;

    public DuiaChatMessage(String userName, String message) {
        this.userName = userName;
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }
}
