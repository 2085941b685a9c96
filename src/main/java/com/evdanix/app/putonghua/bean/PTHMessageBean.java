/*
 * Plain holder of one banner or ad message. Unlike MsgBean, it carries an order instead of a
 * creation time and a tag type, and it only stores fields.
 */
package com.evdanix.app.putonghua.bean;

/**
 * Banner/ad message of the home and living pages (type 1 web page, 4 consultation, 5 app page, 6 link).
 */
public class PTHMessageBean {

    private int id;
    private String title;
    private String image;
    private int sku;
    /**
     * The type values listed in the class comment decide how typeContent is read. Any other value
     * gets no special handling in this class.
     */
    private int type;
    private String typeContent;
    /**
     * Only stored here; this class does no sorting by it.
     */
    private int order;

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
