/*
 * Serializable bundle of course, user and player options that VideoPlayManager.startPlay puts into
 * the player's Intent as one extra and VideoStandInActivity reads back; being Serializable is what
 * lets it travel in the Intent.
 */
package com.evdanix.video.bean;

import java.io.Serializable;

/**
 * What the video player is opened with: the course, the user and the player options.
 */
public class UserVideoInfo implements Serializable {
    private int dicCodeId;
    private int skuId;
    private int courseId;
    /**
     * The player treats 0 as signed out: it then adds login and register buttons, and its watch
     * records are stored under user 0.
     */
    private int userId;
    /**
     * Intent action of every broadcast the player sends, for menu taps and for leaving; the player
     * builds new Intent(action) from it.
     */
    private String broadCastAction;
    private boolean vipUser;
    private boolean loginOfDownload;
    private boolean isAllowDownload;
    private boolean showChapterName;
    /**
     * When true, each of these three flags hides one player menu button: this one code 4,
     * deleteShare code 3, deleteXiaoNeng code 2.
     */
    private boolean deleteBaoban;
    private boolean deleteShare;
    private boolean deleteXiaoNeng;
    private int isToListActivity;

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBroadCastAction() {
        return broadCastAction;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    public void setIsAllowDownload(boolean isAllowDownload) {
        this.isAllowDownload = isAllowDownload;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public void setDeleteBaoban(boolean deleteBaoban) {
        this.deleteBaoban = deleteBaoban;
    }

    public void setDeleteShare(boolean deleteShare) {
        this.deleteShare = deleteShare;
    }

    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) {
        this.deleteXiaoNeng = deleteXiaoNeng;
    }

    /**
     * Read by VideoStandInActivity.onCreate when it builds the menu; the default false shows the
     * button.
     */
    public boolean isDeleteBaoban() {
        return deleteBaoban;
    }

    public boolean isDeleteShare() {
        return deleteShare;
    }

    public boolean isDeleteXiaoNeng() {
        return deleteXiaoNeng;
    }

    public void setIsToListActivity(int isToListActivity) {
        this.isToListActivity = isToListActivity;
    }
}
