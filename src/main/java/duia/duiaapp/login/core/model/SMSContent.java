/*
 * Immutable holder for a verification code that is passed around after it is read from an SMS.
 */
package duia.duiaapp.login.core.model;

/**
 * 短信里读到的验证码（SMSBroadcastReceiver 发出）
 */
public class SMSContent {
    private String code;

    public SMSContent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
