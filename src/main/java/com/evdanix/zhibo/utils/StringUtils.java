package com.evdanix.zhibo.utils;

import com.evdanix.app.putonghua.db.SubscribeDao;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.app.putonghua.utils.AppHelper;

/**
 * 直播相关的字符串判断
 */
public class StringUtils {

    /**
     * Whether the current user has booked the live lesson with this id (SubscribeDao). An id that
     * is not a number is never booked.
     */
    public static boolean isReserved(String liveId) {
        try {
            return SubscribeDao.getInstance().isSubscribe(AppContext.get(), Long.parseLong(liveId), AppHelper.getUserId());
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
