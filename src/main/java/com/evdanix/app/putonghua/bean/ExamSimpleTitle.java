package com.evdanix.app.putonghua.bean;

/**
 * One entry of a mock exam structure: type 1/2 give a title id, type 3 a content id.
 */
public class ExamSimpleTitle {

    private int type;
    private long titleId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTitleId() {
        return titleId;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }
}
