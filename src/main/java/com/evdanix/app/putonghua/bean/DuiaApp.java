/*
 * Plain data holder for one entry of the app list: package name, icon, display name and
 * introduction text. The fields are filled either through the four-argument constructor or through
 * the setters.
 */
package com.evdanix.app.putonghua.bean;

/**
 * An app of the maker listed on the product page.
 */
public class DuiaApp {

    private String appPackageName;
    /**
     * Held as an int, not as a URL or path; this class does not resolve it.
     */
    private int appIcon;
    private String appName;
    private String appIntroduce;

    /**
     * Leaves all three strings null and the icon 0, for filling through the setters.
     */
    public DuiaApp() {
    }

    /**
     * Stores the values as given without any checks, so null strings pass through.
     */
    public DuiaApp(String appPackageName, int appIcon, String appName, String appIntroduce) {
        this.appPackageName = appPackageName;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appIntroduce = appIntroduce;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIntroduce() {
        return appIntroduce;
    }

    public void setAppIntroduce(String appIntroduce) {
        this.appIntroduce = appIntroduce;
    }
}
