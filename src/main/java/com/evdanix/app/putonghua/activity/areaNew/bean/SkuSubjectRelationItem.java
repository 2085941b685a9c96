/*
 * Mutable holder linking a SKU to one subject, with two string identifiers, a type name and an int
 * orderNo, each with a plain getter and setter. subjectId and tikuSubjectId are separate strings
 * that this class never relates, and orderNo is 0 when unset.
 */
package com.evdanix.app.putonghua.activity.areaNew.bean;

public class SkuSubjectRelationItem {

    private String subjectId;
    private String subjectTypeName;
    private int orderNo;
    private String tikuSubjectId;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getTikuSubjectId() {
        return tikuSubjectId;
    }

    public void setTikuSubjectId(String tikuSubjectId) {
        this.tikuSubjectId = tikuSubjectId;
    }

}
