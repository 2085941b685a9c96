/*
 * Maps a share-content response: an int state, a state message and a nested ShareBean. ShareBean
 * carries ids, the title, content, link and url text, the weibo link and text, a share type id and
 * name, and an int userOriLink. It differs from PTHForceShareContentVo.ResInfoBean by keeping
 * skuId as an int and by having no timing fields. No member does more than get or set a field.
 */
package com.evdanix.app.putonghua.bean;

/**
 * 分享所
 */

public class PTHShareContentVo {


    /**
     * state : 1
     * stateInfo : null
     * resInfo : {"id":63,"appId":1,"skuId":1,"txTitle":"1","txContent":"1","txLink":"1","txUrl":"1","weiboLink":"1","weiboContent":"1","shareTypeId":10,"shareTypeName":"要不不关门"}
     */

    private int state;
    /**
     * Message text that goes with state; it may be null.
     */
    private String stateInfo;
    /**
     * Stays null when the response carries no resInfo, so check it before calling its getters.
     */
    private ShareBean resInfo;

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

    public ShareBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ShareBean resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Share settings for the normal variant; it carries no shareType, startTime or spareTime.
     */
    public static class ShareBean {
        /**
         * id : 63
         * appId : 1
         * skuId : 1
         * txTitle : 1
         * txContent : 1
         * txLink : 1
         * txUrl : 1
         * weiboLink : 1
         * weiboContent : 1
         * shareTypeId : 10
         * shareTypeName : 要不不关门
         */

        private int id;
        /**
         * Plain int; nothing here checks it.
         */
        private int appId;
        /**
         * A primitive int here, so it reads 0 when never set, whereas the forced variant's Object
         * skuId reads null.
         */
        private int skuId;
        /**
         * The title, content, link and url strings are passed through unchanged and may each be
         * null.
         */
        private String txTitle;
        private String txContent;
        private String txLink;
        private String txUrl;
        /**
         * The weibo fields are separate from the tx fields; no fallback between them is done here.
         */
        private String weiboLink;
        private String weiboContent;
        /**
         * Numeric share type; shareTypeName is its text form, but nothing keeps the two
         * consistent.
         */
        private int shareTypeId;
        private String shareTypeName;
        /**
         * Held as an int, not a String, and defaults to 0.
         */
        private int userOriLink;//用户自定义链接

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

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public int getShareTypeId() {
            return shareTypeId;
        }

        public void setShareTypeId(int shareTypeId) {
            this.shareTypeId = shareTypeId;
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

        public String getShareTypeName() {
            return shareTypeName;
        }

        public void setShareTypeName(String shareTypeName) {
            this.shareTypeName = shareTypeName;
        }

        public int getUserOriLink() {
            return userOriLink;
        }

        public void setUserOriLink(int userOriLink) {
            this.userOriLink = userOriLink;
        }
    }
}
