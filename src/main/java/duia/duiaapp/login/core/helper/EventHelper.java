/*
 * Thin wrappers that register, unregister and post through the default EventBus.
 */
package duia.duiaapp.login.core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录模块的 EventBus 入口
 */
public class EventHelper {

    public static void register(Object subscriber) {
        // Checking isRegistered first makes a repeated register call a no-op for an already
        // registered subscriber.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
