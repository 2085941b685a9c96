package com.evdanix.nps_sdk.bean;

/**
 * Share texts of the NPS screen: the dialog title for recommenders and for the others, the
 * share title/text/link/image and the Weibo variants.
 */
public class NpsShareDoc {
    private String popAlertRecommendTitle;
    private String popAlertFeedbackTitle;
    private String txTitle;
    private String txContent;
    private String txLink;
    private String txUrl;
    private String weiboLink;
    private String weiboContent;

    public String getPopAlertTitle(boolean recommend) {
        return recommend ? popAlertRecommendTitle : popAlertFeedbackTitle;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }
}
