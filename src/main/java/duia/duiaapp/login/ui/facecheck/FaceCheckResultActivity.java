/*
 * Shows the outcome of a face liveness run, reports it to the server, and then either completes
 * login or lets the user try again. initDataBeforeView reads the result JSON, type and count from
 * the intent extras. initView then calls initResult, which saves the captured images and calls
 * registerFace (type -6) or checkFace (type -5); if liveness failed, it plays a sound and reports
 * status 0. Server callbacks either finish login through LoginSuccessbindTag or redraw the page
 * through initResultView. The button labels set there decide what onClick and onBackPressed do,
 * and mCount carries the remaining tries into a relaunched copy of this screen.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.livenesslib.LivenessActivity;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceService;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.CallbackHelper;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.EventHelper;
import duia.duiaapp.login.core.helper.MobileHelper;
import duia.duiaapp.login.core.helper.SchemeHelper;
import duia.duiaapp.login.core.helper.SessionHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.ViewHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.DisplayUtil;
import duia.duiaapp.login.core.util.FilePathUtil;
import duia.duiaapp.login.core.view.ProgressFrameLayout;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.event.FinishPageEvent;
import duia.duiaapp.login.ui.userlogin.login.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：人脸检测结果界面
 */

public class FaceCheckResultActivity extends DActivity {

