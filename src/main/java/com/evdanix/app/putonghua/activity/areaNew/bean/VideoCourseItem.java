/*
 * Mutable data holder for one video course, whose fields match the sample JSON record in the class
 * comment key for key. Each field has a plain getter and setter with no checks. Ints read back 0,
 * and the strings and Object fields read back null until set.
 */
package com.evdanix.app.putonghua.activity.areaNew.bean;

public class VideoCourseItem {

    /**
    {"courseId":69,"id":69,"zanNum":0,"courseTitle":"教育教学基础知识","subhead":"","coverUrl":"...","title":"教育教学基础知识","chapterNum":0,"videoNum":null,"lectureNum":0,"videoOrder":0,"studentsNum":0,"type":0,"videoType":3,"appType":5,"sku":414,"skuName":"小学教师证","module":null,"appSubjectName":null,"appSubjectId":null,"userPermissionCode":null}
     */

    private int courseId;
    /**
     * In the sample, id and courseId hold the same number, yet they are separate fields and
     * neither setter updates the other.
     */
    private int id;
    private int zanNum;
    private String courseTitle;
    /**
     * subhead is an empty string in the sample rather than null, so treating it as absent takes an
     * emptiness check, not just a null check.
     */
    private String subhead;
    private String coverUrl;
    private String title;
    private int chapterNum;
    /**
     * videoNum is an Object while chapterNum and lectureNum are ints. This matches the sample,
     * where videoNum is null but the other counts are 0; an int field cannot hold null.
     */
    private Object videoNum;
    private int lectureNum;
    private int videoOrder;
    private int studentsNum;
    /**
     * type and videoType are distinct ints; in the sample type is 0 and videoType is 3.
     */
    private int type;
    private int videoType;
    private int appType;
    /**
     * sku is an int and skuName a string, and they are set separately, so nothing keeps the name
     * matching the number.
     */
    private int sku;
    private String skuName;
    /**
     * module, appSubjectName, appSubjectId and userPermissionCode are all null in the sample and
     * typed Object, so callers must check for null and cast before use.
     */
    private Object module;
    private Object appSubjectName;
    private Object appSubjectId;
    private Object userPermissionCode;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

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

    public Object getAppSubjectId() {
        return appSubjectId;
    }

    public void setAppSubjectId(Object appSubjectId) {
        this.appSubjectId = appSubjectId;
    }

    public Object getModule() {
        return module;
    }

    public void setModule(Object module) {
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

    public Object getUserPermissionCode() {
        return userPermissionCode;
    }

    public void setUserPermissionCode(Object userPermissionCode) {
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

    public Object getAppSubjectName() {
        return appSubjectName;
    }

    public void setAppSubjectName(Object appSubjectName) {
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
}
