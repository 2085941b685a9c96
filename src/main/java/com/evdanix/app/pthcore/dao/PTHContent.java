package com.evdanix.app.pthcore.dao;

import java.util.List;

/**
 * Entity mapped to table "PTHContent" (see PTHContentDao): one exercise of a group. The titles,
 * the score and the time spent are not stored; they are filled in from the title table and from
 * the user's results.
 */
public class PTHContent {

    private long id;
    private long group_id;
    private String title;
    private int child_type;
    private int order;

    private List<PTHTitle> pthTitles;
    private double score;
    private long time;

    public PTHContent() {
    }

    public PTHContent(long id, long group_id, String title, int child_type, int order) {
        this.id = id;
        this.group_id = group_id;
        this.title = title;
        this.child_type = child_type;
        this.order = order;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChild_type() {
        return child_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<PTHTitle> getPthTitles() {
        return pthTitles;
    }

    public void setPthTitles(List<PTHTitle> pthTitles) {
        this.pthTitles = pthTitles;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
