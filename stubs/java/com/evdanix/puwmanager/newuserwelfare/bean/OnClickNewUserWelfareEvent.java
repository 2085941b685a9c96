// Stand-in for the maker's pop-up window library
// (com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent): EventBus event posted
// when the welfare pop-up is tapped, carrying the chat (Xiaoneng) id to open.
package com.evdanix.puwmanager.newuserwelfare.bean;

public class OnClickNewUserWelfareEvent {
    private final String xiaoNengId;

    public OnClickNewUserWelfareEvent(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }

    public String getXiaoNengId() {
        return xiaoNengId;
    }
}
