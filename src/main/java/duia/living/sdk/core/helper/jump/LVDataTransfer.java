package duia.living.sdk.core.helper.jump;

/**
 * Holds the lesson the living room was opened with, for the room and the host's receivers.
 */
public class LVDataTransfer {
    private static final LVDataTransfer instance = new LVDataTransfer();
    private LivingVodBean lvData = new LivingVodBean();

    public static LVDataTransfer getInstance() {
        return instance;
    }

    public LivingVodBean getLvData() {
        return lvData;
    }

    public void setLvData(LivingVodBean lvData) {
        this.lvData = lvData == null ? new LivingVodBean() : lvData;
    }
}
