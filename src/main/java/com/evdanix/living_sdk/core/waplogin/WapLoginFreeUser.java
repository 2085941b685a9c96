package com.evdanix.living_sdk.core.waplogin;

/**
 * The user a living SDK page signs in without a login form: id, password and device.
 */
public class WapLoginFreeUser extends pay.freelogin.WapLoginFreeUser {

    public WapLoginFreeUser(int uid, String password, String deviceId) {
        setUid(uid);
        setPassword(password);
        setDeviceId(deviceId);
    }
}
