/*
 * Static helpers that all act on the single default EventBus instance, so every caller shares one
 * bus. register first checks isRegistered because EventBus throws when the same subscriber
 * registers twice; the remaining methods pass straight through.
 */
package pay.webview;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理EventBus相关 register/unregister/post/postSticky
 */
public class PayEventBusHelper {

    public static void register(Object subscriber) {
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

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 移除指定的Sticky Event(粘性事件)
     *
     * @param eventType Event Class
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        // Looks up the stored sticky event of that class and removes that exact instance; with
        // none stored nothing happens.
        Object StickyEvent = EventBus.getDefault().getStickyEvent(eventType); // 返回指定类型的粘性Event
        if (StickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(StickyEvent);
        }
    }

    /**
     * 移除ALL的Sticky Event(粘性事件)
     */
    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 取消Post event
     */
    public static void cancelEventDelivery(Object subscriber) {
        // EventBus accepts this only from inside a POSTING subscriber handling the event being
        // delivered and throws otherwise.
        EventBus.getDefault().cancelEventDelivery(subscriber);
    }

}
