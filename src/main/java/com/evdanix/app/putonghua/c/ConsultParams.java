/*
 * Captures the values one consultation event needs and fixes them at construction: the time, the
 * current user id and mobile, and the subject, page, event name and project code passed in. The
 * shorter constructors chain to the full one and fill extraInfo and the five extra slots with
 * empty strings. Only extraInfo can change afterwards, through setExtraInfo.
 */
package com.evdanix.app.putonghua.c;

import com.evdanix.app.putonghua.utils.AppHelper;

public abstract class ConsultParams {
    /**
     * Epoch milliseconds read once per instance, so an object reused for several events reports
     * its creation time, not the send time.
     */
    protected final String timestamp = String.valueOf(System.currentTimeMillis());
    protected final int subjectId;
    protected final String pageName;
    protected final String eventName;
    protected final String deviceId = String.valueOf(AppHelper.getUserId());
    /**
     * Evaluated during construction, so building any subclass requires AppHelper.getCurrentUser()
     * to return a user.
     */
    protected final String mobile = AppHelper.getCurrentUser().getMobile();
    protected final int consultType;

    protected final String extraOne;
    protected final String extraTwo;
    protected final String extraThree;
    protected final String extraFour;
    protected final String extraFive;

    protected String extraInfo;

    public ConsultParams(int subjectId, String pageName, String consultEventName, int project) {
        this(subjectId, pageName, consultEventName, project, "");
    }

    public ConsultParams(int subjectId,
                         String pageName,
                         String consultEventName,
                         int project,
                         String extraInfo) {
        this(subjectId, pageName, consultEventName, project, extraInfo, "", "", "", "", "");
    }

    public ConsultParams(int subjectId,
                         String pageName,
                         String consultEventName,
                         int project,
                         String extraInfo,
                         String extraOne,
                         String extraTwo,
                         String extraThree,
                         String extraFour,
                         String extraFive) {
        // The project argument becomes consultType, which BaseConsult passes as the last argument
        // of the tracking call.
        this.consultType = project;
        this.subjectId = subjectId;
        this.pageName = pageName;
        this.eventName = consultEventName;
        this.extraInfo = extraInfo;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.extraFour = extraFour;
        this.extraFive = extraFive;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
