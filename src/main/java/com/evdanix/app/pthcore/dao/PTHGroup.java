/*
 * Plain data holder for a group row: id, name, module, second type and order. It also carries a
 * content list, which is set separately and is not part of the constructor.
 */
package com.evdanix.app.pthcore.dao;

import java.util.List;

/**
 * Entity mapped to table "PTHGroup" (see PTHGroupDao): a group of contents in a module. The content
 * list is not stored; GroupDao fills it.
 */
public class PTHGroup {

    private long id;
    private String group_name;
    private int module;
    private String second_type;
    private int order;

    /**
     * Null until setPthContentList is called.
     */
    private List<PTHContent> pthContentList;

    public PTHGroup() {
    }

    /**
     * Takes only the stored columns, so the content list stays null.
     */
    public PTHGroup(long id, String group_name, int module, String second_type, int order) {
        this.id = id;
        this.group_name = group_name;
        this.module = module;
        this.second_type = second_type;
        this.order = order;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getSecond_type() {
        return second_type;
    }

    public void setSecond_type(String second_type) {
        this.second_type = second_type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<PTHContent> getPthContentList() {
        return pthContentList;
    }

    public void setPthContentList(List<PTHContent> pthContentList) {
        this.pthContentList = pthContentList;
    }

    @Override
    public String toString() {
        // Shows the number of contents rather than the contents themselves, and 0 while the list
        // is null. For example: PTHGroup{id=3, group_name=A, module=1, contents=2}.
        return "PTHGroup{id=" + id + ", group_name=" + group_name + ", module=" + module
                + ", contents=" + (pthContentList == null ? 0 : pthContentList.size()) + "}";
    }
}
