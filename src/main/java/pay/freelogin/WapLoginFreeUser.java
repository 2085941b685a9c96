/*
 * The user's credentials for free login: WapJumpUtils reads each of the four values through its
 * getter and writes it into the page's data JSON under the same name.
 */
package pay.freelogin;

/**
 * The user the shop pages sign in without a login form.
 */
public class WapLoginFreeUser {
    /**
     * Stays 0 when setUid is never called.
     */
    private int uid;
    private String password;
    private String token;
    private String deviceId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
