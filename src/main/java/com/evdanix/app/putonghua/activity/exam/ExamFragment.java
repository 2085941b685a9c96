/*
 * Shows the user's exam list with an average-score panel above it, and routes each tap to a login
 * prompt, a share-to-unlock dialog, a past report or a new exam. Every onResume and every
 * pull-to-refresh calls refreshData, which loads the exam list and score from the server and feeds
 * them to the adapter and to refreshScore. The clear button asks for confirmation, then clears the
 * results on the server and reloads. Viewing time is tracked across setUserVisibleHint, onResume
 * and onPause, and a shared flag keeps one start matched with one end.
 */
package com.evdanix.app.putonghua.activity.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseFragment;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.app.putonghua.adapter.ExamListAdapter;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.bean.Exam;
import com.evdanix.app.putonghua.bean.ExamSimpleTitle;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.db.TitleDao;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.view.CirclePointProgressBar;
import com.evdanix.app.putonghua.view.MessageDialog;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.DimenUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试界面.
 */
public class ExamFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, ExamShareDialogFragment.ShareSuccessListener {
    /**
     * These views are looked up in onCreateView, so they stay null until the layout has been
     * inflated.
     */
    Button exam_clear_btn;
    RecyclerView rv_exam_list;
    SmartRefreshLayout mExamRefreshSrl;
    CirclePointProgressBar mExamCppb;
    TextView mExamScoreTv;
    TextView mExamLevelTv;
    TextView mExamCountTv;

    /**
     * Created in initResource; holds the exam rows, the user's past exam records and the lock
     * state that onItemClick reads.
     */
    ExamListAdapter mExamListAdapter;
    /**
     * 是否已经开始计算"活动在用户眼前的"时间了.
     */
    private boolean mStartViewingActivityAlreadyExcute = false;

    /**
     * The page is visible: count an open and start the viewing timer. Hidden: end the timer. The
     * flag records that a timer is running, so onResume does not start a second one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        Log.d("ActivityViewingHours", "ExamFragment setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("ActivityViewingHours", "ExamFragment 显示在用户眼前了，");
            // Counting an open happens only here, on each switch to visible, and not on onResume.
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);
            ActivityViewingTracker.Companion.startFragmentViewing(this);

            mStartViewingActivityAlreadyExcute = true;
        }
        else {
            Log.d("ActivityViewingHours", "ExamFragment 消失在用户眼前了，");
            ActivityViewingTracker.Companion.endFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = false;
        }
    }

    @Override
    protected void initResource() {
        // Built before the views are set up, because initView and initListener both use this
        // adapter.
        mExamListAdapter = new ExamListAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("ActivityViewingHours", "onResume ExamFragment isInTheEyes = " + isInTheEyes());
        // The timer starts here only when this page is the visible one and no timer is already
        // running. Returning from another activity after onPause cleared the flag is such a case.
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours", "onResume ExamFragment 是可见的");
            if (!mStartViewingActivityAlreadyExcute) {
                ActivityViewingTracker.Companion.startFragmentViewing(this);
                mStartViewingActivityAlreadyExcute = true;
            }
        }

        // Reloading on every resume lets a result saved by an exam in another activity appear as
        // soon as the user comes back.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("ActivityViewingHours", "onPause ExamFragment isInTheEyes = " + isInTheEyes());
        // The timer ends only when the page is visible, which matches the condition that started
        // it; clearing the flag lets the next onResume start a new one.
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours", "onPause ExamFragment 是可见的");
            ActivityViewingTracker.Companion.endFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.d("ActivityViewingHours", "ExamFragment onDetach");
        // Clears any viewing state the tracker still holds for this fragment once it leaves its
        // activity.
        new ActivityViewingTracker().clearFragmentViewing(this);

    }

    /**
     * @return true是用户可见了。
     */
    private boolean isInTheEyes() {
        return this.getUserVisibleHint();
    }

