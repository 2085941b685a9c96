/*
 * Runs the steps after login as a single shared instance that is also the view for
 * GetUserVipPresenter. setUserInfo stores the user and copies the scheme values from the launching
 * intent. If the mobile or username is empty it opens BindPhoneActivity; otherwise it asks the
 * presenter for the student, then for VIP data. Both the success and error callbacks rewrite the
 * authority database and end in loginEnd, which broadcasts, posts events, finishes the activity
 * and opens any saved scheme URI. Logout also goes through the presenter and returns in
 * loginOutSuccess. The scheme fields and both listeners live in the singleton and stay set across
 * logins.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.util.List;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.presenter.GetUserVipPresenter;
import duia.duiaapp.login.ui.userlogin.login.event.TabEvent;
import duia.duiaapp.login.ui.userlogin.login.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.ThirdAutorityUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class LoginUserInfoManage implements LoginView.IGetUserVip{

    /**
     * The scheme values stay in the singleton until the next setUserInfo call overwrites or clears
     * them.
     */
    private String mTask,mType,mCommodityid,mUri;
    /**
     * Only one listener of each kind is held; registering another replaces it.
     */
    private LoginIntOnClick intOnClick;
    private LoginOutOnClick  outOnClick;
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LoginUserInfoManage mInstance = null;
    private GetUserVipPresenter getUserVipPresenter;

    private LoginUserInfoManage(){
        // The presenter gets this object as its view, so its results come back through the
        // overridden callbacks below.
        getUserVipPresenter = new GetUserVipPresenter(this);
    }

    public static LoginUserInfoManage getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from both creating one.
        if (mInstance == null) {
            synchronized (LoginUserInfoManage.class) {
                if (mInstance == null) {
                    mInstance = new LoginUserInfoManage();
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存成功后的userinfo
     * @param activity
     * @param userInfoEntity
     */
    public void setUserInfo(Activity activity, UserInfoEntity userInfoEntity){

        // The scheme fields are taken from the intent's "scheme" bundle, or cleared when it has
        // none. mUri is later opened by loginEnd.
        if (activity.getIntent().getBundleExtra("scheme") != null){
            Bundle bundle = activity.getIntent().getBundleExtra("scheme");
            mTask = bundle.getString("task");
            mType = bundle.getString("type");
            mCommodityid = bundle.getString("commodityid");
            mUri = bundle.getString("uri");
        }else{
            mTask = null;
            mType = null;
            mCommodityid = null;
            mUri = null;
        }

        //手机号不存在的时候 绑定手机号；用户名不存在的时候 设置昵称
        if (userInfoEntity.getMobile()==null || TextUtils.isEmpty(userInfoEntity.getMobile())){
            Intent intent = new Intent(activity,BindPhoneActivity.class);
            intent.putExtra("userId",userInfoEntity.getId());
            if (TextUtils.isEmpty(userInfoEntity.getUsername())){
                intent.putExtra("isSetNick",true);
            }
            // The original scheme bundle, possibly null, is passed on so the next screen gets the
            // same scheme values.
            intent.putExtra("scheme",activity.getIntent().getBundleExtra("scheme"));
            LoginUserInfoHelper.getInstance().setUserInfo(userInfoEntity);
            activity.startActivity(intent);
        }else if (userInfoEntity.getUsername()==null || TextUtils.isEmpty(userInfoEntity.getUsername())){
            Intent intent = new Intent(activity,BindPhoneActivity.class);
            intent.putExtra("userId",userInfoEntity.getId());
            // When only the username is missing, the intent carries jump=2 instead of isSetNick.
            intent.putExtra("jump", 2);
            intent.putExtra("scheme",activity.getIntent().getBundleExtra("scheme"));
            LoginUserInfoHelper.getInstance().setUserInfo(userInfoEntity);
            activity.startActivity(intent);
        }else{
            LoginUserInfoHelper.getInstance().setUserInfo(userInfoEntity);
            // The lookup chain starts only when both mobile and username are present. It continues
            // in getStudentSuccess or getStudentError.
            getUserVipPresenter.getStudent(activity,userInfoEntity);
        }

    }


    @Override
    public int getUserId() {
        // Reads the id from the user stored in LoginUserInfoHelper, so setUserInfo must have run
        // first.
        return LoginUserInfoHelper.getInstance().getUserInfo().getId();
    }

    /**
     * 获取student报错，直接跳转
     * @param activity
     * @param userInfoEntity
     */
    @Override
    public void getStudentError(Activity activity, UserInfoEntity userInfoEntity) {
      /**
       * 删库
       */
        PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
        // Even when the student lookup fails, the authority data is rebuilt from the stored user
        // without VIP data, and login still completes.
        PublicLoginInitDataUtils.insertAuthorityMsg(activity, LoginUserInfoHelper.getInstance().getUserInfo());
        loginEnd(activity);
    }

    /**
     * 退出登陆接口
     * @param isLogin
     */
    @Override
    public void loginOutSuccess(boolean isLogin) {
        // The local user is cleared before any navigation or listener call.
        LoginUserInfoHelper.getInstance().resetUserInfo();
        // Going back to the main app needs both the presenter's isLogin flag to be true and a
        // non-empty main scheme.
        if (isLogin && !TextUtils.isEmpty(SharePreHelper.getMainScheme())){
            //主app回到首页
            startIntent(SharePreHelper.getMainScheme());
        }

        if (null!=outOnClick){
            outOnClick.outSuccess();
        }
    }

    /**
     * 退出登录
     */
    public void loginOut(){
        //本地有登陆信息时调用退出接口
        if (LoginUserInfoHelper.getInstance().isLogin()){
            // With no stored login, this call does nothing at all.
            getUserVipPresenter.loginOut(LoginUserInfoHelper.getInstance().getUserId(),false);
        }
    }

    public void singleKeepStatus(boolean yesOrNo){
        // Sends the stored user's id and password with the flag, so a user must already be stored.
        getUserVipPresenter.singleKeepStatus(LoginUserInfoHelper.getInstance().getUserInfo().getId(),LoginUserInfoHelper.getInstance().getUserInfo().getPassword(),yesOrNo);
    }

    /**
     * 获取student成功，获取userVip
     * @param activity
     * @param userInfoEntity
     * @param studentIEntity
     */
    @Override
    public void getStudentSuccess(final Activity activity, final UserInfoEntity userInfoEntity, StudentIEntity studentIEntity) {
        // A null student, or a student id of 0, counts as no student: the VIP state is set to 0
        // and the flow goes through getStudentError.
        if (null!=studentIEntity&&studentIEntity.getStudentId()!=0){
            // Name and id are written into the stored user, so they are part of the authority
            // record inserted later.
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(studentIEntity.getName());
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(studentIEntity.getStudentId());
            getUserVipPresenter.getUserVip(activity,userInfoEntity,studentIEntity.getStudentId());
        }else{
            LoginUserInfoHelper.getInstance().setUserVIPState(0);
            getStudentError(activity, userInfoEntity);
        }
    }

    /**
     * 获取userVip成功
     * @param activity
     * @param userInfoEntity
     * @param userVipEntity
     */
    @Override
    public void getUserVipSucce(Activity activity, UserInfoEntity userInfoEntity, UserVipEntity userVipEntity) {
        if (null!=userVipEntity){
            try {
                // Each item overwrites the VIP state, so only the last item counts. States [1, 3]
                // end at 0, and [3, 0] end at 1. An empty list leaves the state untouched. A null
                // list throws NullPointerException in the for-each, which the catch below prints.
                List<UserVipEntity.SkuIdsBean> ids = userVipEntity.getSkuIds();
                for (UserVipEntity.SkuIdsBean skuIdsBean:ids){
                    if (skuIdsBean.getState()==0||skuIdsBean.getState()==1) {
                        LoginUserInfoHelper.getInstance().setUserVIPState(1);
                    }else{
                        LoginUserInfoHelper.getInstance().setUserVIPState(0);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // finally runs whether or not the loop threw. The authority data is rewritten with
                // the JSON of the VIP entity and login completes either way.
                PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
                LoginUserInfoHelper.getInstance().setUserVip(userVipEntity);
                Gson gson = new Gson();
                String userVipEntityStr = gson.toJson(userVipEntity);
                PublicLoginInitDataUtils.insertAuthorityMsg(activity,LoginUserInfoHelper.getInstance().getUserInfo(),userVipEntityStr);
                loginEnd(activity);
            }

        }else{
            // Without VIP data the state is 0; the user is still written before login finishes.
            LoginUserInfoHelper.getInstance().setUserVIPState(0);
            getStudentError(activity, userInfoEntity);
        }

    }

    /**
     * 退出登陆成功回调
     * @param outSuccess
     */
    public void LoginOutOnclickSuccess(LoginOutOnClick outSuccess){
        // Stores the logout listener; null clears it.
        this.outOnClick = outSuccess;
    }

    /**
     * 登陆成功，可做刷新回调
     * @param intSuccess
     */
    public void LoginIntOnclickSuccess(LoginIntOnClick intSuccess){
        // Stores the success listener; loginEnd calls it last.
        this.intOnClick = intSuccess;
    }

    @Override
    public void jumpMian(String jump) {
        // The URI from the presenter is opened through startIntent, with the same fallback to the
        // main scheme.
        startIntent(jump);
    }


    public interface LoginOutOnClick{
        void outSuccess();
    }

    public interface LoginIntOnClick{
        void intSuccess();
    }

    /**
     * 第三方联合登陆
     * @param mContext
     * @param userInfoEntity
     */
    private void thirdAuthorLogin(Context mContext, UserInfoEntity userInfoEntity){
        // Any exception from the insert is printed and swallowed, so loginEnd carries on.
        try {
            ThirdAutorityUtils.insertAuthorityMsg(mContext,
                    userInfoEntity.getUsername(),
                    userInfoEntity.getId(),
                    userInfoEntity.getQqNum(),
                    userInfoEntity.getPicUrl(),
                    userInfoEntity.getPassword(),
                    userInfoEntity.getMobile(),
                    userInfoEntity.getSex());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 登陆成功
     */
    private void loginEnd(Activity activity){
        // Order: broadcast, toast, third-party record, both events, finish the activity, open the
        // saved URI, then the success listener.
        sendLoginReceiver(activity);
        ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.toast_d_login_success));
        thirdAuthorLogin(ApplicationsHelper.context(),LoginUserInfoHelper.getInstance().getUserInfo());

        //通知登录成功
        EventBusHelper.post(new TabEvent(1));
        EventBusHelper.post(new LoginSuccessEvent());
        if (activity!=null){
            activity.finish();
        }
        //登陆后Scheme
        if (!TextUtils.isEmpty(mUri)){
            // mUri comes from the latest setUserInfo call and is opened only after the login
            // activity has been asked to finish.
            startIntent(mUri);
        }
        if (intOnClick!=null){
            intOnClick.intSuccess();
        }

    }

    /**
     * 跳转页面
     */
    private void startIntent(String uri){
        Uri mUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = ApplicationsHelper.context().getPackageManager();
        // A null result means no installed activity handles the URI.
        if (intent.resolveActivity(pm) == null) {
            //无匹配时回到主app的scheme，只回退一次
            if (!TextUtils.isEmpty(SharePreHelper.getMainScheme()) && !SharePreHelper.getMainScheme().equals(uri)){
                startIntent(SharePreHelper.getMainScheme());
            }
            Log.e("登录模块","LoginUserInfoManage没有匹配的URI");
        } else {
            ApplicationsHelper.context().startActivity(intent);
        }
    }


    /**
     * 发送登陆成功的广播，外部可通过BroadcastReceiver监听到登陆成功的动作
     */
    private void sendLoginReceiver(Activity activity){
        Intent intent = new Intent();
        // The action is prefixed with the package name, so receivers listen for this app's own
        // login only.
        intent.setAction(ApplicationsHelper.context().getPackageName()+".loginSuccess");
        activity.sendBroadcast(intent);
    }

}
