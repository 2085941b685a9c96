/*
 * Holds three separate course lists for one area listing: professional courses, public courses and
 * video courses. Each list has its own getter and setter. The lists are stored and returned
 * exactly as given, with no copying and no null replacement, so a list that was never set reads
 * back as null.
 */
package com.evdanix.app.putonghua.activity.areaNew.bean;

import java.util.List;

public class AreaListItem {

    /**
     * 专业课
     */
    private List<ProfessionalCourseItem> professionalCourseItems;
    /**
     * 公开课
     */
    private List<PublicCourseItem> publicCourseItems;
    /**
     * 视频课程
     */
    private List<VideoCourseItem> videoCourseItems;

    /**
     * Returns the stored reference itself, so callers share and can change the same list.
     */
    public List<ProfessionalCourseItem> getProfessionalCourseItems() {
        return professionalCourseItems;
    }

    public void setProfessionalCourseItems(List<ProfessionalCourseItem> professionalCourseItems) {
        this.professionalCourseItems = professionalCourseItems;
    }

    public List<PublicCourseItem> getPublicCourseItems() {
        return publicCourseItems;
    }

    public void setPublicCourseItems(List<PublicCourseItem> publicCourseItems) {
        this.publicCourseItems = publicCourseItems;
    }

    public List<VideoCourseItem> getVideoCourseItems() {
        return videoCourseItems;
    }

    public void setVideoCourseItems(List<VideoCourseItem> videoCourseItems) {
        this.videoCourseItems = videoCourseItems;
    }

}
