/*
 * Serializable live-lesson bean that Gson fills from ZhiboApi replies and that can be passed in
 * Intents; besides plain fields it keeps the server's subscription count beside a locally changed
 * one, and the subscribed flag that SubscribeHelper sets.
 */
package com.evdanix.zhibo.bean;

import java.io.Serializable;

/**
 * One live class of the live list (live now, upcoming or a replay).
 */
public class VideoList implements Serializable {
    /**
     * SubscribeHelper.subscribe treats id 0 as no lesson and returns FAILED; otherwise the id keys
     * the booking.
     */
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
    private int states;
    private long startDate;
    private int subscribeNum;
    private String livePicUrl;
    private boolean subscribe;
    /**
     * -1 means no setSubscribeNum call yet; after the first call it holds the count from before
     * that call. Gson sets fields directly, so the server's count lands in subscribeNum, not here.
     */
    private int trueSubscribeNum = -1;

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

    /**
     * 0 upcoming, 1 live now, 2 ended (replay).
     */
    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    /**
     * The lesson's day as epoch milliseconds of its midnight; lessons of one day share it.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        // Only the first call saves the old value: server 120, then set 121 and set 122, keeps 120
        // here while subscribeNum ends at 122.
        if (trueSubscribeNum < 0) {
            trueSubscribeNum = this.subscribeNum;
        }
        // Assigned after the save, so the saved value is the previous count.
        this.subscribeNum = subscribeNum;
    }

    /**
     * The count as the server sent it, before this list changed it.
     */
    public int getTrueSubscribeNum() {
        // Before any setter call the current count is still the server's, so it is returned.
        return trueSubscribeNum < 0 ? subscribeNum : trueSubscribeNum;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    /**
     * Another name for ccliveId; returns the same field.
     */
    public String getCcRoomId() {
        return ccliveId;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    /**
     * SubscribeHelper.subscribe sets it true after storing the booking.
     */
    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