    private ImageView mIv_face_result_icon;
    private TextView mTv_face_check_title;
    private TextView mTv_face_content;
    private TextView mTv_confirm_login;
    private TextView mTv_over_login;
    private ProgressFrameLayout mState_layout;
    /**
     * Remaining tries. It starts from the "count" extra, is overwritten whenever the server
     * reports a positive checkNum, and is passed to the next run in onActivityResult.
     */
    private int mCount;
    /**
     * -6 means register a face and -5 means verify one; with any other value, a successful
     * liveness run makes no server call.
     */
    private int mFaceType;
    /**
     * JSON text whose "result" field is compared with the verify_success string to decide whether
     * liveness passed.
     */
    private String mResultOBJ;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Kept so initResult can read the "delta" and "images" extras after initDataBeforeView has
     * run.
     */
    private Bundle bundle;
    /**
     * This and the two fields below are set only when the matching image is present and non-empty;
     * otherwise they stay null and are passed to FaceService as null.
     */
    private File mBestFile;
    private File mEnvFile;
    private File mActionFile;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_certification_result;
    }

    @Override
    public void initDataBeforeView() {
        // The bundle holds the liveness screen's own extras plus the "type" and "count" added by
        // StartFaceCheckActivity or by onActivityResult here.
        bundle = getIntent().getExtras();
        mResultOBJ = bundle.getString("result");
        mFaceType = bundle.getInt("type");
        mCount = bundle.getInt("count");
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        mIv_face_result_icon = FBIA(R.id.iv_face_result_icon);
        mTv_face_check_title = FBIA(R.id.tv_face_check_title);
        mTv_face_content = FBIA(R.id.tv_face_content);
        mTv_confirm_login = FBIA(R.id.tv_confirm_login);
        mTv_over_login = FBIA(R.id.tv_over_login);
        mState_layout = FBIA(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        initResult();
    }

    @Override
    public void initListener() {
        // Both buttons go to onClick, which picks its action from the button's current text, not
        // from a state field.
        ViewHelper.setClickListener(mTv_confirm_login,this);
        ViewHelper.setClickListener(mTv_over_login,this);
    }

    @Override
    public void onClick(View view){
        // Each branch matches a label written by initResultView: again-check reopens the liveness
        // screen after the camera permission is granted, end-check closes the page, and contact
        // opens customer service.
        if (R.id.tv_confirm_login==view.getId()) {
            // The confirm label comes from initResultView state 12; it sends the login broadcast
            // before closing.
            if (mTv_confirm_login.getText().toString().contains("确认")) {
                LoginManager.sendLoginBroadcast(FaceCheckResultActivity.this);
                finish();
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(R.string.str_face_again_check))) {
                //重新检测判断权限
                requestCameraPerm();
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                finish();
            }
        } else if (R.id.tv_over_login == view.getId() ) {
            //结束检测或联系客服
            if (mTv_over_login.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                finish();
            } else if (mTv_over_login.getText().toString().contains(getResources().getString(R.string.str_face_contact))) {
                SessionHelper.getInstance().contactService();
            }
        }
    }
    /**
     * Callers must put "result", "type" and "count" in the bundle, and "delta" and "images" for a
     * successful run, because initDataBeforeView and initResult read them directly.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FaceCheckResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initResult() {
        // The loading view stays up until a server callback hides it; LoginSuccessbindTag finishes
        // the page instead of hiding it.
        mState_layout.showLoading();
        //结果
        String dataInfo = null;
        boolean resultFlag = false;
        JSONObject obj = null;
        try {
            obj = new JSONObject(mResultOBJ);
            // If "result" is absent, getString throws JSONException; the catch below prints it and
            // no server call is made.
            dataInfo = obj.getString("result");
            resultFlag = dataInfo.equals(getResources().getString(R.string.verify_success));

            if (resultFlag) {
                String delta = bundle.getString("delta");
                // Map from image name to bytes filled by the liveness screen; only the keys
                // image_best, image_env and image_action1 are read.
                Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                //图片
                byte[] image_best = null;
                byte[] image_env = null;
                byte[] image_action = null;

                // Each image is written to its fixed path so FaceService can upload it as a File;
                // an absent key or an empty array leaves the field null.
                if (images.containsKey("image_best")) {
                    image_best = images.get("image_best");
                    if (image_best != null && image_best.length > 0) {
                        mBestFile = new File(FilePathUtil.bestImagePath());
                        DisplayUtil.saveImage(image_best, mBestFile);
                    }
                }
                if (images.containsKey("image_env")) {
                    image_env = images.get("image_env");
                    if (image_env != null && image_env.length > 0) {
                        mEnvFile = new File(FilePathUtil.envImagePath());
                        DisplayUtil.saveImage(image_env, mEnvFile);
                    }
                }
                if (images.containsKey("image_action1")) {
                    image_action = images.get("image_action1");
                    if (image_action != null && image_action.length > 0) {
                        mActionFile = new File(FilePathUtil.actionImagePath());
                        DisplayUtil.saveImage(image_action, mActionFile);
                    }
                }
                //根据type去调用检测和录入接口
                if (mFaceType == -6) {
                    registerFace(mBestFile);//录入
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->录入");
                } else if (mFaceType == -5) {
                    checkFace(1, delta, mBestFile, mEnvFile, mActionFile);//检测
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->检验");
                }
            } else {
                // On failure the failure sound plays, and status 0 is still reported with a fixed
                // delta and no images, so the failed try reaches the server.
                doPlay(R.raw.meglive_failed);
                checkFace(0, "huotijianceshibai", null, null, null);//活体检测失败，也算检测失败
                Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测人脸
     *
     * @param status  活体检测状态，0 失败，1 成功
     * @param delta   流水号
     * @param bestImg 截图
     * @param envImg  环境图
     */
    private void checkFace(final int status, String delta, final File bestImg, final File envImg, File actionImg) {
        try {
            long userid = Long.valueOf(AuthHelper.getInstance().getUserInfo().getId());
            FaceService.checkFace(userid, status, delta, bestImg, envImg, actionImg, new HttpCallback<FaceEntity.checkFaceEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceEntity entity) {
                    if (entity.checkStatus) {
                        LoginSuccessbindTag();
                        Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证通过");
                    } else {
                        mState_layout.hideLoading();
                        if (entity.checkNum > 0) {
                            mCount = entity.checkNum;
                            initResultView(13, entity.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + entity.checkNum);
                        } else {
                            initResultView(14, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }

                }

                @Override
                public void onException(BaseModel model) {
                    mState_layout.hideLoading();
                    // States -1, -2 and -3 ignore the response body and offer a retry with the
                    // last known count.
                    if (model.getState() == -1 || model.getState() == -2 || model.getState() == -3) {
                        initResultView(13, mCount);
                    } else {
                        // Other states may still carry checkNum; when present, it picks between
                        // retry and used-up just as onSuccess does, and when absent mCount is
                        // shown.
                        FaceEntity.checkFaceEntity resInfo = (FaceEntity.checkFaceEntity) model.getResInfo();
                        if (resInfo != null) {
                            //服务器返回次数
                            if (resInfo.checkNum > 0) {
                                //展示剩余次数
                                mCount = resInfo.checkNum;
                                initResultView(13, resInfo.checkNum);
                            } else {
                                //次数用完
                                initResultView(14, 0);
                            }
                        } else {
                            initResultView(13, mCount);
                        }
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + status + model.toString());
                }

                @Override
                public void onError(Throwable e) {
                    mState_layout.hideLoading();
                    initResultView(13, mCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + status + "-->" + e.toString());
                    ToastHelper2.show(getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录入人脸信息
     *
     * @param bestImg 最优截图
     */
    private void registerFace(final File bestImg) {
        try {
            long userid = Long.valueOf(AuthHelper.getInstance().getUserInfo().getId());
            FaceService.registerFace(userid, bestImg, new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    //录入成功
                    LoginSuccessbindTag();
                }

                @Override
                public void onException(BaseModel model) {
                    mState_layout.hideLoading();
                    // State -7 is shown as tries used up; any other state offers a retry with
                    // mCount. Either way the server's message is toasted.
                    if (model.getState() == -7) {
                        initResultView(14, 0);
                    } else {
                        initResultView(13, mCount);
                    }
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onException-->:" + model.toString());
                    ToastHelper2.show(model.getStateInfo());

                }

                @Override
                public void onError(Throwable e) {
                    mState_layout.hideLoading();
                    initResultView(13, mCount);
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onError-->:" + e.toString());
                    ToastHelper2.show(getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the session logged in and saves the user. Then, in the callback given to
     * CallbackHelper.execute, it stores the mobile number, runs the authorized-login broadcast,
     * sends the loginSuccess broadcast with any scheme bundle, posts LoginSuccessEvent to close
     * the login page, and finishes.
     */
    private void LoginSuccessbindTag() {
        SessionHelper.getInstance().setLoggedIn(true);
        //保存登录信息
        LoginDbUtils.saveUser(this, AuthHelper.getInstance().getUserInfo());
        CallbackHelper.execute(new CallbackHelper.Callback() {
            @Override
            public void onResult() {
                MobileHelper.setMobile(AuthHelper.getInstance().getUserInfo().getMobile() );
                duiaAuthlogin(FaceCheckResultActivity.this);
                Intent intent = new Intent();
                if (SchemeHelper.getInstance().getSchemeBundle() != null) {
                    intent.putExtra("scheme", SchemeHelper.getInstance().getSchemeBundle());
                }
                intent.putExtra("FACE_LOGIN_SUCCESS", "FACE_LOGIN_SUCCESS");
                // The action is the package name plus ".loginSuccess"; for a package p it is
                // "p.loginSuccess".
                intent.setAction(ContextHolder.getContext().getPackageName() + ".loginSuccess");
                sendBroadcast(intent);
                //关闭登陆界面
                EventHelper.post(new LoginSuccessEvent());
                finish();
            }
        });
    }

    /**
     * 初始化UI
     *
     * @param state  人脸识别状态
     * @param number 剩余次数
     */
    @SuppressLint("StringFormatMatches")
    private void initResultView(int state, int number) {
        if (state == 12) {
            //成功
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_ok);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_success_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_success_content));
            mTv_confirm_login.setText("确认");
            mTv_over_login.setVisibility(View.GONE);
        } else if (state == 13) {
            //失败
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            // number fills the remaining-count placeholder of str_face_error_count.
            mTv_face_content.setText(String.format(getResources().getString(R.string.str_face_error_count, number)));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_again_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_end_check));
        } else if (state == 14) {
            //用完，直接判失败
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_count_over));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_end_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_contact));
        }
    }

    /**
     * One MediaPlayer is reused and reset before each use so a new data source can be set. It is
     * prepared synchronously and started, and any failure is printed and ignored.
     */
    private void doPlay(int rawId) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.reset();
        try {
            AssetFileDescriptor localAssetFileDescriptor = getResources().openRawResourceFd(rawId);
            mMediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(),
                    localAssetFileDescriptor.getStartOffset(),
                    localAssetFileDescriptor.getLength());
            // The caller closes the descriptor; setDataSource no longer needs it once it returns.
            localAssetFileDescriptor.close();

            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 申请相机权限
     */
    private void requestCameraPerm() {
        // If permission is granted, the liveness screen opens for a new run; if denied, only a
        // toast is shown and the page stays as it is.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        enterNextPage();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(FaceCheckResultActivity.this, "您拒绝了拍照权限的获取", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here because doPlay keeps the player for the whole life of the activity.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
    }

    private void enterNextPage() {
        Intent intent = new Intent(FaceCheckResultActivity.this, LivenessActivity.class);
        // Request code 100 is the one matched in onActivityResult.
        startActivityForResult(intent, 100);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed run starts a fresh copy of this screen with the new liveness extras plus the
        // current type and mCount, then closes this one; a cancelled run leaves the page
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.putInt("type", mFaceType);
            bundle.putInt("count", mCount);
            FaceCheckResultActivity.startActivity(FaceCheckResultActivity.this, bundle);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving from the confirm state sends the login broadcast, just as the confirm button
        // does.
        if (mTv_confirm_login!=null && mTv_confirm_login.getText().toString().contains("确认")){
            LoginManager.sendLoginBroadcast(FaceCheckResultActivity.this);
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(FinishPageEvent mEvent) {
        // FinishPageEvent closes this page unless it is already finishing.
        if (!isFinishing()){
            finish();
        }
    }

    /**
     * 授权登录时发送登录成功广播并退到后台
     */
    private void duiaAuthlogin(Activity mActivity) {

        // This runs only when the scheme bundle holds a non-empty DUIA_AUTH_LOGIN. With
        // DUIA_AUTH_BROADCAST "a.b" the action is "a.b.duiaAuthLogin"; without it, the action is
        // "com.evdanix.duiaAuthLogin".
        if (SchemeHelper.getInstance().getSchemeBundle() != null && !TextUtils.isEmpty(SchemeHelper.getInstance().getSchemeBundle().getString("DUIA_AUTH_LOGIN"))) {
            Intent intent = new Intent();
            if (SchemeHelper.getInstance().getSchemeBundle() != null && !TextUtils.isEmpty(SchemeHelper.getInstance().getSchemeBundle().getString("DUIA_AUTH_BROADCAST"))) {
                intent.setAction(SchemeHelper.getInstance().getSchemeBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
            }else {
                intent.setAction("com.evdanix.duiaAuthLogin");
            }
            mActivity.sendBroadcast(intent);
            // After the broadcast, the whole task moves to the background.
            mActivity.moveTaskToBack(true);
        }
    }

}
