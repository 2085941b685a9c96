/*
 * Static wrappers over the default EventBus that register and unregister subscribers, post normal
 * or sticky events, remove sticky events and cancel delivery.
 */
package duia.duiaapp.login.core.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * 绑定
     */
    public static void register(Object subscribe){
        // Checking isRegistered first makes repeated register calls harmless, because EventBus
        // throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(subscribe))
            EventBus.getDefault().register(subscribe);
    }
    /**
     * 解除绑定
     * @param subscribe
     */
    public static void unregister(Object subscribe){
        EventBus.getDefault().unregister(subscribe);
    }

    /**
     * 发送者发送
     * @param message
     */
    public static void post(Object message){
        EventBus.getDefault().post(message);
    }
    /**
     * 发送者发送 粘性事件
     * @param message
     */
    public static void postSticky(Object message){
        EventBus.getDefault().postSticky(message);
    }
    /**
     * 移除指定的粘性事件
     * @param eventType
     * @param <T>
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        T stickEvent = EventBus.getDefault().getStickyEvent(eventType);
        // A null result means no sticky event of that type is held, so there is nothing to remove.
        if(stickEvent != null) {
            // 移除粘性事件。
            EventBus.getDefault().removeStickyEvent(stickEvent);
        }
    }
    /**
     * 移除所有粘性EventBus 事件
     */
    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }
    /**
     * 取消事件的继续传递
     * @param message
     */
    public static void cancelEventDelivery(Object message){
        // EventBus accepts this only from a subscriber that is handling this same event on the
        // posting thread.
        EventBus.getDefault().cancelEventDelivery(message);
    }
}
