/*
 * Shows practice titles as a grid of cells with pinyin over each character, plays each title's
 * audio clip in turn while highlighting and scrolling to it, and forwards to the test loading
 * screen. initData reads the intent extras or loads titles by content id, sorts them by part then
 * id, and for practice type 3 splits every title into one cell per character plus blank spacer
 * cells. initView sizes the grid from the practice type and source, and initListener wires the
 * buttons and the scroll listener. mTitleOriginal holds one entry per clip and is indexed by
 * mCurrentPlayIndex, while mTitleList holds the displayed cells, which are matched back to it by
 * id. Source 5 chains practice types 1, 2 and 3 and then the test screen, shows guide overlays,
 * and starts playback without the update check.
 */
package com.evdanix.app.putonghua.activity.practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.pthcore.analytics.PthStorage;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.bean.PackageBean;
import com.evdanix.app.putonghua.db.ContentDao;
import com.evdanix.app.putonghua.db.TitleDao;
import com.evdanix.app.putonghua.utils.AudioPlayer;
import com.evdanix.app.putonghua.utils.PackageUpdateChecker;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.view.UpdateDialog;
import com.evdanix.app.putonghua.view.guide.GuideBuilder;
import com.evdanix.app.putonghua.view.guide.GuideLayoutOptions;
import com.evdanix.app.putonghua.view.guide.GuideView;
import com.evdanix.library.duia_utils.DimenUtils;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 朗读页面
 */

public class PTHPracticeActivity extends RxFragmentActivity {
    /**
     * Header controls: close button, title, loop-play button and label, play/pause button and
     * label, and practice/test button and label; the practice/test pair is hidden when
     * PRACTICE_IS_SHOW_TEST is false.
     */
    private ImageView mPthIvPracticeClose;
    private TextView mPthTvPracticeTitle;
    private ImageView mPthIvPracticePlayXunHuan;
    private TextView mPthTvPracticePlayXunHuan;
    private ImageView mPthIvPracticePlayState;
    private TextView mPthTvPracticePlayState;
    private ImageView mPthIvPracticeLianXi;
    private TextView mPthTvPracticeLianXi;
    private RecyclerView mPthRvPracticeContent;
    private View pthVPracticeTopLine;

