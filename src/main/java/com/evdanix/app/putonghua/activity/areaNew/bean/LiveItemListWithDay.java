package com.evdanix.app.putonghua.activity.areaNew.bean;

import java.util.List;

/**
 * The public lessons of one day; time is the day as shown in the list (month-day).
 */
public class LiveItemListWithDay {

    private String time;
    private List<PublicCourseItem> liveItems;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<PublicCourseItem> getLiveItems() {
        return liveItems;
    }

    public void setLiveItems(List<PublicCourseItem> liveItems) {
        this.liveItems = liveItems;
    }
}
