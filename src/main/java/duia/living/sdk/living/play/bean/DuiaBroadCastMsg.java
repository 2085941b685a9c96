package duia.living.sdk.living.play.bean;

/**
 * A public (broadcast) message of the room and when it was sent.
 */
public class DuiaBroadCastMsg {
    private final String content;
    private final long time;

    public DuiaBroadCastMsg(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
