/*
 * Records one welfare entry for a sku: the sku id, whether the reward was taken, and the
 * conditions that unlock it. The condition object is created when the bean is made, so
 * getCondition returns null only after setCondition(null).
 */
package com.evdanix.app.putonghua.bean;

import java.io.Serializable;

/**
 * 某个sku下的单个福利bean
 *
 */

public class SkuWelfareBean implements Serializable {

    /**
     * Set by the only constructor, so each bean starts bound to a sku.
     */
    private int sku;//sku的id

    public SkuWelfareBean(int sku) {
        this.sku = sku;
    }

    /**
     * Defaults to false until setAwarded is called.
     */
    private boolean awarded;//是否领取了奖励
    /**
     * Created eagerly, so its three condition values all start at 0.
     */
    private SkuWelfareCondition condition = new SkuWelfareCondition();

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }


    public boolean isAwarded() {
        return awarded;
    }

    public void setAwarded(boolean awarded) {
        this.awarded = awarded;
    }

    public SkuWelfareCondition getCondition() {
        return condition;
    }

    public void setCondition(SkuWelfareCondition condition) {
        this.condition = condition;
    }


}
