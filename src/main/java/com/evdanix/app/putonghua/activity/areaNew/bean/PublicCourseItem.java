/*
 * Holds one public lesson as a plain read-only value: it has only getters and no setters or
 * constructor arguments, so every field keeps its default (0, 0L or null) unless it is filled
 * without going through the class's methods.
 */
package com.evdanix.app.putonghua.activity.areaNew.bean;

/**
 * One public (live) lesson as the server lists it for a sku.
 */
public class PublicCourseItem {

    /**
     * id is an int, while liveId, ccliveId, ccPlaybackId and recordRoomId are held as Strings.
     */
    private int id;
    private String liveId;
    private String title;
    /** 0 = not started, 1 = live, 2 = ended (replay) */
    private int states;
    /** day of the lesson, epoch millis */
    private long startDate;
    /** HH:mm */
    private String startTime;
    /** HH:mm */
    private String endTime;
    private String teacherName;
    private String livePicUrl;
    private int subscribeNum;
    private String authorityUserId;
    private String ccliveId;
    private String ccPlaybackId;
    private String recordRoomId;
    private int operatorCompany;
    private String paperId;

    /**
     * Only getters follow, and each returns its field unchanged.
     */
    public int getId() {
        return id;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public int getStates() {
        return states;
    }

    /**
     * Combine with getStartTime() and getEndTime() for the full time; this value alone carries the
     * day.
     */
    public long getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public String getPaperId() {
        return paperId;
    }
}
