/*
 * Holds the three conditions for a sku welfare as separate ints, each 0 by default. They are ints
 * rather than booleans, so values other than 0 and 1 are not rejected. Nothing here combines the
 * three into a decision; callers read each one themselves.
 */
package com.evdanix.app.putonghua.bean;

import java.io.Serializable;

/**
 * 触发领取福利的条件的集合
 *
 */

public class SkuWelfareCondition implements Serializable {

    private int wattchLive;// 是否观看了该sku的直播
    private int buyCourse;// 是否买了该sku的课程
    private int wattchFreeVideo;// 是否观看了该sku的免费视频

    public int getWattchLive() {
        return wattchLive;
    }

    public void setWattchLive(int wattchLive) {
        this.wattchLive = wattchLive;
    }

    public int getBuyCourse() {
        return buyCourse;
    }

    public void setBuyCourse(int buyCourse) {
        this.buyCourse = buyCourse;
    }

    public int getWattchFreeVideo() {
        return wattchFreeVideo;
    }

    public void setWattchFreeVideo(int wattchFreeVideo) {
        this.wattchFreeVideo = wattchFreeVideo;
    }

}
