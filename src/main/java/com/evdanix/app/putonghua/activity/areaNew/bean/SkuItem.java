/*
 * Mutable data holder for one SKU entry: numeric identifiers and ordering values, several string
 * fields including cover and icon URLs, and a nested list of SkuSubjectRelationItem objects. Every
 * field has a plain getter and setter with no validation, defaulting or derivation. Strings and
 * the list therefore read back null until set, and ints read back 0.
 */
package com.evdanix.app.putonghua.activity.areaNew.bean;

import java.util.List;

public class SkuItem {

    /**
     * id and sku are separate int fields; neither setter touches the other.
     */
    private int id;
    private int state;
    private int appType;
    /**
     * categoryType is a String, not a number, so any comparison against it must be a string
     * comparison.
     */
    private String categoryType;
    private String categoryName;
    private int sku;
    private String skuName;
    /**
     * virtualSku is a String while sku is an int, so the two cannot be compared without a
     * conversion.
     */
    private String virtualSku;
    private String virtualSkuName;
    private int groupId;
    private int baobanTopicId;
    private String xiaoneng;
    private String selectedUrl;
    private String coverUrl;
    /**
     * skuOrder is a plain int; nothing in this class sorts by it, so ordering is left to callers.
     */
    private int skuOrder;
    private String tiSubjectInterview;
    private String tiSubjectWritten;
    private String tag;
    private String skuCoverUrl;
    private String homeIconUrl;
    private String meiQiaId;
    /**
     * areaState is independent of state; each has its own setter.
     */
    private int areaState;
    /**
     * Each element of this list carries its own orderNo, but the list is stored as given and is
     * not sorted by that orderNo here.
     */
    private List<SkuSubjectRelationItem> skuSubjectRelationItems;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Only the getter is marked deprecated and setVirtualSku is not, so the value can still be
     * written, while reading it gives a deprecation warning at compile time.
     */
    @Deprecated
    public String getVirtualSku() {
        return virtualSku;
    }

    public void setVirtualSku(String virtualSku) {
        this.virtualSku = virtualSku;
    }

    /**
     * virtualSkuName is set separately from virtualSku, so it is not derived from it.
     */
    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    public void setVirtualSkuName(String virtualSkuName) {
        this.virtualSkuName = virtualSkuName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getBaobanTopicId() {
        return baobanTopicId;
    }

    public void setBaobanTopicId(int baobanTopicId) {
        this.baobanTopicId = baobanTopicId;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getSkuOrder() {
        return skuOrder;
    }

    public void setSkuOrder(int skuOrder) {
        this.skuOrder = skuOrder;
    }

    public String getTiSubjectInterview() {
        return tiSubjectInterview;
    }

    public void setTiSubjectInterview(String tiSubjectInterview) {
        this.tiSubjectInterview = tiSubjectInterview;
    }

    public String getTiSubjectWritten() {
        return tiSubjectWritten;
    }

    public void setTiSubjectWritten(String tiSubjectWritten) {
        this.tiSubjectWritten = tiSubjectWritten;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSkuCoverUrl() {
        return skuCoverUrl;
    }

    public void setSkuCoverUrl(String skuCoverUrl) {
        this.skuCoverUrl = skuCoverUrl;
    }

    public String getHomeIconUrl() {
        return homeIconUrl;
    }

    public void setHomeIconUrl(String homeIconUrl) {
        this.homeIconUrl = homeIconUrl;
    }

    public String getMeiQiaId() {
        return meiQiaId;
    }

    public void setMeiQiaId(String meiQiaId) {
        this.meiQiaId = meiQiaId;
    }

    public int getAreaState() {
        return areaState;
    }

    public void setAreaState(int areaState) {
        this.areaState = areaState;
    }

    /**
     * Returns the stored list reference, so changes made through it affect this item.
     */
    public List<SkuSubjectRelationItem> getSkuSubjectRelationItems() {
        return skuSubjectRelationItems;
    }

    public void setSkuSubjectRelationItems(List<SkuSubjectRelationItem> skuSubjectRelationItems) {
        this.skuSubjectRelationItems = skuSubjectRelationItems;
    }

}
