/*
 * Serializable record for one live room with flat getters and setters and no logic. Fields typed
 * as Object can take a value of any JSON type, so callers must check the runtime type before using
 * them. Times stay as strings and ids mix int and String types, so callers convert as needed.
 * toString gives a readable dump of most fields for logging.
 */
package com.evdanix.app.putonghua.bean;

import java.io.Serializable;

/**
 * 直播间的实体类
 *
 */
public class LiveBean implements Serializable {

    /**
     * id : 1
     * type : 1
     * classesId : null
     * courseId : null
     * description : null
     * states : 1
     * startTime : 2016-08-05 19:30:00
     * endTime : 2036-03-07 19:30:00
     * rightDate : 1409018556000
     * tomorrow : null
     * skuId : 3
     * teacherName : null
     * teacherId : null
     * desc6 : null
     * desc7 : null
     * desc8 : null
     * addressMark : null
     * list : null
     */

    private int id;
    /**
     * Plain int; no codes are defined in this class.
     */
    private int type;//直播间类型
    /**
     * A String id, separate from the int id above.
     */
    private String liveId;
    /**
     * Object-typed so a null or a value of any type can be held; cast only after checking with
     * instanceof.
     */
    private Object classesId;
    /**
     * Object-typed like classesId; its runtime type is not fixed here.
     */
    private Object courseId;
    private String title;//直播间标题
    /**
     * Object-typed, so it may not be a String; use toString or check the type first.
     */
    private Object description;
    /**
     * Plain int; no state codes are defined in this class.
     */
    private int states;//直播间状态
    private String picMin;//小背景图
    private String picMax;//大背景图
    /**
     * Kept as text and never parsed here, so any time comparison needs the caller to parse it
     * first.
     */
    private String startTime;//开始时间
    /**
     * Text like startTime; nothing checks that it comes after startTime.
     */
    private String endTime;//结束时间
    /**
     * A long, unlike the two string times above; nothing here converts between them.
     */
    private long rightDate;
    /**
     * Object-typed; its runtime type is not fixed here.
     */
    private Object tomorrow;
    /**
     * An int here, whereas teacherId is a String.
     */
    private int skuId;//课程id
    private String skuName;//课程名称
    private String teacherName;//老师姓名
    /**
     * Held as a String even though the other ids in the room record are ints.
     */
    private String teacherId;//老师id
    /**
     * The desc6 to desc8 fields are Object-typed placeholders that hold whatever value is set.
     */
    private Object desc6;
    private Object desc7;
    private Object desc8;
    /**
     * Object-typed; its runtime type is not fixed here.
     */
    private Object addressMark;
    /**
     * Object-typed rather than a List, so iteration requires a check and a cast.
     */
    private Object list;
    private String picMaxBase;

    private String teacherImg;
    /**
     * The ccRoomId, ccPlaybackId and ccliveId fields are independent strings; nothing links them
     * to liveId or to each other.
     */
    private String ccRoomId;
    /**
     * Plain int with no codes defined here.
     */
    private int operatorCompany;
    /**
     * Plain int; no lookup is done here.
     */
    private int urlId;
    /**
     * String id kept apart from ccRoomId.
     */
    private String recordRoomId;
    private String ccPlaybackId;
    private String ccliveId;//直播ccliveId
    /**
     * String id; nothing here compares it with teacherId.
     */
    private String authorityUserId;
    /**
     * String id with no checks.
     */
    private String paperId;

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public int getUrlId() {
        return urlId;
    }

    public void setUrlId(int urlId) {
        this.urlId = urlId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public Object getClassesId() {
        return classesId;
    }

    public void setClassesId(Object classesId) {
        this.classesId = classesId;
    }

    public Object getCourseId() {
        return courseId;
    }

    public void setCourseId(Object courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getPicMin() {
        return picMin;
    }

    public void setPicMin(String picMin) {
        this.picMin = picMin;
    }

    public String getPicMax() {
        return picMax;
    }

    public void setPicMax(String picMax) {
        this.picMax = picMax;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public void setPicTeacher(String picTeacher) {
        this.picTeacher = picTeacher;
    }

    /**
     * Declared among the methods but serialized and printed like the other fields.
     */
    private String picTeacher;


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getRightDate() {
        return rightDate;
    }

    public void setRightDate(long rightDate) {
        this.rightDate = rightDate;
    }

    public Object getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(Object tomorrow) {
        this.tomorrow = tomorrow;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public Object getDesc6() {
        return desc6;
    }

    public void setDesc6(Object desc6) {
        this.desc6 = desc6;
    }

    public Object getDesc7() {
        return desc7;
    }

    public void setDesc7(Object desc7) {
        this.desc7 = desc7;
    }

    public Object getDesc8() {
        return desc8;
    }

    public void setDesc8(Object desc8) {
        this.desc8 = desc8;
    }

    public Object getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(Object addressMark) {
        this.addressMark = addressMark;
    }

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public String getPicMaxBase() {
        return picMaxBase;
    }

    public void setPicMaxBase(String picMaxBase) {
        this.picMaxBase = picMaxBase;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * Prints id through picMaxBase, with picTeacher included. teacherImg, ccRoomId,
     * operatorCompany, urlId, recordRoomId, ccPlaybackId, ccliveId, authorityUserId and paperId do
     * not appear, and teacherId is printed without quotes.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "id=" + id +
                ", type=" + type +
                ", liveId='" + liveId + '\'' +
                ", classesId=" + classesId +
                ", courseId=" + courseId +
                ", title='" + title + '\'' +
                ", description=" + description +
                ", states=" + states +
                ", picMin='" + picMin + '\'' +
                ", picMax='" + picMax + '\'' +
                ", picTeacher='" + picTeacher + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", rightDate=" + rightDate +
                ", tomorrow=" + tomorrow +
                ", skuId=" + skuId +
                ", skuName='" + skuName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherId=" + teacherId +
                ", desc6=" + desc6 +
                ", desc7=" + desc7 +
                ", desc8=" + desc8 +
                ", addressMark=" + addressMark +
                ", list=" + list +
                ", picMaxBase='" + picMaxBase + '\'' +
                '}';
    }
}
