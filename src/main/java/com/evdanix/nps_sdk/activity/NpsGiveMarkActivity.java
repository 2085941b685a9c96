/*
 * Shows a 1-to-10 rating screen, sends the chosen score to the server, and then offers a share
 * dialog or a feedback dialog depending on that score. onCreate maps each radio button id to its
 * score, styles three button labels and wires up the submit button. The submit handler checks the
 * network and any pending request, then opens the dialog with the cached share text or fetches
 * that text first through loadShareDoc. It also posts the score through NpsRepository. The flags
 * submitted, submitting and shareState are written by the async callbacks and read by the handler
 * to block repeat submits, and the activity listens on the default EventBus between onCreate and
 * onDestroy.
 */
package com.evdanix.nps_sdk.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evdanix.library.duia_utils.DimenUtils;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.evdanix.library.duia_utils.TextUtils;
import com.evdanix.library.duia_utils.AppUtils;
import com.evdanix.library.share.ShareUtils;
import com.evdanix.nps_sdk.R;
import com.evdanix.nps_sdk.api.NpsApi;
import com.evdanix.nps_sdk.api.ShareDocCallback;
import com.evdanix.nps_sdk.manager.NpsManager;
import com.evdanix.nps_sdk.manager.NpsRepository;
import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.CloseNpsGiveMarkActivityEvent;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.dialog.NpsDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpsGiveMarkActivity extends Activity {

    /**
     * 是否提交过评分
     */
    boolean submitted = false;
    /**
     * 是否正在提交
     */
    boolean submitting = false;
    TextView submitView;
    RadioGroup scoreGroup;

    /**
     * Share-text load states; only STATE_LOADING is read, by the submit handler, to refuse a click
     * while a fetch is running.
     */
    final int STATE_INIT = 0;
    final int STATE_LOADING = -1;
    final int STATE_LOADED = -2;
    final int STATE_FAILED = -3;

    /**
     * 分享信息的加载状态
     */
    int shareState = STATE_INIT;

    /**
     * Set only by a successful loadShareDoc and left unchanged after a failed fetch, so a later
     * submit fetches again while this is still null.
     */
    private NpsShareDoc shareDoc = null;

    /**
     * Read from the "userId" extra; it stays -1 when the extra is absent, and then no score is
     * sent to the server.
     */
    int userId = -1;

    /**
     * Ordered from 10 down to 1 so that the score for an index is the array length minus that
     * index.
     */
    int[] scoreButtonIds = {
            R.id.nps_give_mark_is_mark_score_rb10,
            R.id.nps_give_mark_is_mark_score_rb9,
            R.id.nps_give_mark_is_mark_score_rb8,
            R.id.nps_give_mark_is_mark_score_rb7,
            R.id.nps_give_mark_is_mark_score_rb6,
            R.id.nps_give_mark_is_mark_score_rb5,
            R.id.nps_give_mark_is_mark_score_rb4,
            R.id.nps_give_mark_is_mark_score_rb3,
            R.id.nps_give_mark_is_mark_score_rb2,
            R.id.nps_give_mark_is_mark_score_rb1,
    };

    /**
     * Maps a radio button view id to its score; filled at the start of onCreate from
     * scoreButtonIds.
     */
    SparseArray<Integer> buttonScores = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("userId", -1);

        //--- 先初始化map，{R.id.nps_give_mark_is_mark_score_rb10 --- 10,R.id.nps_give_mark_is_mark_score_rb1 --- 1,.....}
        for (int i = 0; i < scoreButtonIds.length; i++) {
            // Example: index 0 (rb10) gives 10 - 0 = 10, and index 9 (rb1) gives 10 - 9 = 1; no
            // index here yields a negative value, so abs leaves each value as it is.
            buttonScores.put(scoreButtonIds[i], Math.abs(scoreButtonIds.length - i));
        }

        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so closeThis receives events only while
        // the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.nps_activity_give_a_mark_layout);

        //--- 设置标题：前缀 + 用户名 + 后缀
        TextView titleView = (TextView) findViewById(R.id.nps_give_mark_is_share_tv);
        titleView.setText(TextUtils.format(getString(R.string.nps_give_mark_activity_title_prefix), AppUtils.getUserName(getApplicationContext()), getString(R.string.nps_give_mark_activity_title_suffix)));

        //--- 给radioGrop选项设置数值的小字体
        RadioButton button10 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb10);
        RadioButton button7 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb7);
        RadioButton button1 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb1);
        String score10 = button10.getText().toString();
        String score7 = button7.getText().toString();
        String score1 = button1.getText().toString();
        // From index 6 to the end, the labels of the 10, 7 and 1 buttons get the sub color and a
        // 13sp size, and the same two span objects are reused on all three strings. Each label
        // needs at least six characters, or setSpan throws.
        ForegroundColorSpan subColor = new ForegroundColorSpan(getResources().getColor(R.color.nps_mark_score_sub));
        AbsoluteSizeSpan subSize = new AbsoluteSizeSpan(DimenUtils.spToPx(getApplicationContext(), 13.0F));
        SpannableString scoreSpan;
        scoreSpan = new SpannableString(score10);
        scoreSpan.setSpan(subColor, 6, score10.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(subSize, 6, score10.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        button10.setText(scoreSpan);
        scoreSpan = new SpannableString(score7);
        scoreSpan.setSpan(subColor, 6, score7.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(subSize, 6, score7.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        button7.setText(scoreSpan);
        scoreSpan = new SpannableString(score1);
        scoreSpan.setSpan(subColor, 6, score1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(subSize, 6, score1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        button1.setText(scoreSpan);

        //--- 设置返回
        findViewById(R.id.nps_give_a_mark_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //--- 设置提交点击事件
        scoreGroup = (RadioGroup) findViewById(R.id.nps_give_mark_is_mark_score_rg);
        submitView = (TextView) findViewById(R.id.nps_give_a_mark_submit_tv);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已经提交过了
                if (submitted) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.nps_no_net), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blocks a second submit while the score request or a share-text fetch is still
                // pending.
                if (submitting || shareState == STATE_LOADING) {
                    Toast.makeText(getApplicationContext(), getString(R.string.nps_submiting), Toast.LENGTH_SHORT).show();
                    return;
                }
                int score;
                int selectedId = scoreGroup.getCheckedRadioButtonId();
                // RadioGroup returns -1 when no button is checked.
                if (selectedId == -1) {
                    Toast.makeText(getApplicationContext(), getString(R.string.nps_mark_score_no_select), Toast.LENGTH_SHORT).show();
                    return;
                }
                score = buttonScores.get(selectedId);
                // Scores 7 to 10 count as recommending and lead to the share branch, while 1 to 6
                // lead to feedback; for example, 7 gives true and 6 gives false.
                final boolean recommend = score >= 7;

                if (null != shareDoc) {
                    showShareDialog(NpsGiveMarkActivity.this, recommend, shareDoc);
                } else {
                    //--- 分享文案没加载成功，那就再去拉一次
                    final boolean isPositive = recommend;
                    // The callback checks the field rather than its argument, and both are null
                    // after a failed fetch; the toast shows only when the stored environment is 1
                    // or 2, while the log line is always written.
                    loadShareDoc(new ShareDocCallback() {
                        @Override
                        public void onResult(Object doc) {
                            if (null != shareDoc) {
                                showShareDialog(NpsGiveMarkActivity.this, isPositive, shareDoc);
                            } else {
                                int environment = PrefsUtils.getInt(getApplicationContext(), "environment", 0);
                                if (environment == 2 || environment == 1) {
                                    Toast.makeText(getApplicationContext(), "获取分享文案失败，我咋分享啊,快去后台配置吧", Toast.LENGTH_SHORT).show();
                                }
                                Log.e(NpsGiveMarkActivity.class.getSimpleName(), "获取分享文案失败，我咋分享啊");
                            }
                        }
                    });
                }

                // The dialog path above runs whether or not the score is sent; sending requires a
                // userId of zero or more.
                if (userId >= 0) {
                    //--- 提交给服务端
                    submitting = true;
                    NpsRepository.getInstance().submitScore(getApplicationContext(), score, userId, new NpsRepository.SubmitCallback() {
                        @Override
                        public void onSuccess() {
                            submitted = true;
                            submitting = false;

                            if (null != submitView) {
                                submitView.setText(getString(R.string.nps_submited));
                            }

                        }

                        @Override
                        public void onFailure() {
                            // Only the in-flight flag is cleared, so the user can press submit
                            // again.
                            submitting = false;
                        }
                    });
                }

                // Stored on every click that gets past the checks, even when no request was made;
                // NpsRepository.resendFailedScore reads it to retry a failed submit.
                PrefsUtils.putInt(getApplicationContext(), "lastMarkScore", score);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 拉取分享文案
     */
    private void loadShareDoc(final ShareDocCallback callback) {
        // Set before the request so that the submit handler rejects clicks until one of the
        // callbacks below changes it.
        shareState = STATE_LOADING;
        //--- 向服务端拉分享文案
        NpsApi.getShareApi(getApplication()).fetchShareDoc(NpsRepository.getInstance().getAppType(getApplicationContext())).enqueue(new Callback<BaseModle<NpsShareDoc>>() {
            @Override
            public void onResponse(Call<BaseModle<NpsShareDoc>> call, Response<BaseModle<NpsShareDoc>> response) {
                // A missing body or a state other than 0 is treated like a network failure by
                // calling onFailure directly with a null call.
                if (null == response || null == response.body() || response.body().getState() != 0) {
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0"));
                    return;
                }
                shareState = STATE_LOADED;
                shareDoc = response.body().getResInfo();

                if (null != callback) {
                    callback.onResult(shareDoc);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<NpsShareDoc>> call, Throwable t) {
                // shareDoc is left unchanged, and the callback receives null.
                shareState = STATE_FAILED;

                if (null != callback) {
                    callback.onResult(null);
                }
                Log.e(NpsGiveMarkActivity.class.getSimpleName(), "onCreate findNpsShareList Failure t = " + Log.getStackTraceString(t));
            }
        });
    }

    /**
     * 弹出对应的分享弹窗
     */
    private void showShareDialog(final Activity activity, final boolean recommend, final NpsShareDoc doc) {
        // Returns without showing anything if the activity is finishing, or destroyed on API 17
        // and later, because the fetch can complete after the screen is gone; isDestroyed does not
        // exist below API 17.
        if (null == activity || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 ? activity.isDestroyed() : false)) {
            return;
        }

        // The dialog title is taken from the document according to the recommend flag.
        NpsDialog dialog = new NpsDialog(activity, doc.getPopAlertTitle(recommend), "", "", new NpsDialog.DialogListener() {
            @Override
            public void onConfirm() {
                //--- 按钮，分享或反馈
                if (recommend) {
                    //--- 分享
                    MobclickAgent.onEvent(getApplication(), "nps_share");
                    // Shares the generic title, content and links, and the customize callback
                    // replaces the URL and text with the document's own fields when the target
                    // platform is SinaWeibo.
                    ShareUtils.share(activity.getApplicationContext(), doc.getTxTitle(), doc.getTxContent(),
                            doc.getTxLink(), doc.getTxUrl(), new ShareContentCustomizeCallback() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                    if (platform.getName().equals(SinaWeibo.NAME)) { //新浪微博
                                        paramsToShare.setUrl(doc.getWeiboLink());
                                        paramsToShare.setText(doc.getWeiboContent());
                                    }
                                }
                            });
                } else {
                    //--- 反馈
                    NpsManager.getInstance().sendShareBroadcast(getApplicationContext(), "nps_feedback");
                    // Only the feedback branch closes the screen; after a share the activity stays
                    // open.
                    finish();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }


    /**
     * Any post of CloseNpsGiveMarkActivityEvent on the default bus closes this screen.
     */
    @Subscribe
    public void closeThis(CloseNpsGiveMarkActivityEvent event) {
        finish();
    }
}
