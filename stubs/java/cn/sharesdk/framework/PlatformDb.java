// Stand-in for ShareSDK (MobTech) cn.sharesdk.framework.PlatformDb: the account a platform signed in.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;

    /**
     * Fixed values; ShareSDK's PlatformDb reads its stored account.
     */
    public PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
