/*
 * Shows a test's result report. It reads a PTHTestServerBean either as a serialized extra or as
 * JSON text, and flattens every group's items into mContents. It then shows the average score, the
 * strongest and weakest item, a per-item score list and a radar chart. When the bean arrives
 * serialized, each score is first scaled by 20, and a report with at most five items is uploaded.
 * mContents is filled once in initData and then feeds the views, the list adapter, the radar
 * chart, its axis labels and the share data. Buttons close the screen, restart through
 * ImTestLoadingActivity, or open a share dialog; goShare, the ShareListener method, builds and
 * passes on the share image.
 */
package com.evdanix.app.putonghua.activity.immediatetest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.bean.ShareImgDataBean;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.utils.ShareHelper;
import com.evdanix.app.putonghua.utils.ShareImageUtils;
import com.evdanix.app.putonghua.view.ReportImageShareDialogFragment;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 智能测试测试结果报告
 */
public class ImmediateTestReportActivity extends RxFragmentActivity implements ReportImageShareDialogFragment.ShareListener{


    /**
     * Set to this activity in onCreate; used as the Context for resources, views and network
     * callbacks.
     */
    private Context mContext;
    private TextView mPthTvImmediateTestRestart;
    private ImageView mPthIvTestClose;
    private TextView mPthTvTestScore;
    private RecyclerView mPthRvTestEveryScore;
    private TextView mPthTvTestExplain1;
    private TextView mPthTvTestExplain2;
    private RadarChart mPthRcPowerRadarChart;
    private ImageView mPthIvTestShare;

    /**
     * Report being shown; comes from the intent in initData and is also the payload serialized by
     * submitTestResult.
     */
    private PTHTestServerBean serverBean;

