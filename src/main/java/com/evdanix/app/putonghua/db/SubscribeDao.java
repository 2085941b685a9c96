/*
 * Records and checks lesson subscriptions in the DBHelper session, through a volatile, lazily
 * created singleton.
 */
package com.evdanix.app.putonghua.db;

import android.content.Context;

import com.evdanix.app.pthcore.dao.DBHelper;
import com.evdanix.app.pthcore.dao.UserSubscribe;
import com.evdanix.app.pthcore.dao.UserSubscribeDao;
import com.evdanix.app.putonghua.utils.AppHelper;

import org.greenrobot.greendao.query.Query;

public class SubscribeDao {
    private static volatile SubscribeDao instance;

    public static SubscribeDao getInstance() {
        if (instance == null) {
            synchronized (TitleDao.class) {
                if (instance == null)
                    instance = new SubscribeDao();
            }
        }
        return instance;
    }

    private UserSubscribeDao getDao(Context context) {
        return DBHelper.getInstance(context).getDaoSession().getUserSubscribeDao();
    }

    public boolean isSubscribe(Context context, long lessonId, long userId) {
        // The query filters on the signed-in user's id from AppHelper, not on the userId argument.
        Query<UserSubscribe> query = getDao(context).queryBuilder().where(UserSubscribeDao.Properties.Live_id.eq(String.valueOf(lessonId)), UserSubscribeDao.Properties.User_id.eq(AppHelper.getUserId())).build();
        UserSubscribe subscribe = query.unique();
        // True only when a subscription to this lesson exists for the signed-in user and that user
        // equals userId; unique throws if several rows match.
        return subscribe != null && subscribe.getUser_id() == userId;
    }

    public void add(Context context, UserSubscribe subscribe){
        // Replaces any existing row with the same key.
        getDao(context).insertOrReplace(subscribe);
    }
}
