/*
 * Entry screen for a face check: it shows a hint based on the type, fetches a liveness license in
 * the background, and on tap checks the network and asks the server for the remaining tries. With
 * tries left, it gets camera permission and opens the liveness screen; with none, it shows a
 * count-over dialog. A completed liveness run is passed to FaceCheckResultActivity with type and
 * count added, and this screen closes.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.SharedUtil;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceService;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.ViewHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.DisplayUtil;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.event.FinishPageEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：人脸识别进入页面
 */

public class StartFaceCheckActivity extends DActivity {

    /**
     * Request code shared by enterNextPage and onActivityResult.
     */
    public static final int PAGE_INTO_LIVENESS = 100;
    private TextView mTv_start_face;
    private TitleView mStart_face_title;
    private TextView mTv_face_hint;
    /**
     * -5 shows the new-phone hint and -6 the first-face hint; the default of 0, used when the
     * "type" extra is absent, shows neither.
     */
    private int mType;//检测类型
    /**
     * Remaining tries from fetchCheckNum; it stays 0 until a positive answer arrives.
     */
    private int count;

    private SharedUtil mSharedUtil;
    /**
     * Device id sent with the license request; init sets it before netWorkWarranty runs.
     */
    private String uuid;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_start_face_check;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);

    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        mTv_start_face = FBIA(R.id.tv_start_face);
        mStart_face_title = FBIA(R.id.start_face_title);
        mTv_face_hint = FBIA(R.id.tv_face_hint);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        mStart_face_title.setBgColor(R.color.cl_00000000).setBackButton(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackListener() {
            @Override
            public void onBack(View v) {
                finish();
            }
        });
        // init must run before netWorkWarranty, because that thread reads uuid and uses the
        // helpers set up here.
        init();
         if (mType == -5) {
             mTv_face_hint.setText(getResources().getString(R.string.str_face_newphone));
        } else if (mType == -6) {
             mTv_face_hint.setText(getResources().getString(R.string.str_first_face));
        }
        netWorkWarranty();
    }

    private void init() {
        mSharedUtil = new SharedUtil(this);
        uuid = ConUtil.getUUIDString(this);
    }

    private void netWorkWarranty() {
        // The license fetch runs on a plain background thread, off the main thread, and its
        // outcome is not checked here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(StartFaceCheckActivity.this);
                manager.registerLicenseManager(new LivenessLicenseManager(StartFaceCheckActivity.this));
                manager.takeLicenseFromNetwork(uuid);
            }
        }).start();
    }

    @Override
    public void initListener() {
        ViewHelper.setClickListener(mTv_start_face,this);
    }

    @Override
    public void onClick(View view){
        if (R.id.tv_start_face == view.getId()){
            // Without a network the server count can't be fetched, so only a toast is shown.
            if (!DisplayUtil.isNetworkAvailable()) {
                ToastHelper2.show(ContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            } else {
                //判断是弹框还是进行人脸识别
                getCheckCount();
            }
        }
    }
    /**
     * 获取剩余检测次数，次数用完时弹窗提示
     */
    private void getCheckCount(){
        // The server's checkNum decides the path: 3 requests permission and stores count 3, while
        // 0 only shows the dialog.
        long userid = Long.valueOf(AuthHelper.getInstance().getUserInfo().getId());
        FaceService.fetchCheckNum(userid, new HttpCallback<FaceEntity.checkNumEntity>() {
            @Override
            public void onSuccess(FaceEntity.checkNumEntity entity) {
                if (entity.checkNum > 0){
                    // count is set after the permission request, but the liveness result always
                    // comes back later, so count is in place by onActivityResult.
                    requestPermission();//能检测就先判断权限
                    count = entity.checkNum;

                } else{
                    //次数用完弹窗提示
                    FaceCountOverDialog.getInstance().show(getSupportFragmentManager(),null);
                }

            }

            @Override
            public void onException(BaseModel model) {
                // A server-side error shows the server's message; the user can tap the button
                // again.
                ToastHelper2.show(model.getStateInfo());
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onException-->:"+model.toString());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.show(getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onError-->:"+e.toString());
            }
        });
    }
    private void enterNextPage() {
        Intent intent = new Intent(StartFaceCheckActivity.this, LivenessActivity.class);
        startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }
    /**
     * 申请相机权限，魅族MX5直接进入检测
     */
    private void requestPermission() {
        // On one specific device brand and model, the permission request is skipped and the
        // liveness screen opens directly.
        if (Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")) {
            enterNextPage();
        } else {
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
                            Toast.makeText(StartFaceCheckActivity.this, "您拒绝了拍照权限的获取", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed run is passed on; FaceCheckResultActivity reads "type" and "count" from
        // this bundle along with the liveness extras.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.putInt("type", mType);
            bundle.putInt("count", count);
            FaceCheckResultActivity.startActivity(StartFaceCheckActivity.this, bundle);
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

}
