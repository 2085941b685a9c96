package duia.duiaapp.login.ui.userlogin.login.view;

/**
 * 验证码登录页在 LoginIndicatorAdapter 里的名字：与 LoginMsgFragment 同一个表单
 */
public class LoginVerificationFragment extends LoginMsgFragment {
}
