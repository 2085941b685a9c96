/*
 * Drives login once a user entity is available, as one shared instance that the presenter calls
 * back into. login sends users without a mobile or nickname to the bind screen. Otherwise it
 * stores the user in AuthHelper and starts a chain: fetch the student, then the VIP data, then
 * clear the local table, save the user and run handleLoginSuccess. Every failure in the chain
 * falls back to onStudentError, which saves the user without VIP data and still completes the
 * login. setCompleteCallback and logout form a separate session check.
 */
package duia.duiaapp.login.ui.userlogin.login.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.EventHelper;
import duia.duiaapp.login.core.helper.SchemeHelper;
import duia.duiaapp.login.core.helper.SessionHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.util.DisplayUtil;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.logic.presenter.LoginPresenter;
import duia.duiaapp.login.ui.userlogin.login.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.event.TabEvent;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import duia.duiaapp.login.ui.userlogin.login.db.user.UserDbUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 登录操作帮助类
 */
public class LoginManager implements LoginView.Callback{
    /**
     * volatile lets the double-checked lock in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile LoginManager instance = null;
    /**
     * The presenter reports back to this object through LoginView.Callback, so every fetch result
     * arrives in onStudentFetched, onVipFetched or onStudentError below.
     */
    private LoginPresenter presenter = new LoginPresenter(this);
    private LoginCallback loginCallback;
    private CompleteCallback completeCallback;
    private String uri;


    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, UserInfoEntity user){
        if (SchemeHelper.getInstance().getScheme()!=null){
            uri=SchemeHelper.getInstance().getScheme().getString("uri");
        }
        //没绑定时 需绑定后才能完成登录
        if(TextUtils.isEmpty(user.getMobile())) {
            // Users with no mobile must bind one before login completes. isSetNick is added when
            // the nickname is empty as well, and the user is stored in AuthHelper before leaving.
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("userId", user.getId());
            if (TextUtils.isEmpty(user.getUsername())) {
                intent.putExtra("isSetNick", true);
            }
            AuthHelper.getInstance().setUser(user);
            activity.startActivity(intent);
        } else if (TextUtils.isEmpty(user.getUsername())) {//没有昵称时需要修改昵称
            // With a mobile but no nickname, jump value 2 opens the bind screen on its nickname
            // step.
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("userId", user.getId());
            intent.putExtra("jump", 2);//跳转到修改昵称界面
            AuthHelper.getInstance().setUser(user);
            activity.startActivity(intent);
        } else {//直接登录
            // Only this branch starts the student and VIP fetches that end in handleLoginSuccess.
            AuthHelper.getInstance().setUser(user);
            //获取student 然后保存并跳转
            presenter.fetchStudentInfo(activity,user);
            SessionHelper.saveMobile(user.getMobile());
            // Home opens right after the fetch starts, not after it finishes; the fetch callbacks
            // later complete the login using this same activity.
            DisplayUtil.navigateHome(activity);
        }
    }

    @Override
    public void onStudentError(Activity activity,UserInfoEntity userInfo) {
        // This is the fallback path. The table is emptied and refilled with AuthHelper's current
        // user, whose VIP entity is written only if one is set. Login then completes as normal, so
        // a student or VIP failure never blocks login.
        LoginDbUtils.clearUsers(ContextHolder.getContext());
        LoginDbUtils.saveUser(activity, AuthHelper.getInstance().getUser());
        handleLoginSuccess(activity);
    }


    /**
     * 退出登录用
     */
    @Override
    public void logout(boolean isLogin) {
        AuthHelper.getInstance().logout();
        //发送退出消息
        if (isLogin && loginCallback != null) {
            loginCallback.onSuccess();
        }
        //执行完成接口
        if (completeCallback != null) {
            completeCallback.onComplete();
        }
    }

    public void setCompleteCallback(CompleteCallback completeCallback){
        // The callback is stored only when a user is logged in; otherwise it is dropped and never
        // fires.
        if (AuthHelper.getInstance().isLogin()) {
            //验证用户 - 只验证成功后才会执行监听并非成功
            presenter.validateSession(AuthHelper.getInstance().getUserId(),false);
            this.completeCallback = completeCallback;
        }
    }

    @Override
    public void onStudentFetched(Activity activity, UserInfoEntity userInfo, StudentIEntity student) {
        // A null student or a student id of 0 skips the VIP fetch and takes the fallback path.
        if (student != null && student.getStudentId() != 0) {
            // Name and id go onto AuthHelper's user so the later save persists them.
            AuthHelper.getInstance().getUser().setStudentName(student.getName());
            AuthHelper.getInstance().getUser().setStudentId(student.getStudentId());
            //获取VIP 然后保存并跳转
            presenter.fetchVipInfo(activity,userInfo,student.getStudentId());
        } else {
            onStudentError(activity, userInfo);
        }
    }

    @Override
    public void onVipFetched(Activity activity,UserInfoEntity userInfo, UserVipEntity userVip) {
        if(userVip != null){
            try {
                // VIP state is 1 when the class-id list has at least one entry, and 0 when the
                // list is null or empty; for example, two class ids give 1.
                if(userVip.getClassIds() != null && userVip.getClassIds().size() > 0){//1-VIP  0-非VIP
                    AuthHelper.getInstance().setVipState(1);
                } else {
                    AuthHelper.getInstance().setVipState(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AuthHelper.getInstance().setVipState(0);
            } finally {
                // The finally block runs whatever state was set, so a non-null VIP result is
                // always saved: the table is cleared, the user is inserted with the VIP JSON, and
                // then login completes.
                LoginDbUtils.clearUsers(ContextHolder.getContext());
                AuthHelper.getInstance().setVipEntity(userVip);
                String vipJson = new Gson().toJson(userVip);
                LoginDbUtils.saveUserWithVip(activity, AuthHelper.getInstance().getUser(), vipJson);
                handleLoginSuccess(activity);
            }
        } else {
            // A null VIP result is handled like a failed fetch: state 0 and the fallback save
            // without VIP data.
            AuthHelper.getInstance().setVipState(0);
            onStudentError(activity, userInfo);
        }
    }

    /**
     * 保存登陆用户
     * @param user
     */
    private void  insertUserRecord(Context ctx, UserInfoEntity user) {
        try {
            // Errors from this extra user record are printed and swallowed, so they cannot stop
            // login completion.
            UserDbUtils.insert(ctx, user.getUsername(), user.getId(), user.getQqNum(), user.getPicUrl(), user.getPassword(), user.getMobile(), user.getSex());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleLoginSuccess(Activity activity) {
        // The sid is read from the current user before the pending user replaces it, so these two
        // lines must stay in this order.
        SessionHelper.saveSid(AuthHelper.getInstance().getUser().getSid());
        AuthHelper.getInstance().setUser(AuthHelper.getInstance().getPendingUser());
        // For FaceCheckResultActivity only the sid and user swap run; there is no broadcast,
        // toast, record, events or finish.
        if( !( activity instanceof FaceCheckResultActivity) ) {
            sendLoginBroadcast(activity);//通知宿主app登陆成功事件
            ToastHelper2.showToast(ContextHolder.getContext().getString(R.string.toast_d_login_success));
            insertUserRecord(ContextHolder.getContext(), AuthHelper.getInstance().getUser());
            launchDuiaAuth(activity);
            EventHelper.post(new TabEvent(1));
            EventHelper.post(new LoginSuccessEvent());
            // The activity is finished only when it is not already finishing.
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }


    private void launchDuiaAuth(Activity activity){
        // The auth-login screen opens only when the scheme bundle carries a non-empty
        // DUIA_AUTH_LOGIN value.
        if (SchemeHelper.getInstance().getScheme()!=null&&!TextUtils.isEmpty(SchemeHelper.getInstance().getScheme().getString("DUIA_AUTH_LOGIN"))) {
            Intent intent = new Intent(activity, DuiaAuthLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /***==============登录完成发送广播==============***/
    public static void sendLoginBroadcast(Activity activity) {
        Intent intent = new Intent();
        if (SchemeHelper.getInstance().getScheme()!=null){
            intent.putExtra("scheme",SchemeHelper.getInstance().getScheme());
        }
        // The action is the host package name plus ".loginSuccess", so receivers must register for
        // that package-specific action. The scheme bundle is attached when present.
        intent.setAction(ContextHolder.getContext().getPackageName() + ".loginSuccess");
        activity.sendBroadcast(intent);
    }

    public interface LoginCallback {
        void onSuccess();
    }
    public interface CompleteCallback {
        void onComplete();
    }
}