    /**
     * 获取考试列表，以及底部显示的成绩.
     */
    private void refreshData() {
        // The server is asked for the list for the current user, with the configured retry count
        // and 1. bindToLifecycle ties the request to this fragment's lifecycle, and results arrive
        // on the main thread because they update views.
        MandarinApiClient.getApiService().getExamList(AppResourceConfig.maxRetryCount, AppHelper.getUserId(), 1)
                .compose(this.<BaseModle<Exam>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Exam>(this.getContext()) {
                    @Override
                    public void onSuccess(Exam exam) {
                        // User records are handed over before setNewData redraws the rows, so each
                        // row can be matched to the user's past attempt.
                        mExamListAdapter.setUserExams(exam.getPthUserExams());
                        mExamListAdapter.setNewData(exam.getPthExams());

                        // A logged-out user always sees the list locked; for a logged-in user the
                        // server's lock value decides.
                        if (AppHelper.isLoggedIn()) {
                            mExamListAdapter.setLockMode(exam.getLock());
                        }
                        else {
                            mExamListAdapter.setLocked(true);
                        }

                        // The pull-to-refresh spinner is stopped on success and on failure alike.
                        if (null != mExamRefreshSrl) {
                            mExamRefreshSrl.finishRefresh();
                        }

                        refreshScore(exam);
                    }

                    @Override
                    public void showMessage(int code, String errorMsg, Exam data) {
                        super.showMessage(code, errorMsg, data);
                        if (null != mExamRefreshSrl) {
                            mExamRefreshSrl.finishRefresh();
                        }
                        // A failed load shows the "no score" state, the same as having no exams.
                        refreshScore(null);
                    }
                });
    }

