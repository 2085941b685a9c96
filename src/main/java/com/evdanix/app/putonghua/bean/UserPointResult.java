/*
 * Identifies a content inside a group by two long ids and stores its score as a double. A new
 * instance has both ids at 0 and a score of 0.0.
 */
package com.evdanix.app.putonghua.bean;

/**
 * The user's best score on a difficulty-breakthrough content.
 */
public class UserPointResult {

    private long groupId;
    private long contentId;
    private double score;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
