package com.evdanix.app.pthcore.dao;

/**
 * Entity mapped to table "UserSubscribe" (see UserSubscribeDao): a live lesson the user subscribed
 * to. The id is assigned by the database on insert.
 */
public class UserSubscribe {

    private Long id;
    private long user_id;
    private long live_id;

    public UserSubscribe() {
    }

    public UserSubscribe(Long id, long user_id, long live_id) {
        this.id = id;
        this.user_id = user_id;
        this.live_id = live_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getLive_id() {
        return live_id;
    }

    public void setLive_id(long live_id) {
        this.live_id = live_id;
    }
}
