/*
 * Plain data holder for one detail row: its id, a content_id and the detail text.
 */
package com.evdanix.app.pthcore.dao;

/**
 * Entity mapped to table "PTHContentDetail" (see PTHContentDetailDao): the detail text of a content.
 */
public class PTHContentDetail {

    /**
     * Row key. It is 0 until it is set or read from the table.
     */
    private long id;
    private long content_id;
    private String detail;

    public PTHContentDetail() {
    }

    /**
     * Takes the columns in table order: id, content_id, detail.
     */
    public PTHContentDetail(long id, long content_id, String detail) {
        this.id = id;
        this.content_id = content_id;
        this.detail = detail;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
