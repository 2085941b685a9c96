/*
 * Pairs one PTHGroup and one PTHContent with an int type for use as a list row. Either reference
 * stays null until it is set, and no code here links the type to which of the two references is
 * filled.
 */
package com.evdanix.app.putonghua.bean;

import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHGroup;

/**
 * 南点试题类型bean
 *
 */

public class NanDianListItemBean {

    private PTHGroup groupBean;
    private PTHContent contentBean;
    /**
     * Plain int; no codes are defined in this class.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PTHGroup getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(PTHGroup groupBean) {
        this.groupBean = groupBean;
    }

    public PTHContent getContentBean() {
        return contentBean;
    }

    public void setContentBean(PTHContent contentBean) {
        this.contentBean = contentBean;
    }

}
