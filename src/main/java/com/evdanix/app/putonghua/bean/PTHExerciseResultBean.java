/*
 * Holds one result record: a group id, a content id, a time length and a score. It carries the
 * same groupId and contentId pair as CardContent, and every field defaults to 0 until it is set.
 */
package com.evdanix.app.putonghua.bean;

/**
 * 考试结果
 *
 */

public class PTHExerciseResultBean {


    private long groupId;
    /**
     * A long here, while Exam.PTHUserExam stores its timeLong as an int.
     */
    private long timeLong;
    private double score;
    private long contentId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
