/*
 * Pairs one score, held as a double so fractional scores are kept, with the name of the score type
 * it belongs to.
 */
package com.evdanix.app.putonghua.bean;

/**
 * One score row of the shared report image.
 */
public class ShareImgDataBean {

    private double score;
    private String typeName;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
