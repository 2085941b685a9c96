/*
 * Page parameters for a free-login shop page: WapJumpUtils turns an instance into a JSON tree with
 * Gson, so each field name, underscores included, becomes a JSON key, and then it adds the user's
 * keys to that tree.
 */
package pay.freelogin;

/**
 * Page parameters of a shop page opened with free login; unset values are left out of the URL.
 */
public class WapLoginFree {
    private String status;
    /**
     * A primitive, so Gson always writes it, as 0 when setAppType was never called.
     */
    private int appType;
    private String comId;
    private String orderId;
    private String sku;
    private String classId;
    private String classTypeId;
    private String class_studentId;
    private String halfScreen;
    private String xn_key;
    private String urlType;
    /**
     * A String here; when WapJumpUtils has a user, addProperty replaces this key with the user's
     * numeric uid.
     */
    private String uid;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getAppType() {
        return appType;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    public void setClass_studentId(String class_studentId) {
        this.class_studentId = class_studentId;
    }

    public void setHalfScreen(String halfScreen) {
        this.halfScreen = halfScreen;
    }

    public void setXn_key(String xn_key) {
        this.xn_key = xn_key;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
