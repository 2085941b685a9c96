package com.evdanix.app.putonghua.activity.areaNew.bean;

/**
 * One teacher of a professional course: the name shown under the avatar and the avatar's image
 * path (relative to the image host).
 */
public class TeacherInfoItem {

    private String nickName;
    private String smallImg;

    public String getNickName() {
        return nickName;
    }

    public String getSmallImg() {
        return smallImg;
    }
}
