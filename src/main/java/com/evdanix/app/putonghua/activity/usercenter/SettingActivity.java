/*
 * Drives the user settings screen: it binds the views, paints each switch and the
 * download-location label from stored preferences, and turns taps into preference writes plus side
 * effects. setContentLayout looks up the views, and initResources and initListener both use those
 * views, so it must run first. Three switches each flip a boolean preference and its on/off icon.
 * The cache row clears a cache folder on a background thread, the storage row opens a full-screen
 * popup to pick SD card or phone storage, and the logout row asks for confirmation. The popup is
 * kept in a field so that a back press closes it before leaving the screen.
 */
package com.evdanix.app.putonghua.activity.usercenter;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.FileUtils;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.analytics.ChooseSettings;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.analytics.ToastUtil;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.view.MessageDialog;
import com.evdanix.video.utils.ShareImageUtils;
import com.evdanix.video.utils.StorageUtils;

import duia.living.sdk.core.utils.LivingJumpAppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView bar_title;
    private TextView back_title;
    private ImageView iv_erweima;
    private LinearLayout action_bar_back;
    private ImageView iv_set_alert;
    private ImageView iv_234_cache;
    private ImageView iv_start_videocache;
    private RelativeLayout rl_setting_01,rl_setting_03,rl_setting_04,rl_clean_cache;
    private TextView mLogoutTv;
    private RelativeLayout rl_setting_download_path_choose;
    private TextView tv_download_choose_name;
    private TextView tv_download_choose_size;
    private TextView tv_audio_cache_size;
    /**
     * Sampled once in initResources. When false, the download row shows phone storage whatever the
     * stored choice is, and tapping that row only shows a toast instead of the popup.
     */
    public boolean hasExtSDCard=false;
    /**
     * Holds the most recent storage popup and is replaced on each showChooseDialog call. It stays
     * null until the first call, which is why onBackPressed checks it before testing isShowing.
     */
    public PopupWindow popChooseDialog=null;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
        // initView runs here because initOpration and initListener dereference the fields it
        // fills; calling them before this would throw a NullPointerException.
        initView();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initResources() {
        // Must be set before initOpration, which reads it to choose which storage label to show.
        hasExtSDCard= StorageUtils.isExtSdCardAvailable(this);
        initOpration();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the tracker sees the start and end of each
        // visible period.
        StatsTracker.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
    }
    public void initView(){
        bar_title= (TextView) findViewById(R.id.bar_title);
        back_title= (TextView) findViewById(R.id.back_title);
        iv_erweima = (ImageView)findViewById(R.id.iv_bar_right);
        action_bar_back= (LinearLayout) findViewById(R.id.action_bar_back);
        iv_set_alert= (ImageView) findViewById(R.id.iv_set_alert);
        iv_234_cache= (ImageView) findViewById(R.id.iv_234_cache);
        iv_start_videocache = (ImageView)findViewById(R.id.iv_start_videocache);
        rl_setting_01= (RelativeLayout) findViewById(R.id.rl_setting_01);
        rl_setting_03= (RelativeLayout) findViewById(R.id.rl_setting_03);
        rl_setting_04= (RelativeLayout) findViewById(R.id.rl_setting_04);
        rl_clean_cache = (RelativeLayout)findViewById(R.id.rl_clean_cache);
        rl_setting_download_path_choose= (RelativeLayout) findViewById(R.id.rl_setting_download_path_choose);
        tv_download_choose_name= (TextView) findViewById(R.id.tv_download_choose_name);
        tv_download_choose_size= (TextView) findViewById(R.id.tv_download_choose_size);
        tv_audio_cache_size = (TextView)findViewById(R.id.tv_audio_cache_size);
        mLogoutTv = (TextView) findViewById(R.id.setting_logout);
        // Login state is read only when the views are bound, so the logout row keeps this
        // visibility until the screen is recreated.
        if (AppHelper.isLoggedIn()) {
            mLogoutTv.setVisibility(View.VISIBLE);
        }else {
            mLogoutTv.setVisibility(View.GONE);
        }
    }
    public void initOpration(){
        bar_title.setText("设置");
        iv_erweima.setVisibility(View.INVISIBLE);
        back_title.setVisibility(View.GONE);

        initUserAudioCacheSizeTv();

        // The default true matches the read in change_alert, so a never-set preference shows as
        // open and the first tap switches it off.
        if (PrefsHelper.getBoolean(this, "is_alert_open_class", true)){
            iv_set_alert.setImageResource(R.drawable.set_open);
        }else {
            iv_set_alert.setImageResource(R.drawable.set_close);
        }
        // Both cache switches default to off, matching the defaults read in change_234_cache and
        // change_videocache.
        if (PrefsHelper.getBoolean(this, "is_start_234cache", false)){
            iv_234_cache.setImageResource(R.drawable.set_open);
        }else {
            iv_234_cache.setImageResource(R.drawable.set_close);
        }

        if (PrefsHelper.getBoolean(this, "is_start_videocache", false)){
            iv_start_videocache.setImageResource(R.drawable.set_open);
        }else {
            iv_start_videocache.setImageResource(R.drawable.set_close);
        }
        // Example: with an SD card present and no stored choice, the default true selects the SD
        // card label and its formatted size. Without a card, the stored choice is ignored and
        // phone storage is shown.
        if (hasExtSDCard){
            if (PrefsHelper.getBoolean(this,"is_choose_SDCard",true)){
                tv_download_choose_name.setText("SD卡存储");
                tv_download_choose_size.setText(StorageUtils.formatSize(StorageUtils.getExtSdCardPath(this)));
            }else {
                tv_download_choose_name.setText("手机存储");
                tv_download_choose_size.setText(StorageUtils.formatSize(Environment.getExternalStorageDirectory().getPath()));
            }
        }else {
            tv_download_choose_name.setText("手机存储");
            tv_download_choose_size.setText(StorageUtils.formatSize(Environment.getExternalStorageDirectory().getPath()));
        }
    }
    @Override
    public void initListener() {
        action_bar_back.setOnClickListener(this);
        rl_setting_01.setOnClickListener(this);
        rl_setting_03.setOnClickListener(this);
        rl_setting_04.setOnClickListener(this);
        rl_clean_cache.setOnClickListener(this);
        rl_setting_download_path_choose.setOnClickListener(this);
        mLogoutTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.rl_setting_01: // 推送提醒
                // The analytics event is sent before toggling, on every tap in either direction.
                StatsTracker.onEventWithLabel(SettingActivity.this, "push", "我-设置-推送提醒");
                change_alert();
                break;
            case R.id.rl_setting_04: // 视频缓存
                change_videocache();
                break;
            case R.id.rl_setting_03: // 234缓存
                change_234_cache();
                break;
            case R.id.rl_clean_cache:
                showCleanAudioCacheDialog();
                break;

            case R.id.rl_setting_download_path_choose:
                if (hasExtSDCard) {
                    showChooseDialog();
                } else {
                    ToastUtil.showToast(this, "您的手机缺少外置SD卡,无法选择!", 0);
                }
                break;

            case R.id.setting_logout:
                // Confirming shows a progress dialog and only registers a callback. The screen
                // closes only when AppHelper invokes onLoginComplete.
                final MessageDialog dialog = new MessageDialog(this);
                dialog.setTitleText("确定要退出吗");
                dialog.setMessageText("为了考试，再多学一会");
                dialog.setNegativeButton("取消", new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确认", new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(DialogInterface dialog) {
                        showProgressDialog();
                        AppHelper.registerLoginCallback(new AppHelper.LoginCallback() {
                            @Override
                            public void onLoginComplete() {
                                // Closes any living-SDK screen before finishing this one, then
                                // drops the progress dialog and reports success.
                                LivingJumpAppUtils.shutLivingActivity();
                                finish();
                                dismissProgressDialog();
                                showToast("退出成功");
                            }
                        });
                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the storage popup is open, back only dismisses it. Otherwise, including before any
        // popup was created, the normal back behaviour runs.
        if (popChooseDialog!=null){
            if (popChooseDialog.isShowing()){
                popChooseDialog.dismiss();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }

    }

    private void change_alert(){
        if (PrefsHelper.getBoolean(this, "is_alert_open_class", true)){//已经开启
            iv_set_alert.setImageResource(R.drawable.set_close);
            PrefsHelper.setBoolean(this,"is_alert_open_class",false);
            // Turning off stops JPush delivery for the application context, and turning on resumes
            // it. Only enabling shows a confirmation toast.
            JPushInterface.stopPush(getApplicationContext());
        }else {
            iv_set_alert.setImageResource(R.drawable.set_open);
            PrefsHelper.setBoolean(this,"is_alert_open_class",true);
            Toast.makeText(getApplication(),"设置成功!",Toast.LENGTH_SHORT).show();
            JPushInterface.resumePush(getApplicationContext());
        }
    }

    private void change_videocache() {
        if (PrefsHelper.getBoolean(this, "is_start_videocache", false)){
            iv_start_videocache.setImageResource(R.drawable.set_close);
            PrefsHelper.setBoolean(this,"is_start_videocache",false);
            // The preference and the ShareImageUtils flag are written together, so the icon, the
            // stored value and the cache setting stay in step.
            ShareImageUtils.getInstance().setVideoCacheEnabled(this, false);
        }else {
            iv_start_videocache.setImageResource(R.drawable.set_open);
            PrefsHelper.setBoolean(this,"is_start_videocache",true);
            ShareImageUtils.getInstance().setVideoCacheEnabled(this, true);
        }
    }

    private void showCleanAudioCacheDialog() {
        MessageDialog dialog = new MessageDialog(SettingActivity.this);
        dialog.setTitleText("温馨提示");
        dialog.setMessageText("清除缓存后将无法播放考试录音。");
        // Here the positive button is the one that cancels; clearing is wired to the negative
        // button, whose label confirms.
        dialog.setPositiveButton("暂不清除", new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("确定清除", new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                // Dismissing first leaves only the progress dialog from cleanAudioCache on screen.
                dialog.dismiss();
                // 清除
                cleanAudioCache();

            }
        });
        dialog.show();
    }

    private void cleanAudioCache() {
        // The cache path is cleared on the background scheduler, and results come back on the main
        // thread because handleCleanResult touches views. On success only onNext is emitted, so the progress
        // dialog is closed in handleCleanResult.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A false result from the delete is turned into onError, so the observer shows the
                // failure toast instead of success.
                if (FileUtils.deleteAllInDir(PthUtils.getCacheFilePath())) {
                    emitter.onNext("");
                } else {
                    emitter.onError(new Exception("cache not cleared"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(final Disposable disposable) {
                        // Runs when the subscription starts, before the deletion finishes, so the
                        // dialog covers the whole background clear.
                        showProgressDialog();

                    }

                    @Override
                    public void onNext(Object o) {
                        // The value is the empty string sent by the emitter; handleCleanResult
                        // does not use it.
                        handleCleanResult((String) o);
                    }

                    private void handleCleanResult(String o) {
                        dismissProgressDialog();
                        showToast("清除成功");
                        // Re-reading the folder size lets the label show the cleared state.
                        initUserAudioCacheSizeTv();

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showToast("清除失败");
                        // The label is refreshed on failure too, since the folder's size may have
                        // changed before deletion stopped.
                        initUserAudioCacheSizeTv();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }

    private void initUserAudioCacheSizeTv() {
        // Called at setup and after each clear attempt. It formats the size of the same folder
        // that cleanAudioCache empties.
        tv_audio_cache_size.setText(PthUtils.formatPathSize(PthUtils.getCacheFilePath()));
    }

    private void change_234_cache() {
        // Only the preference and the icon change here; nothing else is notified from this screen.
        if (PrefsHelper.getBoolean(this, "is_start_234cache", false)){
            iv_234_cache.setImageResource(R.drawable.set_close);
            PrefsHelper.setBoolean(this,"is_start_234cache",false);
        }else {
            iv_234_cache.setImageResource(R.drawable.set_open);
            PrefsHelper.setBoolean(this,"is_start_234cache",true);
        }
    }
    public void showChooseDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the view becomes the PopupWindow's content.
        View contentView = inflater.inflate(R.layout.dialog_choose_path_1, null);
        TextView tvSpacePhone = (TextView) contentView.findViewById(R.id.tv_space_phone);
        TextView tvSpaceSd = (TextView) contentView.findViewById(R.id.tv_space_sd);
        TextView popOkTv = (TextView) contentView.findViewById(R.id.pop_ok_tv);
        TextView popCancleTv = (TextView) contentView.findViewById(R.id.pop_cancle_tv);
        final CheckBox phoneCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox_phone);
        final CheckBox sdCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox_sd);
        RelativeLayout rlSd = (RelativeLayout) contentView.findViewById(R.id.rl_sd);
        RelativeLayout rlPhone = (RelativeLayout) contentView.findViewById(R.id.rl_phone);

        tvSpacePhone.setText(StorageUtils.formatSize(Environment.getExternalStorageDirectory().getPath()));
        tvSpaceSd.setText(StorageUtils.formatSize(StorageUtils.getExtSdCardPath(this)));

        // A value of -1 is MATCH_PARENT for both width and height, so the popup fills the window.
        // It is stored in the field before showing so that onBackPressed can dismiss it.
        popChooseDialog = new PopupWindow(contentView, -1, -1);
        // Showing is skipped while the activity is finishing. The listeners below are still wired
        // to the view either way.
        if(!isFinishing()){
            popChooseDialog.showAtLocation((View) findViewById(R.id.ll_root), Gravity.NO_GRAVITY, 0, 0);
        }

        // The two row handlers keep both boxes from being checked at once: checking one clears the
        // other, while tapping a checked row unchecks it, so both can end up unchecked.
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneCheckBox.isChecked()) {
                    phoneCheckBox.setChecked(false);
                } else {
                    phoneCheckBox.setChecked(true);
                    sdCheckBox.setChecked(false);
                }
            }
        });

        rlSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sdCheckBox.isChecked()) {
                    sdCheckBox.setChecked(false);
                } else {
                    sdCheckBox.setChecked(true);
                    phoneCheckBox.setChecked(false);
                }
            }
        });

        // The initial state comes from is_choose_SDCard, with the same default true used in
        // initOpration.
        if (PrefsHelper.getBoolean(this, "is_choose_SDCard", true)) {
            sdCheckBox.setChecked(true);
            phoneCheckBox.setChecked(false);
        } else {
            sdCheckBox.setChecked(false);
            phoneCheckBox.setChecked(true);
        }
        // Marks the chooser as shown as soon as it opens, whether or not the user confirms.
        ChooseSettings.setChooseShown(this,true);
        popOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither box checked, the popup stays open and only a toast is shown.
                if ((!sdCheckBox.isChecked()) && (!phoneCheckBox.isChecked())) {
                    ToastUtil.showToast(SettingActivity.this, "请选择一个存储位置", 0);
                    return;
                } else {
                    // Traced: SD checked and phone unchecked gives true; phone checked and SD
                    // unchecked gives false. Both checked, which the row handlers prevent, would
                    // also give true.
                    boolean saveToSdcard = sdCheckBox.isChecked() && !phoneCheckBox.isChecked();
                    if ((sdCheckBox.isChecked()) && phoneCheckBox.isChecked())
                        saveToSdcard = true;
                    else if ((!sdCheckBox.isChecked()) && (phoneCheckBox.isChecked()))
                        saveToSdcard = false;
                    // The row label is updated directly from the choice rather than by re-reading
                    // preferences, showing the chosen location's formatted size.
                    ChooseSettings.setUseSdCard(SettingActivity.this, saveToSdcard);
                    if (saveToSdcard) {
                        tv_download_choose_name.setText("SD卡存储");
                        tv_download_choose_size.setText(StorageUtils.formatSize(StorageUtils.getExtSdCardPath(SettingActivity.this)));
                    } else {
                        tv_download_choose_name.setText("手机存储");
                        tv_download_choose_size.setText(StorageUtils.formatSize(Environment.getExternalStorageDirectory().getPath()));
                    }
                    popChooseDialog.dismiss();
                }
            }
        });

        popCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the checkbox changes; nothing is saved.
                popChooseDialog.dismiss();
            }
        });
    }


}
