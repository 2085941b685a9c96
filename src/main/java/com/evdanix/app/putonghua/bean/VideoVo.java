/*
 * Holds one video entry read from JSON by Gson, with each field tied to its JSON key through
 * @SerializedName and given a plain getter and setter. Instances can be sorted: compareTo ranks
 * them by videoOrder alone, so a list sorted with Collections.sort comes out in ascending
 * videoOrder. Being Serializable, an instance can be passed whole through Java serialization.
 */
package com.evdanix.app.putonghua.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements the raw Comparable, so compareTo takes Object and casts it. Comparing against
 * anything that is not a VideoVo throws ClassCastException, and comparing against null throws
 * NullPointerException at the getVideoOrder call.
 */
public class VideoVo implements Serializable, Comparable{

    /**
     * The explicit key keeps the JSON name bound to this field even if the field is renamed; the
     * same holds for every annotated field below.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("subhead")
    private String subhead;
    @SerializedName("appType")
    private int appType;
    @SerializedName("sku")
    private int sku;
    @SerializedName("appSubjectId")
    private String appSubjectId;
    @SerializedName("module")
    private int module;
    @SerializedName("type")
    private int type;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives, for example a number as a
     * Double or a string as a String; callers must check the runtime type before using it.
     */
    @SerializedName("videoNum")
    private Object videoNum;
    @SerializedName("courseId")
    private int courseId;
    @SerializedName("coverUrl")
    private String coverUrl;
    @SerializedName("videoOrder")
    private int videoOrder;
    @SerializedName("userPermissionCode")
    private int userPermissionCode;
    @SerializedName("courseTitle")
    private String courseTitle;
    @SerializedName("studentsNum")
    private int studentsNum;
    @SerializedName("appSubjectName")
    private String appSubjectName;
    @SerializedName("zanNum")
    private int zanNum;
    @SerializedName("chapterNum")
    private int chapterNum;
    @SerializedName("lectureNum")
    private int lectureNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getAppSubjectId() {
        return appSubjectId;
    }

    public void setAppSubjectId(String appSubjectId) {
        this.appSubjectId = appSubjectId;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(Object videoNum) {
        this.videoNum = videoNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public int getUserPermissionCode() {
        return userPermissionCode;
    }

    public void setUserPermissionCode(int userPermissionCode) {
        this.userPermissionCode = userPermissionCode;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(int studentsNum) {
        this.studentsNum = studentsNum;
    }

    public String getAppSubjectName() {
        return appSubjectName;
    }

    public void setAppSubjectName(String appSubjectName) {
        this.appSubjectName = appSubjectName;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(int lectureNum) {
        this.lectureNum = lectureNum;
    }

    /**
     * Compares videoOrder only and ignores every other field, so entries with equal videoOrder
     * count as equal and a stable sort keeps them in input order.
     */
    @Override
    public int compareTo(Object o) {
        // Example: this.videoOrder 2 against 5 returns -1, 5 against 5 returns 0, and 7 against 5
        // returns 1; explicit branches cannot overflow the way subtracting two far-apart ints can.
        int num = ((VideoVo)o).getVideoOrder();
        // 按 videoOrder 升序排列
        if(this.videoOrder < num)
            return -1;
        else if(this.videoOrder == num)
            return 0;
        return 1;

    }
}
