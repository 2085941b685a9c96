package com.evdanix.living_sdk.core.waplogin;

/**
 * Page parameters of a living SDK free-login page: the pay module's ones plus the page type and
 * the lesson (schedule and course).
 */
public class WapLoginFree extends pay.freelogin.WapLoginFree {
    private String urlType;
    private String scheduleId;
    private String courseId;

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
