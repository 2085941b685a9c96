package com.evdanix.zhibo.helper;

import com.evdanix.app.pthcore.dao.UserSubscribe;
import com.evdanix.app.putonghua.db.SubscribeDao;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.zhibo.bean.VideoList;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * The lessons the user booked on this device: the app's SubscribeDao, as the area pages and the
 * live reminder (StringUtils.isReserved) read them. A booking is kept; it cannot be cancelled.
 */
public class SubscribeHelper {
    public static final int SUBSCRIBED = 3;
    public static final int CANNOT_CANCEL = 4;
    public static final int FAILED = 0;

    public static boolean isLogin() {
        return AuthHelper.getInstance().isLogin();
    }

    public static boolean isSubscribed(int id) {
        return SubscribeDao.getInstance().isSubscribe(ApplicationsHelper.context(), id, AppHelper.getUserId());
    }

    /**
     * Books the lesson: SUBSCRIBED, CANNOT_CANCEL when it is booked already, FAILED for a lesson
     * without id.
     */
    public static int subscribe(VideoList video) {
        if (video == null || video.getId() == 0) {
            return FAILED;
        }
        if (isSubscribed(video.getId())) {
            return CANNOT_CANCEL;
        }
        UserSubscribe subscribe = new UserSubscribe();
        subscribe.setUser_id(AppHelper.getUserId());
        subscribe.setLive_id(video.getId());
        SubscribeDao.getInstance().add(ApplicationsHelper.context(), subscribe);
        video.setSubscribe(true);
        return SUBSCRIBED;
    }
}
