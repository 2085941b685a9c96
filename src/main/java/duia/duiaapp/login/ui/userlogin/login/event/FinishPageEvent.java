package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * 关闭登录流程页面的事件
 */
public class FinishPageEvent {
}
