package com.evdanix.zhibo.bean;

import java.io.Serializable;

/**
 * One live class of the live list (live now, upcoming or a replay).
 */
public class VideoList implements Serializable {
    private int id;
    private String title;
    private String startTime;
    private String endTime;
    private String liveId;
    private String teacherName;
    private String ccliveId;
    private String authorityUserId;
    private String ccPlaybackId;
    private String recordRoomId;
    private int operatorCompany;
    private String paperId;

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

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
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

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
