/*
 * Event object carrying one int value, which stays 0 when built with the no-argument constructor.
 */
package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * 登录成功事件（登录相关页面收到后关闭）
 */
public class LoginSuccessEvent {
    private int value;

    public LoginSuccessEvent() {
    }

    public LoginSuccessEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
