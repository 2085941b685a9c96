/*
 * Plain holder of one popup message as the server sends it. It only stores fields, and leaves
 * filtering by tagType and acting on type to its callers.
 */
package com.evdanix.app.putonghua.bean;

/**
 * Popup push message of the main page; tagType 0 = everyone, 1 = VIP only, 2 = non-VIP only.
 */
public class MsgBean {

    private int id;
    private String title;
    private String image;
    private int sku;
    private int type;
    /**
     * Read according to type; this class gives neither field any meaning.
     */
    private String typeContent;
    private long createTime;
    /**
     * A new instance starts at 0, which the class comment maps to everyone. So a message whose
     * answer lacks tagType is shown to all users.
     */
    private int tagType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