    /**
     * Event id reported by the loop-play button. Only sources 2 and 3 assign it, so for any other
     * source it keeps the value from an earlier click, or null.
     */
    private String umentEventId;
    private Context mContext;
    private PracticeContentAdapter practiceContentAdapter;
    /**
     * When true, a finished clip replays the same index instead of advancing to the next title.
     */
    private boolean mDanXunHuan;
    /**
     * Titles sorted by part then id, one entry per audio clip; mCurrentPlayIndex indexes this
     * list, and cells in mTitleList are matched back to it by id.
     */
    private ArrayList<PTHTitle> mTitleOriginal;
    /**
     * Index into mTitleOriginal of the clip that is playing or about to play; the loop button
     * resets it to 0, and so does the end of the last clip.
     */
    private int mCurrentPlayIndex;
    /**
     * Value of the IM_SOURCE extra, default 3. Source 5 means the chained flow with guides,
     * smaller column counts and no update check; 2 and 3 choose which statistics events are sent.
     */
    private int mSource;
    private long mContentId;
    private String mTitleName;
    /**
     * 1, 2 or 3 from PRACTICE_TYPE_KEY; it picks the column count and, for 3, the per-character
     * layout built in initData.
     */
    private int mPracticeType;
    private boolean mPracticeIsShowTest;
    /**
     * Kept so moveToPosition can read the first and last visible adapter positions.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Target saved for the retry made from onScrolled after a scroll toward a cell below the
     * screen.
     */
    private int mToPosition;
    private boolean isSecondMove;
    /**
     * Set while a delayed scroll-back is pending after the user starts dragging, so further drags
     * within those two seconds queue no extra runnable.
     */
    private boolean isDelayReturn;
    /**
     * Column counts for practice types 1, 2 and 3; initData lowers the first two to 5 and 3 for
     * source 5. They also fix how far auto-scroll lands: four rows above the playing cell.
     */
    private int oneRows = 7;
    private int moreRows = 4;
    private int essayRows = 10;
    /**
     * Cells shown by the adapter. For types 1 and 2 these are the same titles as mTitleOriginal;
     * for type 3 there is one cell per character plus blank spacers.
     */
    private ArrayList<PTHTitle> mTitleList = new ArrayList<>();
    /**
     * Root view of the cell last bound at adapter position 12; the item guide points at it.
     */
    ConstraintLayout mRecyclerItem;
    private GuideView mHearGuide;
    private GuideView mXunHuanGuide;
    private GuideView mItemGuide;
    private GuideView mLianXiGuide;
    /**
     * Becomes true once the update check reports no update or the update dialog reports success;
     * after that, playback starts without another check.
     */
    private boolean isLatest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData fills mTitleList and mPracticeType, which initView needs for the
        // adapter and span count, and initListener needs the views that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pthpractice);
        mContext = this;
        initData();
        initView();
        initListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioPlayer instance when the screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are paired: onResume here and onPause below.
        StatsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
        // Pauses audio whenever the screen leaves the foreground; this also resets the play icon
        // and drops the keep-screen-on flag.
        playerPause();
    }

    private void initData() {
        // getExtras() is called without a null check, so the starting intent must carry a bundle.
        // Missing keys fall back to the defaults given here.
        mSource = getIntent().getExtras().getInt("IM_SOURCE", 3);
        mTitleName = getIntent().getExtras().getString("TITLE_NAME_KEY", "");
        mContentId = getIntent().getExtras().getLong("CONTENT_ID_INTENT_KEY", 0);
        mPracticeType = getIntent().getExtras().getInt("PRACTICE_TYPE_KEY", 1);
        mPracticeIsShowTest = getIntent().getExtras().getBoolean("PRACTICE_IS_SHOW_TEST", true);
        // When PRACTICE_KAO_DATA is present it supplies the titles directly; otherwise they are
        // loaded from the database by CONTENT_ID_INTENT_KEY below.
        mTitleOriginal = (ArrayList<PTHTitle>) getIntent().getExtras().getSerializable("PRACTICE_KAO_DATA");
        // Source 5 uses fewer columns for single and double syllable practice: 5 and 3 instead of
        // 7 and 4.
        if (mSource == 5) {
            oneRows = 5;
            moreRows = 3;
        }

        if (mTitleOriginal == null) {
            TitleDao titleDao = new TitleDao();
            mTitleOriginal = (ArrayList<PTHTitle>) titleDao.getTitleByContentId(this, mContentId);
        }
        // Sorts the list in place by part, then by id, both ascending. For example (part 2, id 3),
        // (part 1, id 9), (part 1, id 4) become (1,4), (1,9), (2,3), so clips play and cells
        // appear part by part.
        Collections.sort(mTitleOriginal, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                PTHTitle title1 = (PTHTitle) lhs;
                PTHTitle title2 = (PTHTitle) rhs;
                if (title1.getPart() > title2.getPart()) {
                    return 1;
                } else if (title1.getPart() == title2.getPart()) {
                    if (title1.getId() > title2.getId()) {
                        return 1;
                    } else if (title1.getId() == title2.getId()) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
        });
        // For type 3, each title expands into one cell per character. The Flowable has no
        // scheduler, so it runs synchronously and mTitleList is complete before initView creates
        // the adapter.
        if (mPracticeType == 3) {
            Flowable.fromIterable(mTitleOriginal)
                    .flatMap(new Function<PTHTitle, Publisher<PTHTitle>>() {
                        @Override
                        public Publisher<PTHTitle> apply(PTHTitle pthTitle) throws Exception {
                            List<PTHTitle> titles = new ArrayList<>();
                            // Pinyin syllables are separated by '-'. Spaces are removed from the
                            // character string so that each remaining char lines up with one
                            // syllable.
                            String[] chars = pthTitle.getPinyin().split("-");
                            pthTitle.setCharacter(pthTitle.getCharacter().replace(" ",""));
                            List<String> charts = new ArrayList<>();
                            for (String aChar : chars) {
                                charts.add(aChar);
                            }
                            //去除拼音的特殊符号如："，",若有则添加进charts中
                            for (int i = 0; i < charts.size(); i++) {
                                String s = charts.get(i);
                                if (s.trim().length() <= 1) {
                                    continue;
                                } else {
                                    String substring = s.substring(0, 1);
                                    String substring2 = s.substring(s.length() - 1, s.length());
                                    if (substring.matches("[\\p{P}\\p{Punct}]")) {
                                        charts.set(i, s.substring(1, s.length()));
                                        charts.add(i, substring);
                                    }
                                    if (substring2.matches("[\\p{P}\\p{Punct}]")) {
                                        charts.set(i, s.substring(0, s.length() - 1));
                                        charts.add(i + 1, substring2);
                                    }
                                }
                            }
                            //每个字与对应的拼音组成一项
                            for (int i = 0; i < charts.size(); i++) {
                                if (pthTitle.getCharacter().length() > i) {
                                    PTHTitle fanzi = new PTHTitle();
                                    fanzi.setId(pthTitle.getId());
                                    fanzi.setContent_id(pthTitle.getContent_id());
                                    String s = String.valueOf(pthTitle.getCharacter().charAt(i));
                                    fanzi.setCharacter(s);
                                    fanzi.setPinyin(charts.get(i));
                                    fanzi.setAudio_url(pthTitle.getAudio_url());
                                    fanzi.setPart(pthTitle.getPart());
                                    fanzi.setType(pthTitle.getType());
                                    titles.add(fanzi);
                                }
                            }
                            return Flowable.fromIterable(titles);
                        }
                    })
                    .subscribe(new Consumer<PTHTitle>() {
                        @Override
                        public void accept(PTHTitle pthTitle) throws Exception {
                            // The first cell is preceded by two blank cells, which indents the
                            // opening line by two columns.
                            if (mTitleList.size() == 0) {
                                mTitleList.add(new PTHTitle());
                                mTitleList.add(new PTHTitle());
                            } else {
                                // When the part changes, blanks fill the rest of the current row
                                // and two more indent the new part. With 10 columns and 23 cells:
                                // 23 % 10 = 3, so 7 blanks finish the row, plus 2, and the new
                                // part's first cell lands at index 32, column 2. With 30 cells the
                                // fill is 0 and only the 2 indent cells are added.
                                if (mTitleList.size() > 0
                                        && pthTitle.getPart() != mTitleList.get(mTitleList.size() - 1).getPart()) {
                                    int i = essayRows - mTitleList.size() % essayRows;
                                    if (i == essayRows) {
                                        i = 0;
                                    }
                                    for (int j = 0; j < i + 2; j++) {
                                        mTitleList.add(new PTHTitle());
                                    }
                                }
                            }
                            mTitleList.add(pthTitle);
                        }
                    });
        } else {
            // Types 1 and 2 show one title per cell, in sorted order.
            mTitleList.addAll(mTitleOriginal);
        }
    }

    /**
     * 初始
     * 化view
     */
    private void initView() {
        mPthIvPracticeClose = (ImageView) findViewById(R.id.pth_iv_practice_close);
        mPthTvPracticeTitle = (TextView) findViewById(R.id.pth_tv_practice_title);
        mPthIvPracticePlayXunHuan = (ImageView) findViewById(R.id.pth_iv_practice_play_xunhuan);
        mPthTvPracticePlayXunHuan = (TextView) findViewById(R.id.pth_tv_practice_play_xunhuan);
        mPthIvPracticePlayState = (ImageView) findViewById(R.id.pth_iv_practice_play_state);
        mPthTvPracticePlayState = (TextView) findViewById(R.id.pth_tv_practice_play_state);
        mPthIvPracticeLianXi = (ImageView) findViewById(R.id.pth_iv_practice_lianxi);
        mPthTvPracticeLianXi = (TextView) findViewById(R.id.pth_tv_practice_lianxi);
        mPthRvPracticeContent = (RecyclerView) findViewById(R.id.pth_rv_practice_content);
        pthVPracticeTopLine = (View) findViewById(R.id.pth_v_practice_top_line);

        mPthTvPracticeTitle.setText(mTitleName);
        if (mPracticeIsShowTest) {
            mPthIvPracticeLianXi.setVisibility(View.VISIBLE);
            mPthTvPracticeLianXi.setVisibility(View.VISIBLE);
        } else {
            mPthIvPracticeLianXi.setVisibility(View.GONE);
            mPthTvPracticeLianXi.setVisibility(View.GONE);
        }

        // The column count follows the practice type; any type other than 1 or 2 gets essayRows.
        int spem = 0;
        if (mPracticeType == 1) {
            spem = oneRows;
        } else if (mPracticeType == 2) {
            spem = moreRows;
        } else {
            spem = essayRows;
        }

        gridLayoutManager = new GridLayoutManager(mContext, spem);

        mPthRvPracticeContent.setLayoutManager(gridLayoutManager);
        GridDividerDecoration gridDivider = new GridDividerDecoration(mContext);
        // Dividers and the top line appear only outside source 5 and only for types 1 and 2. The
        // other cases get 10dp side padding and no divider decoration.
        if (mSource == 5 || (mPracticeType != 1 && mPracticeType != 2)) {
            pthVPracticeTopLine.setVisibility(View.GONE);
            mPthRvPracticeContent.setPadding(DimenUtils.dpToPx(mContext, 10), 0,
                    DimenUtils.dpToPx(mContext, 10), 0);
        } else {
            mPthRvPracticeContent.addItemDecoration(gridDivider);
            pthVPracticeTopLine.setVisibility(View.VISIBLE);
            mPthRvPracticeContent.setPadding(0, 0, 0, 0);
        }

        // Source 5 replaces the padding set above with 25dp on top. For types 1 and 2 it also
        // relabels the test button, because that button opens the next step instead of the test.
        if (mSource == 5) {
            if (mPracticeType == 1 || mPracticeType == 2) {
                mPthRvPracticeContent.setPadding(DimenUtils.dpToPx(mContext, 25), DimenUtils.dpToPx(mContext, 25),
                        DimenUtils.dpToPx(mContext, 25), 0);
                mPthTvPracticeLianXi.setText("下一步");
            } else {
                mPthRvPracticeContent.setPadding(DimenUtils.dpToPx(mContext, 10), DimenUtils.dpToPx(mContext, 25),
                        DimenUtils.dpToPx(mContext, 10), 0);
            }
        }

        // The adapter holds mTitleList itself, so play flags set on those cells show after
        // notifyDataSetChanged.
        practiceContentAdapter = new PracticeContentAdapter(mTitleList);
        mPthRvPracticeContent.setAdapter(practiceContentAdapter);
        if (mSource == 5) {
            // Waits for the first full layout so the guide targets have positions. The listener
            // removes itself on its first call, so guides appear once. Type 1 starts the hear,
            // loop, item chain; type 3 shows only the practice-button guide; type 2 shows none.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists from API 16; older releases only
                            // have removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= 16) {
                                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            if (mPracticeType == 1) {
                                showHearGuideView();
                            } else if(mPracticeType == 3){
                                showLianXiGuideView();
                            }
                        }
                    });
        }
    }

    /**
     * 点击语音播放
     */
    private void showHearGuideView() {
        // First of three chained guides, pointing at the play/pause button. Dismissing it opens
        // the loop-button guide, and dismissing that opens the item guide.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mPthIvPracticePlayState)
                .setDuration(150)
                .setCancelable(false)
                .setAlign(2)
                .setShape(1)
                .setOverlay(false);
        builder.setStateListener(new GuideBuilder.GuideStateListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismissed() {
                showXunHuanGuideView();
            }
        });
        GuideLayoutOptions layoutOptions = new GuideLayoutOptions();
        layoutOptions.setLayoutRes(R.layout.guide_practice_hear);
        layoutOptions.setAlign(2);
        layoutOptions.setPadding(32);
        layoutOptions.setOffsetX(DimenUtils.dpToPx(this, 8));
        layoutOptions.setOffsetY(-DimenUtils.dpToPx(this, 8));
        builder.setLayoutOptions(layoutOptions);
        mHearGuide = builder.build();
        mHearGuide.setCancelable(true);
        mHearGuide.show(this);
    }

    /**
     * 点击循环播放
     */
    private void showXunHuanGuideView() {
        // Second step of the chain, pointing at the loop-play button; its dismissal starts
        // showItemGuideView.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mPthIvPracticePlayXunHuan)
                .setDuration(150)
                .setCancelable(false)
                .setAlign(2)
                .setShape(1)
                .setOverlay(false);
        builder.setStateListener(new GuideBuilder.GuideStateListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismissed() {
                showItemGuideView();
            }
        });
        GuideLayoutOptions layoutOptions = new GuideLayoutOptions();
        layoutOptions.setLayoutRes(R.layout.guide_practice_xunhuan);
        layoutOptions.setAlign(2);
        layoutOptions.setPadding(16);
        layoutOptions.setOffsetX(-DimenUtils.dpToPx(this, 7));
        layoutOptions.setOffsetY(-DimenUtils.dpToPx(this, 8));
        builder.setLayoutOptions(layoutOptions);
        mXunHuanGuide = builder.build();
        mXunHuanGuide.setCancelable(true);
        mXunHuanGuide.show(this);
    }

    /**
     * 点击Item
     */
    private void showItemGuideView() {
        // Last step of the chain. It points at mRecyclerItem, the cell that was bound at position
        // 12, and nothing follows its dismissal.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mRecyclerItem)
                .setDuration(150)
                .setCancelable(false)
                .setAlign(1)
                .setShape(1)
                .setOverlay(false);
        builder.setStateListener(new GuideBuilder.GuideStateListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismissed() {

            }
        });
        GuideLayoutOptions layoutOptions = new GuideLayoutOptions();
        layoutOptions.setLayoutRes(R.layout.guide_practice_item);
        layoutOptions.setAlign(4);
        layoutOptions.setPadding(32);
        layoutOptions.setOffsetY(DimenUtils.dpToPx(this, 8));
        builder.setLayoutOptions(layoutOptions);
        mItemGuide = builder.build();
        mItemGuide.setCancelable(true);
        mItemGuide.show(this);
    }
    private void showLianXiGuideView() {
        // Points at the practice/test button; for source 5 this is the only guide shown on type 3.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mPthIvPracticeLianXi)
                .setDuration(150)
                .setCancelable(false)
                .setAlign(1)
                .setShape(1)
                .setOverlay(false);
        builder.setStateListener(new GuideBuilder.GuideStateListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismissed() {

            }
        });
        GuideLayoutOptions layoutOptions = new GuideLayoutOptions();
        layoutOptions.setLayoutRes(R.layout.guide_practice_lianxi);
        layoutOptions.setAlign(2);
        layoutOptions.setPadding(48);
        layoutOptions.setOffsetX(DimenUtils.dpToPx(this, 5));
        layoutOptions.setOffsetY(-DimenUtils.dpToPx(this, 8));
        builder.setLayoutOptions(layoutOptions);
        mLianXiGuide = builder.build();
        mLianXiGuide.setCancelable(true);
        mLianXiGuide.show(this);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // Every button uses throttleFirst for two seconds, so taps within two seconds of an
        // accepted tap are dropped. The close button just finishes the screen.
        RxView.clicks(mPthIvPracticeClose)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });

        // Loop-play restarts playback from the first clip, whatever the current index is.
        RxView.clicks(mPthIvPracticePlayXunHuan)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (mTitleOriginal == null || mTitleOriginal.size() == 0) {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mCurrentPlayIndex = 0;
                        // Source 5 plays directly; every other source goes through the update
                        // check in upDataOrPlay first.
                        if (mSource == 5) {
                            playerStart();
                        } else {
                            upDataOrPlay();
                        }

                        switch (mSource) {
                            case 2:
                                umentEventId = "nandian_repeat";
                                StatsTracker.onEvent(getApplicationContext(), umentEventId);
                                break;
                            case 3:
                                if (mPracticeType == 1) {
                                    umentEventId = "danyinjie_repeat";
                                    StatsTracker.onEvent(getApplicationContext(), umentEventId);
                                } else if (mPracticeType == 2) {
                                    umentEventId = "doubleyinjie_repeat";
                                    StatsTracker.onEvent(getApplicationContext(), umentEventId);
                                } else if (mPracticeType == 3) {
                                    umentEventId = "duanwen_repeat";
                                    StatsTracker.onEvent(getApplicationContext(), umentEventId);
                                }
                                break;
                        }
                        //---统计页面开启次数--------
                        ActivityViewingTracker tracker = new ActivityViewingTracker();
                        // Counts this opening under a key built from this class and the event id
                        // chosen above.
                        tracker.statisticsNumberOfOpen2(ResourceKeyUtils.buildCacheKey(PTHPracticeActivity.class, umentEventId));
                        //---统计页面开启次数--------
                    }
                });

        // Practice/test button. It needs at least one title, otherwise it shows the no-data toast.
        RxView.clicks(mPthIvPracticeLianXi)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        //跳转ise评测接口
                        if (mTitleOriginal != null && mTitleOriginal.size() != 0) {
                            switch (mSource) {
                                case 2:
                                    StatsTracker.onEvent(getApplicationContext(), "nandian_ceshi");
                                    break;
                                case 3:
                                    if (mPracticeType == 1) {
                                        StatsTracker.onEvent(getApplicationContext(), "danyinjie_ceshi");
                                    } else if (mPracticeType == 2) {
                                        StatsTracker.onEvent(getApplicationContext(), "doubleyinjie_ceshi");
                                    } else if (mPracticeType == 3) {
                                        StatsTracker.onEvent(getApplicationContext(), "duanwen_ceshi");
                                    }
                                    break;
                            }
                            // In source 5 the button advances the chain. Type 1 opens type 2 with
                            // the content from getContentByGuide(2). Type 2 opens type 3 with
                            // content 3. Type 3 gathers the titles of guide contents 1, 2 and 3,
                            // in that order, for the test loading screen. This screen then
                            // finishes in all three cases.
                            if (mSource == 5) {
                                if (mPracticeType == 1) {
                                    StatsTracker.onEvent(getApplicationContext(), "danyinjie_practice");
                                    PTHContent content2 = ContentDao.getInstance().getContentByGuide(mContext, 2);
                                    Intent intent1 = new Intent(mContext, PTHPracticeActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putInt("IM_SOURCE", 5);
                                    bundle1.putLong("CONTENT_ID_INTENT_KEY", content2.getId());
                                    bundle1.putInt("PRACTICE_TYPE_KEY", 2);
                                    bundle1.putBoolean("PRACTICE_IS_SHOW_TEST", true);
                                    bundle1.putString("TITLE_NAME_KEY", "双音节");
                                    intent1.putExtras(bundle1);
                                    startActivity(intent1);
                                } else if (mPracticeType == 2) {
                                    StatsTracker.onEvent(getApplicationContext(), "doubleyinjie_practice");
                                    PTHContent content3 = ContentDao.getInstance().getContentByGuide(mContext, 3);
                                    Intent intent2 = new Intent(mContext, PTHPracticeActivity.class);
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putInt("IM_SOURCE", 5);
                                    bundle2.putLong("CONTENT_ID_INTENT_KEY", content3.getId());
                                    bundle2.putInt("PRACTICE_TYPE_KEY", 3);
                                    bundle2.putBoolean("PRACTICE_IS_SHOW_TEST", true);
                                    bundle2.putString("TITLE_NAME_KEY", "短文");
                                    intent2.putExtras(bundle2);
                                    startActivity(intent2);
                                } else if (mPracticeType == 3) {
                                    StatsTracker.onEvent(getApplicationContext(), "duanwen_practice");
                                    ArrayList<PTHTitle> it = new ArrayList<>();
                                    PTHContent content = ContentDao.getInstance().getContentByGuide(mContext, 1);
                                    TitleDao dao = new TitleDao();
                                    it.addAll(dao.getTitleByContentId(mContext, content.getId()));
                                    PTHContent content2 = ContentDao.getInstance().getContentByGuide(mContext, 2);
                                    TitleDao dao2 = new TitleDao();
                                    it.addAll(dao2.getTitleByContentId(mContext, content2.getId()));
                                    PTHContent content3 = ContentDao.getInstance().getContentByGuide(mContext, 3);
                                    TitleDao dao3 = new TitleDao();
                                    it.addAll(dao3.getTitleByContentId(mContext, content3.getId()));

                                    //跳转ise评测接口
                                    Intent intentIme = new Intent(mContext, ImTestLoadingActivity.class);
                                    // Here the test screen receives the title list itself, not a
                                    // content id as in the other branch.
                                    intentIme.putExtra("ISE_DATA_INTENT_KEY", it);
                                    intentIme.putExtra("IM_SOURCE", 5);
                                    intentIme.putExtra("TITLE_NAME_KEY", "新人引导");
                                    startActivity(intentIme);
                                }
                                finish();
                            }else{
                                //跳转ise评测接口
                                Intent intentIme = new Intent(mContext, ImTestLoadingActivity.class);
                                // Outside source 5 the test screen gets the content id, source,
                                // title name and practice type, and this screen closes.
                                intentIme.putExtra("ISE_ID_INTENT_KEY", mContentId);
                                intentIme.putExtra("IM_SOURCE", mSource);
                                intentIme.putExtra("TITLE_NAME_KEY", mTitleName);
                                intentIme.putExtra("PRACTICE_TYPE_KEY", mPracticeType);
                                startActivity(intentIme);
                                finish();
                            }
                        } else {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Play/pause follows the player state: if it is playing, pause; otherwise start the clip
        // at mCurrentPlayIndex. Statistics events are sent only when starting.
        RxView.clicks(mPthIvPracticePlayState)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        //如果正在播放课程，则暂停；反之亦然
                        if (mTitleOriginal != null && mTitleOriginal.size() != 0) {
                            if (AudioPlayer.getInstance().getPlayer().isPlaying()) {
                                playerPause();
                            } else {
                                if (mSource == 5) {
                                    playerStart();
                                } else {
                                    upDataOrPlay();
                                }

                                switch (mSource) {
                                    case 2:
                                        StatsTracker.onEvent(getApplicationContext(), "nandian_fandu");
                                        break;
                                    case 3:
                                        if (mPracticeType == 1) {
                                            StatsTracker.onEvent(getApplicationContext(), "danyinjie_fandu");
                                        } else if (mPracticeType == 2) {
                                            StatsTracker.onEvent(getApplicationContext(), "doubleyinjie_fandu");
                                        } else if (mPracticeType == 3) {
                                            StatsTracker.onEvent(getApplicationContext(), "duanwen_fandu");
                                        }
                                        break;
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // The scroll listener does two jobs: it finishes the two-pass scroll begun in
        // moveToPosition, and it returns to the playing cell after the user drags.
        mPthRvPracticeContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // moveToPosition sets isSecondMove after scrolling toward a cell below the screen.
                // The next scroll callback clears the flag and calls moveToPosition again. That
                // call either repeats the scroll, setting the flag again, or, once the cell is
                // visible, scrolls it to the top.
                if (isSecondMove) {
                    isSecondMove = false;
                    moveToPosition(mToPosition);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.e("changed", "SCROLL_STATE_IDLE");
                }
                // The first drag schedules a check two seconds later. If audio is still playing,
                // the list scrolls back to four rows above the playing cell. With 7 columns, a
                // playing cell at 40 gives target 40 - 28 = 12, and one at 10 is clamped to 0.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isDelayReturn) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isDelayReturn = false;
                                if (AudioPlayer.getInstance().getPlayer().isPlaying()) {
                                    for (int i = 0; i < mTitleList.size(); i++) {
                                        // The playing title is found in mTitleList by id; the
                                        // first matching cell decides the target.
                                        if (mTitleList.get(i).getId() ==
                                                mTitleOriginal.get(mCurrentPlayIndex).getId()) {
                                            int rows = 0;
                                            if (mPracticeType == 1) {
                                                rows = oneRows;
                                            } else if (mPracticeType == 2) {
                                                rows = moreRows;
                                            } else {
                                                rows = essayRows;
                                            }
                                            int target = i - rows * 4 >= 0 ? i - rows * 4 : 0;
                                            moveToPosition(target);
                                            break;
                                        }
                                    }
                                }
                            }
                        }, 2000);
                        isDelayReturn = true;
                    }
                }
            }
        });
    }

    /**
     * Outside source 5, playback waits on the update check until isLatest is set. Code 1 shows
     * UpdateDialog and does not play; a successful update sets isLatest, so the next tap plays
     * directly. Code 0 marks the app current and plays. Any other code plays without setting
     * isLatest, so the check runs again next time.
     */
    private void upDataOrPlay() {
        if (isLatest) {
            playerStart();
        } else {
            //检查版本的更新  0： 不用更新；1：需要更新
            PackageUpdateChecker.getInstance().checkUpdate(this, 1, new PackageUpdateChecker.UpdateCallback() {
                @Override
                public void onResult(int code, PackageBean packageBean) {
                    if (code == 1) {
                        // The callback can arrive after the screen has started finishing; in that
                        // case no dialog is shown.
                        if (isFinishing()) {
                            return;
                        }
                        UpdateDialog update = new UpdateDialog(PTHPracticeActivity.this, mContext, packageBean, 1);
                        update.setUpdateListener(new UpdateDialog.UpdateListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    isLatest = true;
                                }
                            }
                        });
                        update.show();
                    } else if (code == 0) {
                        isLatest = true;
                        playerStart();
                    } else {
                        playerStart();
                    }

                }
            });
        }
    }

    private void playerPause() {
        // Pausing restores the play icon and lets the screen turn off again.
        AudioPlayer.getInstance().pause();
        mPthIvPracticePlayState.setImageResource(R.drawable.pth_practice_ting);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void playerStart() {
        // Keeps the screen on while clips play; playerPause and the end of the last clip clear the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The local file name is the last '/' segment of the title's audio_url, so "a/b/12.mp3"
        // gives "12.mp3". It is looked up inside the saved audio package under the audio package
        // directory.
        String[] split = mTitleOriginal.get(mCurrentPlayIndex).getAudio_url().split("/");
        String fileName = split[split.length - 1];
        String filePath = PthStorage.getAudioPackageDir(mContext) + PthStorage.getSavedAudioPackage(this) + File.separator + fileName;
        File file = new File(filePath);
        // If the file is missing, a toast is shown and there is no playback and no advance to the
        // next clip.
        if (!file.exists()) {
            Toast.makeText(mContext, "没有找到这个音频文件", Toast.LENGTH_SHORT).show();
        } else {
            AudioPlayer.getInstance().play(filePath, new AudioPlayer.ProgressListener() {
                @Override
                public void onProgress(int currentPosition, int duration) {
                    // A position of -1 is treated as the end of the clip. All highlights are
                    // cleared, and the index advances unless mDanXunHuan is set. Playback then
                    // either wraps to 0 and stops with the play icon restored, or calls
                    // playerStart for the next clip. With 3 titles, finishing index 2 gives 3,
                    // which is >= 3, so the index resets to 0 and playback stops.
                    if (currentPosition == -1) {
                        for (int i = 0; i < mTitleList.size(); i++) {
                            mTitleList.get(i).setPlay(false);
                        }
                        practiceContentAdapter.notifyDataSetChanged();
                        if (!mDanXunHuan) {
                            mCurrentPlayIndex++;
                        }
                        if (mCurrentPlayIndex >= mTitleOriginal.size()) {
                            mCurrentPlayIndex = 0;
                            mPthIvPracticePlayState.setImageResource(R.drawable.pth_practice_ting);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            playerStart();
                        }
                    }
                }
            }, new AudioPlayer.PreparedListener() {
                @Override
                public void onPrepared2(MediaPlayer mediaPlayer, boolean isInItemClick) {
                    // Once the clip is prepared, unless isInItemClick is set, the pause icon
                    // appears and every cell with the playing title's id is highlighted. The
                    // position of the first such cell is kept for scrolling.
                    if (!isInItemClick) {
                        mPthIvPracticePlayState.setImageResource(R.drawable.pth_practice_zanting);
                        int position = 0;
                        for (int i = 0; i < mTitleList.size(); i++) {
                            if (mTitleList.get(i).getId() ==
                                    mTitleOriginal.get(mCurrentPlayIndex).getId()) {
                                mTitleList.get(i).setPlay(true);
                                // position keeps the first match because later matches are ignored
                                // once it is non-zero; for type 3, all characters of a title share
                                // its id.
                                if (position == 0) {
                                    position = i;

                                }
                            } else {
                                mTitleList.get(i).setPlay(false);
                            }
                        }
                        practiceContentAdapter.notifyDataSetChanged();
                        //滚动到当前播放的item悬浮到屏幕上
                        int rows = 0;
                        if (mPracticeType == 1) {
                            rows = oneRows;
                        } else if (mPracticeType == 2) {
                            rows = moreRows;
                        } else {
                            rows = essayRows;
                        }
                        // After 200ms, scrolls so the playing cell sits four rows below the top.
                        // With 4 columns (type 2 outside source 5), position 30 gives 30 - 16 =
                        // 14, and anything under 16 gives 0.
                        final int targetPosition = position - rows * 4 >= 0 ? position - rows * 4 : 0;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToPosition(targetPosition);
                            }
                        }, 200);
                    }
                }
            }, new AudioPlayer.CompletionListener() {
                @Override
                public void onCompletion2(MediaPlayer player) {
                }
            }, new AudioPlayer.ErrorListener() {
                @Override
                public void onError2(MediaPlayer player, int what, int extra) {
                    // Error code -1000 gets the missing-file message and every other code a
                    // generic playback message; both are logged with what and extra.
                    if (what == -1000) {
                        Toast.makeText(mContext, "没有找到这个音频文件", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "播放异常", Toast.LENGTH_SHORT).show();
                    }

                    Log.e("QBank", "MediaPlayerUtilError: what: " + what + "  extra: " + extra);
                }
            });
        }
    }

    /**
     * Scrolls so cell n ends at the top of the list, in up to two passes. If n is at or above the
     * first visible cell, smoothScrollToPosition stops with it at the top. If it is visible, the
     * list scrolls by the child's top offset; getChildAt takes n - firstItem because children are
     * indexed from the first visible cell. If it is below the screen, the first pass only brings
     * it into view, so the target is saved for onScrolled to finish.
     */
    private void moveToPosition(int n) {
//           先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = gridLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mPthRvPracticeContent.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mPthRvPracticeContent.getChildAt(n - firstItem).getTop();
            mPthRvPracticeContent.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mPthRvPracticeContent.smoothScrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            isSecondMove = true;
            mToPosition = n;
        }

    }

    /**
     * Binds each PTHTitle in the list it was given to a cell with pinyin above the character,
     * coloured by its play flag; tapping a cell starts that title's clip.
     */
    public class PracticeContentAdapter extends RecyclerView.Adapter {
        ArrayList<PTHTitle> titles;

        public PracticeContentAdapter(ArrayList<PTHTitle> titles) {
            this.titles = titles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ContentViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent; the RecyclerView supplies default layout params when the
            // item is added.
            View contentView = View.inflate(mContext,
                    R.layout.item_practice_content, null);
            ContentViewHolder holder = new ContentViewHolder(contentView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindContent((ContentViewHolder) holder, position);
        }

        public void bindContent(ContentViewHolder holder, int position) {
            final PTHTitle title = titles.get(position);
            // Blank or whitespace-only pinyin shows as empty text; otherwise the trimmed pinyin is
            // shown.
            if (PthUtils.isBlankText(title.getPinyin().trim())) {
                holder.pinyinView.setText("");
            } else {
                holder.pinyinView.setText(TextUtils.isEmpty(title.getPinyin().trim()) ? "" : title.getPinyin().trim());
            }
            holder.characterView.setText(title.getCharacter());
            // Playing cells use pthcolor1 for both lines; other cells use pthcolor8 for pinyin and
            // pthcolor6 for the character.
            if (title.isPlay()) {
                holder.pinyinView.setTextColor(mContext.getResources().getColor(R.color.pthcolor1));
                holder.characterView.setTextColor(mContext.getResources().getColor(R.color.pthcolor1));
            } else {
                holder.pinyinView.setTextColor(mContext.getResources().getColor(R.color.pthcolor8));
                holder.characterView.setTextColor(mContext.getResources().getColor(R.color.pthcolor6));
            }
            // Keeps whichever holder is bound at position 12; with recycling, the stored view
            // changes as the list scrolls.
            if (position == 12) {
                mRecyclerItem = holder.rootLayout;
            }
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cells with id 0 do nothing. Otherwise the first title in mTitleOriginal with
                    // the same id becomes mCurrentPlayIndex, and playback starts there and
                    // continues through the following clips.
                    if (title == null || title.getId() == 0) {
                        return;
                    } else {
                        for (int i = 0; i < mTitleOriginal.size(); i++) {
                            if (title.getId() == mTitleOriginal.get(i).getId()) {
                                mCurrentPlayIndex = i;
                                if (mSource == 5) {
                                    playerStart();
                                } else {
                                    upDataOrPlay();
                                }
                                break;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        class ContentViewHolder extends RecyclerView.ViewHolder {
            TextView pinyinView;
            TextView characterView;
            ConstraintLayout rootLayout;

            public ContentViewHolder(View itemView) {
                super(itemView);
                pinyinView = (TextView) itemView.findViewById(R.id.pth_tv_practice_content_pinyin);
                characterView = (TextView) itemView.findViewById(R.id.pth_tv_practice_content_char);
                rootLayout = (ConstraintLayout) itemView.findViewById(R.id.pth_cl_practice_content_root);
            }
        }
    }

    /**
     * 描述：GridLayout的分隔线
     *
     */
    public class GridDividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * One drawable serves both directions: its intrinsic width is the thickness of the
         * vertical lines, and its intrinsic height that of the horizontal lines.
         */
        private Drawable divider;

        public GridDividerDecoration(Context context) {
            divider = context.getResources().getDrawable(R.drawable.shape_pth_test_report_divider_bg);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // For every visible child, draws a line below it and a line to its right. The last row
            // and column are not skipped here, only in getItemOffsets.
            drawHorizontalDividers(c, parent);
            drawVerticalDividers(c, parent);
        }

        // 获取列数
        private int getSpanCount2(RecyclerView parent) {
            // 列数
            int spanCount = -1;
            // Span count comes from either grid layout manager; any other layout manager gives -1.
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager)
                        .getSpanCount();
            }
            return spanCount;
        }

        public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final android.support.v7.widget.RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The horizontal line covers the child plus its margins and extends by the divider
                // width, so it also fills the corner where it meets the line on the right.
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin
                        + divider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        public void drawVerticalDividers(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final android.support.v7.widget.RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The vertical line runs the child's height plus margins, starting just past its
                // right margin.
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        private boolean isLastColumn(RecyclerView parent, int pos,
                                     int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // In a grid, a position is in the last column when pos + 1 is a multiple of the span;
            // with span 7 that is 6, 13, 20 and so on. A vertical staggered grid uses the same
            // test. A horizontal one takes positions at or after the count rounded down to a
            // multiple of the span.
            if (layoutManager instanceof GridLayoutManager) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager)
                        .getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if ((pos + 1) % spanCount == 0) // 如果是最后一列，则不需要绘制右边
                    {
                        return true;
                    }
                } else {
                    childCount = childCount - childCount % spanCount;
                    if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                        return true;
                }
            }
            return false;
        }

        private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                                  int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // In a grid, the last row starts at childCount minus childCount % span. With 30 cells
            // and 7 columns, 30 - 2 = 28, so positions 28 and 29. When the count is an exact
            // multiple, such as 28, the limit is 28 and no position qualifies, so every cell keeps
            // its bottom gap.
            if (layoutManager instanceof GridLayoutManager) {
                if (pos >= childCount - childCount % spanCount)// 如果是最后一行，则不需要绘制底部
                    return true;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager)
                        .getOrientation();
                // StaggeredGridLayoutManager 且纵向滚动
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    childCount = childCount - childCount % spanCount;
                    // 如果是最后一行，则不需要绘制底部
                    if (pos >= childCount)
                        return true;
                } else
                // StaggeredGridLayoutManager 且横向滚动
                {
                    // 如果是最后一行，则不需要绘制底部
                    if ((pos + 1) % spanCount == 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int spanCount = getSpanCount2(parent);
            // childCount here is the adapter's total item count, not the number of visible
            // children, so the last row is judged across the whole list.
            int childCount = parent.getAdapter().getItemCount();
            // Last-row cells reserve only the right gap, last-column cells only the bottom gap,
            // and all others both. A cell in both the last row and the last column matches the
            // first test and keeps only its right gap.
            if (isLastRow(parent, parent.getChildLayoutPosition(view),
                    spanCount, childCount))// 如果是最后一行，则不需要绘制底部
            {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else if (isLastColumn(parent, parent.getChildLayoutPosition(view),
                    spanCount, childCount))// 如果是最后一列，则不需要绘制右边
            {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight());
            }
        }

    }
}
