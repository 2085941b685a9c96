/*
 * Carries one int through the event bus to signal a tab switch; LoginManager posts it with value 1
 * after a successful login.
 */
package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * 标题切换事件
 */
public class TabEvent {
    private int value;

    public TabEvent() {
    }

    public int getValue() {
        return value;
    }

    public TabEvent(int value) {
        this.value = value;
    }
}
