package com.evdanix.living_sdk.core.waplogin;

/**
 * Page parameters of a living SDK free-login page: the pay module's ones (the page type among
 * them) plus the lesson (schedule and course).
 */
public class WapLoginFree extends pay.freelogin.WapLoginFree {
    private String scheduleId;
    private String courseId;

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