    /**
     * Items of all groups, flattened in group order and filled once in initData before any view is
     * built. The same list instance goes to ScoreAdapter, so index i names the same item in the
     * list, the radar entries and the axis labels.
     */
    private List<PTHTestServerBean.GroupBean.ContentBean> mContents=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_test_report);
        // Must be set before initData, since every later step reads mContext.
        mContext=this;
        initData();
    }

    /**
     * Loads the report and prepares the items, then builds the screen; the view setup calls come
     * last because they read mContents and the fields found in initView.
     */
    private void initData() {
        Intent mIntent=getIntent();
        Bundle mBundle=mIntent.getExtras();
        // A non-null bean here is a freshly finished test; null means the report is opened from a
        // JSON string instead.
        serverBean = (PTHTestServerBean) mBundle.getSerializable("REPORT_DATA_KEY");
        if (serverBean!=null){
            // Set before the upload because the whole bean, including this field, is serialized in
            // submitTestResult.
            serverBean.setVersionCode(1);
            int mTotalContentCount=0;
            for (PTHTestServerBean.GroupBean contentsBean : serverBean.getGroups()) {
                for (PTHTestServerBean.GroupBean.ContentBean contentBean : contentsBean.getContents()) {
                    // Scales each item score by 20 in place, e.g. 4.2 becomes 84, which fits the
                    // radar axis range of 0 to 100; the JSON branch below skips this step, so its
                    // scores are used as stored.
                    contentBean.setScore(contentBean.getScore() * 20);//分数乘以20
                    mTotalContentCount++;
                }
            }
            // Uploads only when the item count across all groups is five or fewer; larger reports
            // are shown without being submitted.
            if (mTotalContentCount<=5){
                submitTestResult(serverBean);
            }
        }else {
            // Fallback path: parses the report from the TEST_LOOK_REPORT extra with Gson.
            String mJsonStr=mIntent.getStringExtra("TEST_LOOK_REPORT");
            Gson mGson=new Gson();
            serverBean=mGson.fromJson(mJsonStr, PTHTestServerBean.class);
        }

        // Both branches meet here; items are appended group by group, so their order is the same
        // for every view built below.
        for (PTHTestServerBean.GroupBean contentsBean : serverBean.getGroups()) {
            mContents.addAll(contentsBean.getContents());

        }
        // Order matters: initView finds the views that initRecyclerView and initListener use.
        initView();
        initRecyclerView();
        initListener();
    }

    /**
     * Sends the bean as JSON together with the retry setting, a fixed 1 and the current user id.
     * bindToLifecycle ends the request with the activity, the call runs on the io scheduler, and
     * the reply arrives on the main thread.
     */
    private void submitTestResult(PTHTestServerBean serverBean) {
        Gson gson = new Gson();
        MandarinApiClient.getApiService()
                .submitTestReport(AppResourceConfig.maxRetryCount,1,AppHelper.getUserId(),gson.toJson(serverBean))
                .compose(this.<BaseModle<String>>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }

    /**
     * Each button uses throttleFirst, so only the first click in any two-second window is handled;
     * a quick double tap cannot finish twice, open two loading screens or stack two share dialogs.
     */
    private void initListener() {
        com.jakewharton.rxbinding2.view.RxView.clicks(mPthIvTestClose)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(mPthTvImmediateTestRestart)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        //添加统计代码
                        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(ImmediateTestReportActivity.class,"mPthTvImmediateTestRestart"));
                        // Restarting opens the loading screen with source 1 and this test's title,
                        // then finishes this report so back navigation does not return to the old
                        // result.
                        Intent mIntent=new Intent(getApplicationContext(),ImTestLoadingActivity.class);
                        mIntent.putExtra("IM_SOURCE",1);
                        mIntent.putExtra("TITLE_NAME_KEY","智能测试");
                        startActivity(mIntent);
                        finish();

                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(mPthIvTestShare)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //添加统计代码
                        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(ImmediateTestReportActivity.class,"mPthIvTestShare"));
                        // Besides the view tracker, counts a share-type click event.
                        StatsTracker.onCountedEvent(ImmediateTestReportActivity.this,StatsTracker.shareTypeId,"faxian_clicktimes");
                        // Only opens the dialog; building and sending the share image live in
                        // goShare, the ShareListener method below.
                        ReportImageShareDialogFragment reportImageShareDialogFragment=new ReportImageShareDialogFragment();
                        reportImageShareDialogFragment.show(getSupportFragmentManager(),"ReportImageShareDialogFragment");

                    }
                });

    }

    /**
     * Mean item score, set by initView and reused by goShare for the share image; it stays 0 when
     * there are no items.
     */
    private double mAvgScore;

    /**
     * Finds the views and fills the summary: the rounded average, the strongest item and the
     * weakest item.
     */
    private void initView() {
        mPthIvTestClose = (ImageView) findViewById(R.id.pth_iv_test_close);
        mPthIvTestShare = (ImageView) findViewById(R.id.pth_iv_test_share);
        mPthTvTestScore = (TextView) findViewById(R.id.pth_tv_test_score);
        mPthRvTestEveryScore = (RecyclerView) findViewById(R.id.pth_rv_test_every_score);
        mPthTvTestExplain1 = (TextView) findViewById(R.id.pth_tv_test_explain1);
        mPthTvTestExplain2 = (TextView) findViewById(R.id.pth_tv_test_explain2);
        mPthRcPowerRadarChart = (RadarChart) findViewById(R.id.pth_rc_power_radar_chart);
        mPthTvImmediateTestRestart = (TextView) findViewById(R.id.pth_tv_immediate_test_restart);
        mAvgScore=0;
        // Max and min start from the first item, so mContents must hold at least one entry by this
        // point.
        double mMaxScore=mContents.get(0).getScore();
        String mMaxTestName=mContents.get(0).getTitle();
        double mMinScore=mContents.get(0).getScore();
        String mMinTestName=mContents.get(0).getTitle();
        double allScore=0;
        for (PTHTestServerBean.GroupBean.ContentBean contentsBean : mContents) {
            allScore+=contentsBean.getScore();
            // Strict comparisons keep the earliest item on a tie. For scores 80, 90, 90, 60, the
            // strongest is the second item, the weakest the fourth, and the average is 80.
            if (mMaxScore<contentsBean.getScore()){
                mMaxScore=contentsBean.getScore();
                mMaxTestName=contentsBean.getTitle();
            }
            if (mMinScore>contentsBean.getScore()){
                mMinScore=contentsBean.getScore();
                mMinTestName=contentsBean.getTitle();
            }
        }
        if (mContents.size()!=0){
            mAvgScore=allScore/mContents.size();
        }
        // Shown as a whole number; an average of 79.5 displays as 80 because Math.round rounds
        // halves up.
        mPthTvTestScore.setText(String.valueOf(Math.round(mAvgScore)));
        ForegroundColorSpan mRedForegroundColorSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.pthcolor6));
        ForegroundColorSpan mPinkForegroundColorSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.pthcolor1));
        // The fixed prefix is nine characters long. The first span, 5 to 7, colors its characters
        // at 5 and 6, and the second span, from 9 to the end, covers exactly the appended item
        // title.
        SpannableString mSpannableString1=new SpannableString("1、你相对擅长的是"+mMaxTestName);
        mSpannableString1.setSpan(mRedForegroundColorSpan,5,7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString1.setSpan(mPinkForegroundColorSpan,9,mSpannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mPthTvTestExplain1.setText(mSpannableString1);

        // Same layout as the first line, with the weakest item's title after the prefix; both
        // strings reuse the same two span objects.
        SpannableString mSpannableString2=new SpannableString("2、你相对薄弱的是"+mMinTestName);
        mSpannableString2.setSpan(mRedForegroundColorSpan,5,7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString2.setSpan(mPinkForegroundColorSpan,9,mSpannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mPthTvTestExplain2.setText(mSpannableString2);

    }

    private void initRecyclerView() {
        mPthRvTestEveryScore.setLayoutManager(new LinearLayoutManager(mContext));
        mPthRvTestEveryScore.addItemDecoration(new ScoreDividerDecoration(mContext));
        // The adapter wraps mContents itself, so the rows follow the same order as the radar
        // chart.
        ScoreAdapter mScoreAdapter=new ScoreAdapter(mContents);
        View mHeaderView=getHeaderView();
        // The header reuses the row layout with a different background; at layout position 0 it is
        // the one given room for the extra top divider in ScoreDividerDecoration.
        mScoreAdapter.addHeaderView(mHeaderView);
        mPthRvTestEveryScore.setAdapter(mScoreAdapter);
        // Disables nested scrolling so the list hands its scroll gestures to the parent.
        mPthRvTestEveryScore.setNestedScrollingEnabled(false);



        // The chart is display only: touch, rotation and markers are off, and the no-data text
        // uses the no_network string.
        mPthRcPowerRadarChart.getDescription().setEnabled(false);
        mPthRcPowerRadarChart.setTouchEnabled(false);
        mPthRcPowerRadarChart.setWebLineWidth(1f);
        mPthRcPowerRadarChart.setWebColor(Color.LTGRAY);
        mPthRcPowerRadarChart.setWebLineWidthInner(1f);
        mPthRcPowerRadarChart.setWebColorInner(Color.LTGRAY);
        mPthRcPowerRadarChart.setWebAlpha(100);
        mPthRcPowerRadarChart.setRotationEnabled(false);
        mPthRcPowerRadarChart.setNoDataText(getString(R.string.no_network));
        mPthRcPowerRadarChart.setNoDataTextColor(getResources().getColor(R.color.pthcolor12));
        mPthRcPowerRadarChart.setDrawMarkers(false);

        XAxis mXAxis = mPthRcPowerRadarChart.getXAxis();
        mXAxis.setTextSize(10f);
        mXAxis.setYOffset(0f);
        mXAxis.setXOffset(0f);
        mXAxis.setDrawLabels(true);
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            private String[] labels;
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are rebuilt from mContents on each call, so they always match the current
                // item list.
                labels=new String[mContents.size()];
                for (int i = 0; i <mContents.size() ; i++) {
                    labels[i]=mContents.get(i).getTitle();
                }
                // The x value is the entry index; the modulo keeps it inside the array, so with
                // five items a value of 7 maps to label 2.
                return labels[(int) value % labels.length];
            }
        });
        mXAxis.setTextColor(getResources().getColor(R.color.pthcolor7));

        YAxis mYAxis = mPthRcPowerRadarChart.getYAxis();
        // Six forced labels over the fixed 0 to 100 range give web steps of 20, which matches the
        // scaled scores; the labels themselves are hidden.
        mYAxis.setLabelCount(6  , true);
        mYAxis.setTextSize(8f);
        mYAxis.setAxisMinimum(0f);
        mYAxis.setAxisMaximum(100f);
        mYAxis.setDrawLabels(false);
        mYAxis.setTextColor(Color.BLACK);

        Legend mLegend = mPthRcPowerRadarChart.getLegend();
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
        mLegend.setWordWrapEnabled(true);
        mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        mLegend.setTextColor(getResources().getColor(android.R.color.black));
        mLegend.setForm(Legend.LegendForm.LINE);
        mLegend.setTextColor(getResources().getColor(R.color.pthcolor12));
        mLegend.setEnabled(false);
        setRadarData(mPthRcPowerRadarChart);


    }

    /**
     * 雷达图赋值
     * @param chart
     */
    public void setRadarData(RadarChart chart) {
        // One entry per item in mContents order, each score rounded to a whole number, so entry i
        // lines up with x-axis label i.
        ArrayList<RadarEntry> yVals1 = new ArrayList<RadarEntry>();
        for (int i = 0; i < mContents.size(); i++) {
            yVals1.add(new RadarEntry(Math.round(mContents.get(i).getScore())));
        }
        RadarDataSet set1 = new RadarDataSet(yVals1, "能力分布");
        set1.setColor(mContext.getResources().getColor(R.color.pthcolor1));
        set1.setFillColor(mContext.getResources().getColor(R.color.pthcolor1));
        set1.setDrawFilled(true);
        // Fill alpha 33 out of 255 keeps the filled area translucent over the web lines.
        set1.setFillAlpha(33);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // Values are not drawn on the chart; only the filled shape shows.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        chart.invalidate();
    }

    //获取头部视图
    public View getHeaderView(){
        // Inflates the row layout with no parent and changes only its background; its texts come
        // from the layout itself, not from bindItem.
        View mHeaderView=View.inflate(mContext, R.layout.item_test_every_score,null);
         LinearLayout mPthClEveryScoreRoot = (LinearLayout) mHeaderView.findViewById(R.id.pth_cl_every_score_root);
        mPthClEveryScoreRoot.setBackgroundColor(mContext.getResources().getColor(R.color.pthcolor5));
        return mHeaderView;
    }

    @Override
    public void goShare() {
        //获取分享需要的图片数据
        ArrayList<ShareImgDataBean> mList=new ArrayList<>();
        ShareImgDataBean mShareImgDataBean;
        // Builds one share entry per item, with the item title and the score passed through
        // PthUtils.roundToTwoDecimals.
        for (PTHTestServerBean.GroupBean.ContentBean contentsBean : mContents) {
             mShareImgDataBean=new ShareImgDataBean();
            mShareImgDataBean.setScore(PthUtils.roundToTwoDecimals(contentsBean.getScore()));
            mShareImgDataBean.setTypeName(contentsBean.getTitle());
            mList.add(mShareImgDataBean);
        }



        // ShareImageUtils gets the callback, the average through the same rounding, and the item
        // list. On success the file path goes to ShareHelper.shareToWechatMoments, and only a
        // completed share logs the faxian_sucess event.
        ShareImageUtils.shareLevelFiveResult(mContext, new ShareImageUtils.ShareCallback() {
            @Override
            public void onSuccess(String filePath) {
                ShareHelper.shareToWechatMoments(mContext,filePath, new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        StatsTracker.onEvent(mContext,"faxian_sucess");


                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }

            @Override
            public void onFail() {
            }
        }, PthUtils.roundToTwoDecimals(mAvgScore),mList);

    }


    /**
     * 每项得分列表适配器
     */
    public class ScoreAdapter extends BaseQuickAdapter<PTHTestServerBean.GroupBean.ContentBean, BaseViewHolder> {


        /**
         * Rows use item_test_every_score, the same layout as the header view.
         */
        public ScoreAdapter( @Nullable List<PTHTestServerBean.GroupBean.ContentBean> contentsBeansList) {
            super(R.layout.item_test_every_score,contentsBeansList);


        }

        @Override
        protected void convert(BaseViewHolder helper, PTHTestServerBean.GroupBean.ContentBean contentsBean) {
            // convert delegates to bindItem, so a subclass can change row binding by overriding
            // that one protected method.
            bindItem(helper,contentsBean);
        }
        /**
         * 绑定每项的类型和得分
         */
        protected void bindItem(BaseViewHolder helper, PTHTestServerBean.GroupBean.ContentBean contentsBean) {

            // The score is shown rounded, so 83.6 displays as 84.
            helper.setText(R.id.pth_tv_every_score_type,contentsBean.getTitle())//设置类型
                    .setText(R.id.pth_tv_every_score_avg,String.valueOf(Math.round(contentsBean.getScore())));//平均值

        }
    }

    public class ScoreDividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * One drawable serves for every divider; its intrinsic height is both the drawn thickness
         * and the space reserved in getItemOffsets.
         */
        private Drawable divider;

        public ScoreDividerDecoration(Context context) {

            divider = context.getResources().getDrawable(R.drawable.shape_pth_test_report_divider_bg);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Runs the default drawing first, then paints the dividers beneath the item views.
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }

        /**
         * 绘制间隔
         *
         * @param c
         * @param parent
         */
        public void drawDividers(Canvas c, RecyclerView parent) {
            // Dividers span the list width inside its horizontal padding.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // Each visible child gets a divider just below its bottom margin, one drawable
                // height tall.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                //第一个位置的时候
                if (i == 0) {
                    // The first visible child also gets a divider above it, ending at its top
                    // margin; with a height of 2 and a child top of 100, it covers 98 to 100.
                    int firstTop = child.getTop() + params.topMargin;//上边线位置
                    int firstBottom = firstTop;//下边线位置
                    firstTop = firstTop - divider.getIntrinsicHeight();
                    divider.setBounds(left, firstTop, right, firstBottom);
                    divider.draw(c);
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        /**
         * 设定偏置量
         *
         * @param outRect
         * @param view
         * @param parent
         * @param state
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Layout position 0, the header, reserves room for a divider above and below; every
            // other row reserves room below only, matching the space drawDividers paints into.
            int itemPosition = parent.getChildLayoutPosition(view);
            if (itemPosition == 0) {
                outRect.set(0, divider.getIntrinsicHeight(), 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        }
    }
}
