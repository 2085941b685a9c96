// Stand-in for the maker's pop-up window library (com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare):
// one new-user welfare entry from the server (Gson bean).
package com.evdanix.puwmanager.newuserwelfare.bean;

public class NewUserWelfare {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
