/*
 * Mutable data holder for one professional course entry, with course, price, schedule and teacher
 * fields and plain getters and setters. It implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, whose multi-type adapters call getItemType to pick a
 * layout for each row. Here that choice depends only on activityType. Fields declared as Object
 * keep whatever value is set and default to null, while primitive fields default to zero.
 */
package com.evdanix.app.putonghua.activity.areaNew.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ProfessionalCourseItem implements MultiItemEntity {

    /**
     * skuName and teachers are plain strings. teachers is kept next to teacherList, but the two
     * are set independently, so nothing here keeps them consistent.
     */
    private String skuName;
    private int enrollNum;
    private long classStart;
    private int activityStatus;
    private String teachers;
    /**
     * The Object-typed fields have no fixed type in this class, so a caller reading one must check
     * or cast the value, and an unset one is null.
     */
    private Object countNum;
    private Object currentNum;
    private Object status;
    private Object shelfOnTime;
    private Object shelfOffTime;
    private Object sort;
    private Object qqNum;
    private int addressMark;
    private Object vipMark;
    private Object validity;
    private Object courseName;
    /**
     * addressMark, classTypeId, courseType, charge, activityType, respStuNum and bookPrice are
     * ints, so a value that was never set reads as 0 rather than null.
     */
    private int classTypeId;
    private String appCoverUrl;
    private int courseType;
    private int charge;
    /**
     * activityType alone decides getItemType, and only the value 4 gives TYPE_SHARE.
     */
    private int activityType;
    private int respStuNum;
    /**
     * bookPrice is an int while costPrice, originalPrice and realPrice are doubles, so fractional
     * amounts survive only in those three double fields.
     */
    private int bookPrice;
    private int id;
    private Object ids;
    private String name;
    private double costPrice;
    private double originalPrice;
    private double realPrice;
    private Object type;
    private Object coverUrl;
    private Object skuId;
    private Object creator;
    private Object createTime;
    private Object updator;
    private Object updateTime;
    private Object classNo;
    private Object base;
    private Object description;
    /**
     * startDate and classStart are longs that default to 0, while endDate is an Object that
     * defaults to null, so a missing start and a missing end must be tested in different ways.
     */
    private long startDate;
    private Object endDate;
    private Object activityPrice;
    private Object sales;
    private Object maximum;
    private Object activityId;
    /**
     * Teacher details as a list of TeacherInfoItem; when unset it is null, not empty.
     */
    private List<TeacherInfoItem> teacherList;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    /**
     * Returns the raw long as stored; no conversion to a date happens here.
     */
    public long getClassStart() {
        return classStart;
    }

    public void setClassStart(long classStart) {
        this.classStart = classStart;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * ids is separate from the int id; it is an Object that stays null unless set, and nothing
     * links the two.
     */
    public Object getIds() {
        return ids;
    }

    public void setIds(Object ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * realPrice, costPrice and originalPrice are independent; no method here derives one from
     * another or checks their order.
     */
    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    /**
     * Unlike the int type in VideoCourseItem, type here is an Object, so comparing it with an int
     * needs a check or cast first.
     */
    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(Object coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Object getSkuId() {
        return skuId;
    }

    public void setSkuId(Object skuId) {
        this.skuId = skuId;
    }

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdator() {
        return updator;
    }

    public void setUpdator(Object updator) {
        this.updator = updator;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCountNum() {
        return countNum;
    }

    public void setCountNum(Object countNum) {
        this.countNum = countNum;
    }

    public Object getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(Object currentNum) {
        this.currentNum = currentNum;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getBase() {
        return base;
    }

    public void setBase(Object base) {
        this.base = base;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getClassNo() {
        return classNo;
    }

    public void setClassNo(Object classNo) {
        this.classNo = classNo;
    }

    public Object getShelfOnTime() {
        return shelfOnTime;
    }

    public void setShelfOnTime(Object shelfOnTime) {
        this.shelfOnTime = shelfOnTime;
    }

    public Object getShelfOffTime() {
        return shelfOffTime;
    }

    public void setShelfOffTime(Object shelfOffTime) {
        this.shelfOffTime = shelfOffTime;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public Object getQqNum() {
        return qqNum;
    }

    public void setQqNum(Object qqNum) {
        this.qqNum = qqNum;
    }

    public int getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(int addressMark) {
        this.addressMark = addressMark;
    }

    public Object getVipMark() {
        return vipMark;
    }

    public void setVipMark(Object vipMark) {
        this.vipMark = vipMark;
    }

    public Object getValidity() {
        return validity;
    }

    public void setValidity(Object validity) {
        this.validity = validity;
    }

    public Object getCourseName() {
        return courseName;
    }

    public void setCourseName(Object courseName) {
        this.courseName = courseName;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public void setAppCoverUrl(String appCoverUrl) {
        this.appCoverUrl = appCoverUrl;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getRespStuNum() {
        return respStuNum;
    }

    public void setRespStuNum(int respStuNum) {
        this.respStuNum = respStuNum;
    }

    public int getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(int bookPrice) {
        this.bookPrice = bookPrice;
    }

    /**
     * startDate is separate from classStart; each is set and read on its own, and neither getter
     * falls back to the other.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public Object getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(Object activityPrice) {
        this.activityPrice = activityPrice;
    }

    public Object getSales() {
        return sales;
    }

    public void setSales(Object sales) {
        this.sales = sales;
    }

    public Object getMaximum() {
        return maximum;
    }

    public void setMaximum(Object maximum) {
        this.maximum = maximum;
    }

    public Object getActivityId() {
        return activityId;
    }

    public void setActivityId(Object activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the teachers string as set, without deriving it from teacherList.
     */
    public String getTeachers() {
        return teachers;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes it also changes this
     * item.
     */
    public List<TeacherInfoItem> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherInfoItem> teacherList) {
        this.teacherList = teacherList;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * These are the view type codes returned by getItemType, so a multi-type adapter showing these
     * items has to map both 1 and 2 to layouts.
     */
    public final static int TYPE_SHARE = 1;
    public final static int TYPE_NO_SHARE = 2;

    /**
     * Example: activityType 4 returns TYPE_SHARE (1). activityType 0, which includes an item whose
     * activityType was never set, returns TYPE_NO_SHARE (2), as does any other value.
     */
    @Override
    public int getItemType() {
        //4是分享课
        return activityType == 4 ? TYPE_SHARE : TYPE_NO_SHARE;
    }
}
