/*
 * Loads an exam's question list by id from the network, resolves each entry against the local
 * title store, sorts the resolved titles into three buckets by type 1, 2 and 3, and fills three
 * preview panels plus a fixed fourth panel. Control runs from initResources, which reads the
 * intent extras, to initData, whose success callback hands the list to findAllPTHTitles. When that
 * grouping stream completes it calls setViewData. The start button accepts only when all three
 * buckets are non-empty, then passes the full title list on to ExamEntryUtils.
 */
package com.evdanix.app.putonghua.activity.exam;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.ExamSimpleTitle;
import com.evdanix.app.putonghua.db.TitleDao;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.ExamEntryUtils;
import com.evdanix.app.putonghua.view.PTHPreviewDetailsView;
import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.DefaultSort;
import com.willowtreeapps.spruce.sort.LinearSort;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考预览界面
 */
public class ExamPreviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBarTitle;
    /**
     * Exam id from the intent extra, 0 when the extra or intent is missing; used both for the
     * request and for starting the exam.
     */
    private long mExamId;
    /**
     * Null when the intent lacks the name extra.
     */
    private String mExamName;
    private PTHPreviewDetailsView mExamPreviewOnePrdv;
    private PTHPreviewDetailsView mExamPreviewMorePrdv;
    private PTHPreviewDetailsView mExamPreviewEssayPrdv;
    private PTHPreviewDetailsView mExamPreviewSpeakPrdv;
    private LinearLayout mActionBarBack;
    private LinearLayout mExamNoNetLl;
    private TextView mExamPreviewStartTv;
    private LinearLayout mExamPreviewContentViewLl;
    private List<ExamSimpleTitle> mExamSimpleTitles;
    /**
     * Every title the DAO resolved, before any type filtering; this whole list, not the buckets,
     * is what the start button passes on.
     */
    private ArrayList<PTHTitle> mPTHTitles;
    /**
     * The three buckets stay null until a successful load, and onClick treats null like empty.
     */
    private ArrayList<PTHTitle> mPTHOneTitles;
    private ArrayList<PTHTitle> mPTHMoreTitles;
    private ArrayList<PTHTitle> mPTHEssayTitles;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_exam_preview);
        initView();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initResources() {
        // Zero delay and zero duration make this grow animation apply at once, before any data
        // arrives.
        new Spruce.SpruceBuilder(mExamPreviewContentViewLl).sortWith(new LinearSort(0L, false, LinearSort.Direction.TOP_TO_BOTTOM))
                .animateWith(DefaultAnimations.growAnimator(mExamPreviewContentViewLl, 0L))
                .start();

        Intent intent = getIntent();
        // With no intent, mExamId stays 0 and mExamName stays null.
        if (intent != null) {
            mExamId = intent.getLongExtra("ISE_ID_INTENT_KEY", 0L);
            mExamName = intent.getStringExtra("ISE_NAME_INTENT_KEY");
        }
        mBarTitle.setText(mExamName);

        initData();

    }


    /**
     * 初始化数据
     */
    private void initData() {
        Log.e("devDialog", "showThread:" + Thread.currentThread().getName());
        showProgressDialog();
        // bindToLifecycle ties the request to the activity lifecycle; the network call runs on the
        // io scheduler and callbacks arrive on the main thread, so they may touch views.
        MandarinApiClient.getInstance()
                .getExamTitles(mExamId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<ExamSimpleTitle>>(this) {
                    @Override
                    public void onSuccess(List<ExamSimpleTitle> list) {
                        // The progress dialog is not dismissed here; it stays up until the
                        // grouping stream in findAllPTHTitles ends.
                        mExamNoNetLl.setVisibility(View.GONE);
                        mExamSimpleTitles = list;
                        findAllPTHTitles(list);
                    }

                    @Override
                    public void showMessage(int code, String message, List<ExamSimpleTitle> list) {
                        super.showMessage(code, message, list);
                        mExamNoNetLl.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                        Log.e("devDialog", "dismissThread:" + Thread.currentThread().getName());
                    }
                });

    }

    /**
     * 查找并设置试卷题目
     */
    private void findAllPTHTitles(List<ExamSimpleTitle> list) {
        // Queued on the main thread, so it runs after this callback returns.
        mExamPreviewStartTv.post(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
        mPTHTitles = new ArrayList<>();
        mPTHOneTitles = new ArrayList<>();
        mPTHMoreTitles = new ArrayList<>();
        mPTHEssayTitles = new ArrayList<>();

        // The lookup runs synchronously on the calling thread, which is the main thread here. A
        // null result leaves mPTHTitles empty, so the stream below completes at once and
        // setViewData fills the panels with empty lists.
        ArrayList<PTHTitle> titleList = TitleDao.getInstance().getTitleBySimpleTitles(this, list);
        if (titleList != null)
            mPTHTitles.addAll(titleList);
        // Filtering runs on the io scheduler, while each item and the completion are delivered on
        // the main thread, so the buckets and views are only changed there.
        Observable.fromIterable(mPTHTitles)
                .compose(bindToLifecycle())
                .filter(new Predicate<PTHTitle>() {
                    @Override
                    public boolean test(PTHTitle title) throws Exception {
                        // Drops null entries and any type outside 1 to 3. A title of type 4, for
                        // example, reaches no bucket but still stays in mPTHTitles.
                        return title != null && (title.getType() == 1 || title.getType() == 2 || title.getType() == 3);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PTHTitle>() {
                               @Override
                               public void accept(PTHTitle pthTitle) throws Exception {
                                   // The default branch is never taken, because the filter passes
                                   // only types 1, 2 and 3.
                                   switch (pthTitle.getType()) {
                                       case 1:
                                           mPTHOneTitles.add(pthTitle);
                                           break;
                                       case 2:
                                           mPTHMoreTitles.add(pthTitle);
                                           break;
                                       case 3:
                                           mPTHEssayTitles.add(pthTitle);
                                           break;
                                       default:
                                           break;
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error setViewData is skipped, so the panels are not filled
                                // and the buckets may hold only part of the titles.
                                dismissProgressDialog();
                                Log.e("devDialog", "dismissThread:" + Thread.currentThread().getName());
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                                // Completion comes after every item has been routed, so
                                // setViewData sees the buckets in full.
                                setViewData();
                                dismissProgressDialog();
                                Log.e("devDialog", "dismissThread:" + Thread.currentThread().getName());
                            }
                        });

    }


    /**
     * 设置试卷简介界面的数据
     */
    private void setViewData() {
        // Each panel gets its bucket, its type number and fixed label and score strings.
        mExamPreviewOnePrdv.setData(mPTHOneTitles, 1,
                "\u8bfb\u5355\u97f3\u8282\u8bcd", "10\u5206");
        mExamPreviewMorePrdv.setData(mPTHMoreTitles, 2,
                "\u8bfb\u53cc\u97f3\u8282\u8bcd", "20\u5206");
        mExamPreviewEssayPrdv.setData(mPTHEssayTitles, 3,
                "400\u5b57\u77ed\u6587\u6717\u8bfb", "30\u5206");


        // The fourth panel has no titles; it shows only a fixed score, title and default text from
        // the string resources.
        mExamPreviewSpeakPrdv.setScoreStr("40\u5206");
        mExamPreviewSpeakPrdv.setTitle("\u8bf4\u8bdd");
        mExamPreviewSpeakPrdv.showPlainText(getString(R.string.exam_speak_default_content));

        // Starts each child 25 ms after the previous one, and each fades in over 250 ms.
        new Spruce.SpruceBuilder(mExamPreviewContentViewLl)
                .sortWith(new DefaultSort(25L))
                .animateWith(DefaultAnimations.fadeInAnimator(mExamPreviewContentViewLl, 250L))
                .start();

    }

    @Override
    public void initListener() {
        // Both views share this activity's onClick, which tells them apart by view id.
        mActionBarBack.setOnClickListener(this);
        mExamPreviewStartTv.setOnClickListener(this);
    }

    public void initView() {
        mBarTitle = (TextView) findViewById(R.id.bar_title);
        mExamPreviewOnePrdv = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_one_ppdv);
        mExamPreviewMorePrdv = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_more_ppdv);
        mExamPreviewEssayPrdv = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_essay_ppdv);
        mExamPreviewSpeakPrdv = (PTHPreviewDetailsView) findViewById(R.id.exam_preview_speak_ppdv);
        mActionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);
        mExamNoNetLl = (LinearLayout) findViewById(R.id.exam_no_net_ll);
        mExamPreviewStartTv = (TextView) findViewById(R.id.exam_preview_start_tv);
        mExamPreviewContentViewLl = (LinearLayout) findViewById(R.id.exam_preview_content_ll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.exam_preview_start_tv:
                // All three buckets must be non-null and non-empty. An exam with 10 type 1 and 5
                // type 2 titles but no type 3 title is refused with a toast.
                if (mPTHOneTitles == null || mPTHOneTitles.size() == 0 ||
                        mPTHMoreTitles == null || mPTHMoreTitles.size() == 0 ||
                        mPTHEssayTitles == null || mPTHEssayTitles.size() == 0) {
                    showToast(getString(R.string.exam_data_no_complete));
                    return;
                }


                // Passes the unfiltered title list, the exam id and an empty string. The event is
                // logged and the activity closes only when the call returns true.
                if (ExamEntryUtils.startExamShareOrTest(this, mPTHTitles, mExamId, "", getSupportFragmentManager())) {
                    StatsTracker.onEvent(this, "mokao_start");
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
