/*
 * Shows the result of one test on a content. The score of the report bean's first content, times
 * 20, picks the star image and message, is uploaded as the user's points, and may trigger a
 * one-time rating prompt. onCreate runs initdata before initListener, and both click handlers read
 * serverBean and mContentId. The details view plays the audio at mAudioPath; onPause stops
 * whichever view is playing, and onDestroy releases the shared audio player. From here the user
 * can practise the content again or retake the test.
 */
package com.evdanix.app.putonghua.activity.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.activity.practice.PTHPracticeActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.db.ContentDao;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.AudioPlayer;
import com.evdanix.app.putonghua.view.MessageDialog;
import com.evdanix.app.putonghua.view.PTHReportDetailsView;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 *测试报告页面
 */

public class NanDianTuPoReportActivity extends RxFragmentActivity {


    private ImageView mPthIvNandianClose;
    private ImageView mPthIvNandianReportStar;
    private TextView mPthTvNandianReportExplain;
    private TextView mPthTvNandianReportState;
    private PTHReportDetailsView mPthRvNandianReportDetails;
    private Context mContext;
    /**
     * Holds the score on the scale the star bands use, which is the bean's score times 20; for
     * example, 4.5 becomes 90.
     */
    private double mScore;
    private PTHTestServerBean serverBean;
    private long mContentId;
    private String mAudioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_nan_dian_tu_po_report);
        initView();
        initdata();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
        // currentPlayingView is static and shared by the details views. It is stopped and cleared
        // here so no playback continues after the screen is hidden.
        if (PTHReportDetailsView.currentPlayingView != null) {
            PTHReportDetailsView.currentPlayingView.stopPlayback();
            PTHReportDetailsView.currentPlayingView = null;
        }

    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Releases the singleton player when this screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    private void initView() {
        mPthIvNandianClose = (ImageView) findViewById(R.id.pth_iv_nandian_close);
        mPthIvNandianReportStar = (ImageView) findViewById(R.id.pth_iv_nandian_report_star);
        mPthTvNandianReportExplain = (TextView) findViewById(R.id.pth_tv_nandian_report_explain);
        mPthTvNandianReportState = (TextView) findViewById(R.id.pth_tv_nandian_report_state);
        mPthRvNandianReportDetails = (PTHReportDetailsView) findViewById(R.id.pth_nandian_report_details);
    }

    private void initdata() {
        // The caller must supply these three extras, and the report bean must hold at least one
        // group with one content, because only the first of each is read.
        serverBean = (PTHTestServerBean) getIntent().getExtras().getSerializable("REPORT_DATA_KEY");
        mContentId = getIntent().getExtras().getLong("CONTENT_ID_INTENT_KEY");
        mAudioPath = getIntent().getExtras().getString("AUDIO_PATH_INTENT_KEY");
        mScore = serverBean.getGroups().get(0).getContents().get(0).getScore() * 20;
        //上传
        submitPointResult(mScore);
        // Scores of 87 or more may show the rating prompt, which showHaoPing limits to one
        // appearance.
        if (mScore >= 87) {
            //弹出好评框
            showHaoPing();
        }
        // The bands match the list screen's star steps, and both bands below 70 use the empty-star
        // image, differing only in message. A score of 90 falls under the < 92 branch and gets the
        // two-star image.
        if (mScore < 60) {
            mPthIvNandianReportStar.setImageDrawable(getResources().getDrawable(R.drawable.pth_nandian_report_star0));
            mPthTvNandianReportExplain.setText("此关未过,继续努力fighting干吧!");
        } else if (mScore < 70) {
            mPthIvNandianReportStar.setImageDrawable(getResources().getDrawable(R.drawable.pth_nandian_report_star0));
            mPthTvNandianReportExplain.setText("轻轻越过,还不错哦");
        } else if (mScore < 80) {
            mPthIvNandianReportStar.setImageDrawable(getResources().getDrawable(R.drawable.pth_nandian_report_star1));
            mPthTvNandianReportExplain.setText("轻轻越过,还不错哦");
        } else if (mScore < 87) {
            mPthIvNandianReportStar.setImageDrawable(getResources().getDrawable(R.drawable.pth_nandian_report_star15));
            mPthTvNandianReportExplain.setText("轻轻越过,还不错哦");
        } else if (mScore < 92) {
            mPthIvNandianReportStar.setImageDrawable(getResources().getDrawable(R.drawable.pth_nandian_report_star2));
            mPthTvNandianReportExplain.setText("大步跨过,非常棒");
        } else if (mScore < 97) {
            mPthIvNandianReportStar.setImageDrawable(getResources().getDrawable(R.drawable.pth_nandian_report_star25));
            mPthTvNandianReportExplain.setText("大步跨过,非常棒");
        } else {
            mPthIvNandianReportStar.setImageDrawable(getResources().getDrawable(R.drawable.pth_nandian_report_star3));
            mPthTvNandianReportExplain.setText("此关拦不住你,请收下我的膝盖");
        }
        // Shows the first group's details. Tapping exercise reopens practice for the same content
        // with test mode off, using the group's secondType as the practice type.
        mPthRvNandianReportDetails.setData(serverBean.getGroups().get(0), 100, mAudioPath, new PTHReportDetailsView.ExerciseClickListener() {
            @Override
            public void onExerciseClick() {
                Intent intent = new Intent(mContext, PTHPracticeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("IM_SOURCE", 2);//2为难点突破
                bundle.putLong("CONTENT_ID_INTENT_KEY", mContentId);
                bundle.putInt("PRACTICE_TYPE_KEY", serverBean.getGroups().get(0).getSecondType());
                bundle.putBoolean("PRACTICE_IS_SHOW_TEST", false);
                bundle.putSerializable("PRACTICE_KAO_DATA", null);
                bundle.putString("TITLE_NAME_KEY",serverBean.getGroups().get(0).getContents().get(0).getTitle() );
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void showHaoPing() {
        // The flag defaults to true and is cleared before the dialog shows, so the prompt appears
        // at most once while the preference is kept, whether the user confirms or cancels.
        if (PrefsUtils.getBoolean(mContext, "is_show_haoping", true)) {
            PrefsUtils.putBoolean(mContext, "is_show_haoping", false);
            MessageDialog messageDialog = new MessageDialog(mContext);
            messageDialog.setTitleText(mContext.getResources().getString(R.string.pth_haoping_title));
            messageDialog.setMessageText(mContext.getResources().getString(R.string.pth_haoping_messate));
            messageDialog.setNegativeButton("取消", null);
            messageDialog.setPositiveButton("确认", new MessageDialog.ButtonClickListener() {
                @Override
                public void onClick2(DialogInterface dialogInterface) {
                    try {
                        // Opens the store page for this app's own package. Any failure, such as no
                        // app handling market: links, is only printed.
                        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            });
            messageDialog.show();
        }
    }

    private void submitPointResult(double mNew) {
        // The content is looked up locally only to get its group id, which the API needs along
        // with the content id, user id and score. The success response is ignored.
        ContentDao dao = new ContentDao();
        PTHContent content = dao.getContentAndTitles(mContext, mContentId);
        MandarinApiClient.getApiService().submitUserPoint(content.getGroup_id(), mContentId, AppHelper.getUserId(), mNew)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String s) {

                    }
                });


    }

    private void initListener() {
        //关闭
        RxView.clicks(mPthIvNandianClose).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object integer) throws Exception {

                finish();
            }
        });
        //过关状态
        RxView.clicks(mPthTvNandianReportState).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object integer) throws Exception {
                // Retake starts the loading screen for this content with source 2, then finishes
                // the report so Back skips it.
                Intent intent = new Intent(mContext, ImTestLoadingActivity.class);
                intent.putExtra("ISE_ID_INTENT_KEY", mContentId);
                intent.putExtra("IM_SOURCE", 2);//2为难点突破
                intent.putExtra("TITLE_NAME_KEY", serverBean.getGroups().get(0).getContents().get(0).getTitle());
                startActivity(intent);
                finish();
            }
        });


    }
}
