/*
 * Plain data holder for one message row. It holds the row key, two int ids, title, image URL,
 * publish time, text, type and link, plus two flags. The empty constructor leaves every field at
 * its default. The full constructor sets every field, and each field has a getter and setter.
 */
package com.evdanix.app.pthcore.dao;

/**
 * Entity mapped to table "MsgInfo" (see MsgInfoDao): a pushed/popup message and whether the user
 * has read or cleared it.
 */
public class MsgInfo {

    /**
     * Row key. It is 0 in an object built by the empty constructor until it is set.
     */
    private long id;
    /**
     * msgId and skuId are ints, separate from the long row key id.
     */
    private int msgId;
    private int skuId;
    private String title;
    private String msgImgUrl;
    private long publishTime;
    /**
     * Both flags are false until they are set.
     */
    private boolean hasRead;
    private boolean hasClean;
    private String content;
    private String msgType;
    private String url;

    public MsgInfo() {
    }

    /**
     * Takes every field in the order the fields are declared.
     */
    public MsgInfo(long id, int msgId, int skuId, String title, String msgImgUrl, long publishTime,
                   boolean hasRead, boolean hasClean, String content, String msgType, String url) {
        this.id = id;
        this.msgId = msgId;
        this.skuId = skuId;
        this.title = title;
        this.msgImgUrl = msgImgUrl;
        this.publishTime = publishTime;
        this.hasRead = hasRead;
        this.hasClean = hasClean;
        this.content = content;
        this.msgType = msgType;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public void setMsgImgUrl(String msgImgUrl) {
        this.msgImgUrl = msgImgUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * The boolean getters use the get prefix rather than is.
     */
    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean getHasClean() {
        return hasClean;
    }

    public void setHasClean(boolean hasClean) {
        this.hasClean = hasClean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