    private void refreshScore(final Exam exam) {
        // An average is shown only when the server reports a nonzero exam count. Otherwise the
        // panel resets to the placeholder.
        if (null != exam && 0 != exam.getNumber()) {
            // 显示平均分
            mExamCppb.startProgressAnimation(2, new CirclePointProgressBar.OnFinishListener() {
                @Override
                public void onFinish() {
                    // The animations are chained: progress animation, then loop animation, then
                    // the final values are set in the innermost callback.
                    mExamCppb.startLoopAnimation(0, new CirclePointProgressBar.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            // The average is rounded for the number and the ring; for example 85.6
                            // shows as 86 with progress 86. The grade level is computed from the
                            // unrounded 85.6.
                            int score = (int) Math.round(exam.getAverage());
                            mExamScoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
                            mExamScoreTv.setTextColor(getResources().getColor(R.color.pthcolor1));
                            mExamLevelTv.setVisibility(View.VISIBLE);
                            mExamCppb.setAnimProgress((int) Math.round(exam.getAverage()));
                            mExamLevelTv.setText(PthUtils.getGradeLevel(exam.getAverage()));
                            mExamScoreTv.setText(String.valueOf(score));
                            // Reads as "average score of the last N exams", with N taken from the
                            // exam count.
                            mExamCountTv.setText("近" + exam.getNumber() + "次考试平均分数");
                        }
                    });
                }
            });
        }
        else {
            // 显示暂无考试成绩
            mExamCppb.setAnimProgress(0);
            // The same views serve both states, so each branch sets text size, colour and level
            // visibility itself: 34sp for the placeholder word here, 56sp for a score.
            mExamScoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
            mExamLevelTv.setVisibility(View.GONE);
            mExamScoreTv.setText("暂无");
            mExamScoreTv.setTextColor(getResources().getColor(R.color.pth_color_f89d8f));
            mExamCountTv.setText("还没有测试过哦~");
        }
    }

    private void clearExamResult() {
        // After any successful response the list and score are reloaded. A non-empty result that
        // is not "success" in any letter case means there was nothing to clear, and only then is
        // the toast shown; an empty result shows no toast.
        MandarinApiClient.getApiService().clearExamResult(AppHelper.getUserId())
                .compose(this.<BaseModle<String>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(this.mContext) {
                    @Override
                    public void onSuccess(String result) {
                        refreshData();
                        if (!TextUtils.isEmpty(result) && !"success".equals(result.toLowerCase())) {
                            showToast("没有成绩可以清空");
                        }
                    }

                    @Override
                    public void showMessage(int code, String errorMsg, String data) {
                        super.showMessage(code, errorMsg, data);
                        // A failed clear is also written to the log with its error message.
                        android.util.Log.e("clearExamResult failed", errorMsg + "");
                    }
                });
    }

    /**
     * 显示清空考试界面对话框.
     */
    private void showClearDialog() {

        MessageDialog messageDialog = new MessageDialog(this.mContext);
        messageDialog.setTitleText("确定清空所有考试成绩？");
        messageDialog.setMessageText("将清空所有成绩记录和结果，不可恢复。");
        // The negative button is the destructive "clear now" action. It logs the click, closes the
        // dialog and only then starts the request.
        messageDialog.setNegativeButton("确定清空", new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog2) {
                new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(ExamFragment.class, "clear_btn"));
                dialog2.dismiss();
                clearExamResult();
            }
        });
        // The positive button, "not now", only closes the dialog.
        messageDialog.setPositiveButton("暂不清空", new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog2) {
                dialog2.dismiss();
            }
        });
        messageDialog.show();
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // Nested scrolling is off so the list scrolls as one with the surrounding refresh layout;
        // load-more and overscroll drag are off, leaving pull-to-refresh as the only gesture.
        rv_exam_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_exam_list.addItemDecoration(new SpaceItemDecoration(7));
        rv_exam_list.setNestedScrollingEnabled(false);
        rv_exam_list.setAdapter(mExamListAdapter);
        mExamRefreshSrl.setEnableLoadmore(false);
        mExamRefreshSrl.setEnableOverScrollDrag(false);
        rv_exam_list.setFocusable(false);
    }

    @Override
    protected void initListener() {
        // Row taps go to onItemClick, and pull-to-refresh reuses the same refreshData as onResume.
        mExamListAdapter.setOnItemClickListener(this);
        mExamRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Every view field is bound here; the clear button forwards to exam_clear_btn, which opens
        // the confirmation dialog.
        View view = inflater.inflate(R.layout.fragment_exam, container, false);

        rv_exam_list = view.findViewById(R.id.rv_exam_list);

        mExamRefreshSrl = view.findViewById(R.id.exam_refresh_srl);
        mExamCppb = view.findViewById(R.id.exam_score_bg_cppb);
        mExamScoreTv = view.findViewById(R.id.exam_score_tv);
        mExamLevelTv = view.findViewById(R.id.exam_level_tv);
        mExamCountTv = view.findViewById(R.id.exam_count_tv);

        exam_clear_btn = view.findViewById(R.id.exam_clear_btn);
        exam_clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exam_clear_btn();
            }
        });

        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Checks run in order: login first, then lock, then whether this row already has a user
        // record.
        if (!AppHelper.isLoggedIn()) {
            PthUtils.showCustomDialog(mContext, "tiku_index", "r_ztmkzc_tikuregister"); //登录
        }
        else if (mExamListAdapter.isLocked()) {
            // 已锁定，弹出分享解锁
            new ExamShareDialogFragment().show(getChildFragmentManager(), "ExamShareDialogFragment");
            StatsTracker.onEvent(mContext, "exam_share_open"); //解锁按钮点击
            new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(ExamFragment.class, "open_lock"));
        }
        else {
            // A non-null record means the user has taken this exam, so its report opens instead of
            // a new attempt.
            Exam.PTHUserExam userExam = mExamListAdapter.getUserExam(position);
            if (null != userExam) {
                // 查看历史报告
                goHistoryReport((Exam.PTHExam) adapter.getItem(position), userExam);
            }
            else {
                // 创建新考试
                goExam(((Exam.PTHExam) adapter.getItem(position)).getId(), ((Exam.PTHExam) adapter.getItem(position)).getExamName());
            }
        }
    }

    private void goExam(long id, String examName) {
        // The exam id and name go to the preview screen as extras under these keys.
        Intent intent = new Intent(mContext, ExamPreviewActivity.class);
        intent.putExtra("ISE_ID_INTENT_KEY", id);
        intent.putExtra("ISE_NAME_INTENT_KEY", examName);
        startActivity(intent);
    }

    private void goHistoryReport(final Exam.PTHExam pthExam, final Exam.PTHUserExam userExam) {
        // Shows a progress dialog while the exam's question list is fetched; both callbacks close
        // it.
        showProgressDialogCanBack("加载中...", false);
        MandarinApiClient.getApiService().getExamTitles(userExam.getExamId())
                .compose(this.<BaseModle<List<ExamSimpleTitle>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<ExamSimpleTitle>>(mContext) {
                    @Override
                    public void onSuccess(List<ExamSimpleTitle> examSimpleTitles) {
                        // The server returns short title records, and they are turned into full
                        // local titles through TitleDao.
                        List<PTHTitle> pthTitles = TitleDao.getInstance().getTitleBySimpleTitles(mContext, examSimpleTitles);
                        String result = userExam.getResult();
                        PTHTestServerBean pthTestServerBean = null;
                        // The stored result is JSON; it is parsed only when non-empty, so an empty
                        // result leaves the bean null.
                        if (!TextUtils.isEmpty(result)) {
                            pthTestServerBean = new Gson().fromJson(result, PTHTestServerBean.class);
                        }

                        dismissProgressDialog();
                        // Without a stored result there is no report to show, so the user is sent
                        // to a fresh attempt of the same exam.
                        if (null == pthTestServerBean) {
                            showToast("找不到该考试记录，已为您重新开始测试");
                            goExam(pthExam.getId(), pthExam.getExamName());
                        }
                        else {
                            Bundle bundle = new Bundle();
                            android.util.Log.e("xxx", "xxx");
                            bundle.putSerializable("REPORT_DATA_KEY", pthTestServerBean);
                            bundle.putLong("ISE_ID_INTENT_KEY", userExam.getExamId());
                            // The cast holds only if getTitleBySimpleTitles returns an ArrayList.
                            bundle.putSerializable("ISE_DATA_INTENT_KEY", (ArrayList<PTHTitle>) pthTitles);
                            bundle.putInt("REPORT_TYPE_KEY", 1);
                            Intent intent = new Intent(mContext, ExamReportActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void showMessage(int code, String errorMsg, List<ExamSimpleTitle> data) {
                        // A failed title fetch also falls back to a fresh attempt instead of
                        // leaving the user on an error.
                        dismissProgressDialog();
                        showToast("获取考试记录异常，已为您重新开始测试");
                        goExam(pthExam.getId(), pthExam.getExamName());
                    }
                });
    }

    public void exam_clear_btn() {
        showClearDialog();
    }

    @Override
    public void onSuccess() {
        // Share callback: the list is unlocked locally first so rows respond at once. Then the
        // exam frequency is reset and the server is told.
        mExamListAdapter.setLocked(false);
        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(ExamFragment.class, "share_open_lock"));
        PthUtils.resetExamFrequency();

        // Uses the same retry count, user id and 1 as the list request; the response changes
        // nothing on screen.
        MandarinApiClient.getApiService().unlockExams(AppResourceConfig.maxRetryCount, AppHelper.getUserId(), 1)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void showMessage(int code, String errorMsg, Object data) {
                        super.showMessage(code, errorMsg, data);
                    }
                });

    }

    /**
     * 邻居的间隔
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap size in dp, converted to pixels each time an offset is computed.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The first row has no top gap; every later row gets the gap above and below it. With
            // space 7, the first row has 0 above and 7dp below, and two neighbouring rows end up
            // 14dp apart.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0;
                outRect.bottom = DimenUtils.dip2px(getContext(), space);
            }
            else {
                outRect.top = DimenUtils.dip2px(getContext(), space);
                outRect.bottom = DimenUtils.dip2px(getContext(), space);
            }
        }
    }
}
