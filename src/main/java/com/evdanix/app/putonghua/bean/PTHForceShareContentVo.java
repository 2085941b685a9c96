/*
 * Maps a forced-share response: an int state, a state message and a nested ResInfoBean with the
 * share settings. ResInfoBean holds ids, a share type, two int timing values and the title,
 * content, link and url text, plus the weibo link and text. All members are plain getters and
 * setters with no checks, so callers must test resInfo for null before reading it.
 */
package com.evdanix.app.putonghua.bean;

/**
 * 强制分享所
 */

public class PTHForceShareContentVo {

    /**
     * state : 1
     * stateInfo : null
     * resInfo : {"id":1000,"appId":17,"skuId":null,"shareType":2,"startTime":7,"spareTime":1,"txTitle":"强制当标题","txContent":"当内容","txLink":"六","weiboLink":"微博链接","weiboContent":"微博内容 "}
     */

    private int state;
    /**
     * Message text that goes with state; it may be null.
     */
    private String stateInfo;
    /**
     * Stays null when the response carries no resInfo, so check it before calling its getters.
     */
    private ResInfoBean resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Share settings for the forced variant; unlike PTHShareContentVo.ShareBean it has shareType,
     * startTime and spareTime and keeps skuId as an Object.
     */
    public static class ResInfoBean {
        /**
         * id : 1000
         * appId : 17
         * skuId : null
         * shareType : 2
         * startTime : 7
         * spareTime : 1
         * txTitle : 强制当标题
         * txContent : 当内容
         * txLink : 六
         * weiboLink : 微博链接
         * weiboContent : 微博内容
         */

        private int id;
        /**
         * Plain int; nothing here checks it.
         */
        private int appId;
        /**
         * Object-typed so that a null or a number can be held; cast only after checking the type.
         */
        private Object skuId;
        /**
         * Plain int; no share types are defined in this class.
         */
        private int shareType;
        /**
         * An int, not a time string as in LiveBean; nothing here sets its unit or range.
         */
        private int startTime;
        /**
         * An int like startTime; no relation between the two is enforced.
         */
        private int spareTime;
        /**
         * The title, content, link and url strings are passed through unchanged and may each be
         * null.
         */
        private String txTitle;
        private String txContent;
        private String txLink;
        /**
         * Sits apart from txLink; the two are not reconciled here.
         */
        private String txUrl;
        /**
         * The weibo link and weibo content fields are separate from the tx fields and may be null.
         */
        private String weiboLink;
        private String weiboContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public Object getSkuId() {
            return skuId;
        }

        public void setSkuId(Object skuId) {
            this.skuId = skuId;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getSpareTime() {
            return spareTime;
        }

        public void setSpareTime(int spareTime) {
            this.spareTime = spareTime;
        }

        public String getTxTitle() {
            return txTitle;
        }

        public void setTxTitle(String txTitle) {
            this.txTitle = txTitle;
        }

        public String getTxContent() {
            return txContent;
        }

        public void setTxContent(String txContent) {
            this.txContent = txContent;
        }

        public String getTxLink() {
            return txLink;
        }

        public void setTxLink(String txLink) {
            this.txLink = txLink;
        }

        public String getTxUrl() {
            return txUrl;
        }

        public void setTxUrl(String txUrl) {
            this.txUrl = txUrl;
        }

        public String getWeiboLink() {
            return weiboLink;
        }

        public void setWeiboLink(String weiboLink) {
            this.weiboLink = weiboLink;
        }

        public String getWeiboContent() {
            return weiboContent;
        }

        public void setWeiboContent(String weiboContent) {
            this.weiboContent = weiboContent;
        }
    }
}
