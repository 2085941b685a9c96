package pay.webview;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理EventBus相关 register/unregister/post/postSticky
 */
public class PayEventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.a().b(subscriber)) {
            EventBus.a().a(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.a().c(subscriber);
    }

    public static void post(Object event) {
        EventBus.a().d(event);
    }

    public static void postSticky(Object event) {
        EventBus.a().f(event);
    }

    /**
     * 移除指定的Sticky Event(粘性事件)
     *
     * @param eventType Event Class
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        Object StickyEvent = EventBus.a().a(eventType); // 返回指定类型的Event，并从粘性事件Map中删除；
        if (StickyEvent != null) {
            EventBus.a().g(StickyEvent);
        }
    }

    /**
     * 移除ALL的Sticky Event(粘性事件)
     */
    public static void removeAllStickyEvents() {
        EventBus.a().b();
    }

    /**
     * 取消Post event
     */
    public static void cancelEventDelivery(Object subscriber) {
        EventBus.a().e(subscriber);
    }

}
