package duia.duiaapp.login.ui.userlogin.register.entity;

import java.io.Serializable;

/**
 * 发送验证码接口的返回（调用方只关心成功与否）
 */
public class ObtainVcodeBackBean implements Serializable {
}
