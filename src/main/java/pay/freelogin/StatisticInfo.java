/*
 * A write-only holder of six statistics values: each setter stores its argument as given, and no
 * getter is declared, so the fields are read only by code that reads them directly.
 */
package pay.freelogin;

/**
 * Statistics the pay pages read through supportJs.getStatisticInfo().
 */
public class StatisticInfo {
    private String deviceId;
    private String adverTrack;
    private String cellType;
    private String scence;
    private String userId;
    /**
     * Stays 0 until setVersion is called.
     */
    private int version;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAdverTrack(String adverTrack) {
        this.adverTrack = adverTrack;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    public void setScence(String scence) {
        this.scence = scence;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
