/*
 * Shows one section of the mock exam, chosen by a type from 1 to 4, as a header plus a list of
 * practice items. onCreate reads the type from the arguments, and onCreateView inflates the
 * layout, after which initView fills the header for that type. Every onResume runs initData. It
 * loads the local groups of module 2, takes the group at position type minus one, loads that
 * group's contents and builds the adapter and click handling. It then asks the server for the
 * user's results and merges scores and times into matching items by content id. The adapter treats
 * a time of 0 as not started.
 */
package com.evdanix.app.putonghua.activity.exampractice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.StatisticsBaseFragment;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHGroup;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.app.putonghua.activity.practice.PTHPracticeActivity;
import com.evdanix.app.putonghua.bean.PTHExerciseResultBean;
import com.evdanix.app.putonghua.db.ContentDao;
import com.evdanix.app.putonghua.db.GroupDao;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.library.duia_utils.DimenUtils;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * PTH模拟考试内容Fragment
 */

public class PTHExamPracticeFragment extends StatisticsBaseFragment {
    /**
     * These view fields are bound by findViewById in initView, so they are null until onCreateView
     * has run.
     */
    SimpleDraweeView mPthSdvExamTitleImage;
    TextView mPthTvExamNum;
    TextView mPthTvExamTime;
    TextView mPthTvExamScore;
    TextView mPthTvExamGroup;
    RecyclerView mPthRvExamContent;
    NestedScrollView mPthNsvExam;
    private View view;

    /**
     * The section type, expected to be 1 to 4. It indexes the group list, selects the header text
     * and the activity a click opens, and sets the maximum score shown as 10 times the type.
     */
    private int mExamPracticeType;
    private ExamPracticeAdapter mExamPracticeAdapter;
    private SpannableString mExplain;
    /**
     * Shared by the adapter, the click handler and the network merge. initData replaces it on
     * every resume, so positions in the click handler always refer to the latest list.
     */
    private List<PTHContent> mContents;
    private Context mContext;

    /**
     * The type is stored under the same argument key that onCreate reads back.
     */
    public static PTHExamPracticeFragment newInstance(int examPracticeType) {
        PTHExamPracticeFragment examPracticeFragment = new PTHExamPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PRACTICE_TYPE_KEY", examPracticeType);
        examPracticeFragment.setArguments(bundle);
        return examPracticeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (getArguments() != null) {
            mExamPracticeType = getArguments().getInt("PRACTICE_TYPE_KEY");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pthexam_practice, container, false);
        initView();
        return view;
    }

    /**
     * Runs on every resume. Each run re-reads the database, builds a new adapter and sends a new
     * results request, so returning from a practice screen refreshes the list.
     */
    private void initData() {

        //查询类型
        List<PTHGroup> pthGroups = GroupDao.getInstance().getGroupIdByModuleSortByOrder(mContext, 2);
        Log.e("pth_list_size", "PTHGroup:" + pthGroups.size());

        //查询具体数据
        mContents = ContentDao.getInstance().getByModuleSortByOrder(mContext, pthGroups.get(mExamPracticeType - 1).getId());
        // The speaking section is marked from local preferences. Any item whose flag was set by an
        // earlier click gets time 1, just a non-zero marker, so the adapter shows it as practised.
        if (mExamPracticeType == 4) {
            for (PTHContent content : mContents) {
                if (PrefsUtils.getInt(mContext, "EXAM_PRACTICE_SPEAK" + content.getId(), 0) != 0) {
                    content.setTime(1L);
                }
            }
        }
        mExamPracticeAdapter = new ExamPracticeAdapter(mContents);

        mExamPracticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Signed-out users only see a registration dialog whose key depends on the type,
                // and the item is not opened.
                if (!AppHelper.isLoggedIn()) {
                    if (mExamPracticeType == 4) {
                        PthUtils.showCustomDialog(getContext(), "tiku_index", "r_shshzc_tikuregister");
                    } else if (mExamPracticeType == 1) {
                        PthUtils.showCustomDialog(getContext(), "tiku_index", "r_dyjzc_tikuregister");
                    } else if (mExamPracticeType == 2) {
                        PthUtils.showCustomDialog(getContext(), "tiku_index", "r_syjzc_tikuregister");
                    } else if (mExamPracticeType == 3) {
                        PthUtils.showCustomDialog(getContext(), "tiku_index", "r_dwzc_tikuregister");
                    }
                    return;
                }
                if (mExamPracticeType == 4) {
                    // Opening a speaking item also stores its preference flag. The next resume
                    // then marks that item as practised in the list.
                    Intent intent = new Intent(getContext(), PTHExamSpeakActivity.class);
                    intent.putExtra("CONTENT_ID_INTENT_KEY", mContents.get(position).getId());
                    intent.putExtra("exam_speak_title", mContents.get(position).getTitle());
                    PrefsUtils.putInt(mContext, "EXAM_PRACTICE_SPEAK" + mContents.get(position).getId(), 1);
                    startActivity(intent);
                    StatsTracker.onEvent(mContext, "pptDetail");
                } else {
                    // The other sections open the practice screen in test mode, with source 3 and
                    // no exam data.
                    Intent intent = new Intent(getContext(), PTHPracticeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("IM_SOURCE", 3);
                    bundle.putLong("CONTENT_ID_INTENT_KEY", mContents.get(position).getId());
                    bundle.putInt("PRACTICE_TYPE_KEY", mExamPracticeType);
                    bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true);
                    bundle.putSerializable("PRACTICE_KAO_DATA", null);
                    bundle.putString("TITLE_NAME_KEY", mContents.get(position).getTitle());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mPthRvExamContent.setAdapter(mExamPracticeAdapter);

        //网络请求判断题目成绩
        MandarinApiClient.getApiService().getExerciseResults(AppHelper.getUserId())
                .compose(this.<BaseModle<List<PTHExerciseResultBean>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<PTHExerciseResultBean>>(mContext) {
                    @Override
                    public void onSuccess(List<PTHExerciseResultBean> bean) {
                        for (PTHExerciseResultBean info : bean) {
                            for (PTHContent content : mContents) {
                                if (content.getId() == info.getContentId()) {
                                    content.setScore(info.getScore());
                                    content.setTime(info.getTimeLong());
                                }
                            }
                        }
                        mExamPracticeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * This must run after onCreate, because the switch reads the type that onCreate sets from the
     * arguments.
     */
    public void initView() {

        mPthSdvExamTitleImage = (SimpleDraweeView) view.findViewById(R.id.pth_sdv_exam_title_image);
        mPthTvExamNum = (TextView) view.findViewById(R.id.pth_tv_exam_num);
        mPthTvExamTime = (TextView) view.findViewById(R.id.pth_tv_exam_time);
        mPthTvExamScore = (TextView) view.findViewById(R.id.pth_tv_exam_score);
        mPthTvExamGroup = (TextView) view.findViewById(R.id.pth_tv_exam_group);
        mPthRvExamContent = (RecyclerView) view.findViewById(R.id.pth_rv_exam_content);
        mPthNsvExam = (NestedScrollView) view.findViewById(R.id.pth_nsv_exam);

        // Adds 7 dp of spacing around list items; see SpacingItemDecoration.
        mPthRvExamContent.addItemDecoration(new SpacingItemDecoration(7));
        mPthRvExamContent.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the surrounding NestedScrollView scrolls the header and the
        // list together.
        mPthRvExamContent.setNestedScrollingEnabled(false);


        mPthSdvExamTitleImage.setFocusableInTouchMode(true);
        mPthSdvExamTitleImage.requestFocus();

        // The 1.2 span enlarges the section name and the 1.0 span leaves the suffix at normal
        // size. For example, "单音节-练习题" has 7 characters: characters 0 to 3 are enlarged and the
        // last 4, "-练习题", are not. "说话-讲义" has 5 characters, so its last 3 are used instead.
        RelativeSizeSpan min = new RelativeSizeSpan(1.2f);
        RelativeSizeSpan tinyer = new RelativeSizeSpan(1.0f);

        // Any type outside 1 to 4 leaves the layout's default header and mExplain null.
        switch (mExamPracticeType) {
            case 1:
                mPthSdvExamTitleImage.getHierarchy().setPlaceholderImage(R.drawable.pth_exam_practice_one);
                mPthTvExamNum.setText("100个");
                mPthTvExamTime.setText("3分30秒");
                mPthTvExamScore.setText("10分");
                mExplain = new SpannableString("单音节-练习题");
                mExplain.setSpan(min, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mExplain.setSpan(tinyer, mExplain.length() - 4, mExplain.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mPthTvExamGroup.setText(mExplain);
                break;
            case 2:
                mPthSdvExamTitleImage.getHierarchy().setPlaceholderImage(R.drawable.pth_exam_practice_more);
                mPthTvExamNum.setText("50个");
                mPthTvExamTime.setText("2分30秒");
                mPthTvExamScore.setText("20分");
                mExplain = new SpannableString("双音节-练习题");
                mExplain.setSpan(min, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mExplain.setSpan(tinyer, mExplain.length() - 4, mExplain.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mPthTvExamGroup.setText(mExplain);
                break;
            case 3:
                mPthSdvExamTitleImage.getHierarchy().setPlaceholderImage(R.drawable.pth_exam_practice_essay);
                mPthTvExamNum.setText("400字");
                mPthTvExamTime.setText("4分钟");
                mPthTvExamScore.setText("30分");
                mExplain = new SpannableString("短文-练习题");
                mExplain.setSpan(min, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mExplain.setSpan(tinyer, mExplain.length() - 4, mExplain.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mPthTvExamGroup.setText(mExplain);
                break;
            case 4:
                mPthSdvExamTitleImage.getHierarchy().setPlaceholderImage(R.drawable.pth_exam_practice_speak);
                // The speaking section has no item count, so that view is hidden.
                mPthTvExamNum.setVisibility(View.GONE);
                mPthTvExamTime.setText("3分钟");
                mPthTvExamScore.setText("40分");
                mExplain = new SpannableString("说话-讲义");
                mExplain.setSpan(min, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mExplain.setSpan(tinyer, mExplain.length() - 3, mExplain.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mPthTvExamGroup.setText(mExplain);
                break;
        }
    }

    /**
     * Binds each PTHContent to one list row; convert simply delegates to bindContent.
     */
    public class ExamPracticeAdapter extends BaseQuickAdapter<PTHContent, BaseViewHolder> {

        public ExamPracticeAdapter(@Nullable List<PTHContent> data) {
            super(R.layout.item_exam_list_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PTHContent item) {
            bindContent(helper, item);
        }

        protected void bindContent(BaseViewHolder helper, PTHContent item) {
            helper.setText(R.id.tv_exam_list_child_title, item.getTitle());
            View _icon = helper.getView(R.id.sdv_exam_list_child_icon);
            SimpleDraweeView sdv = (SimpleDraweeView) _icon;
            // A time of 0 means never attempted, shown with a gray icon and a not-started label.
            // Any other time shows the normal icon. Sections 1 to 3 then show the score out of 10
            // times the type, e.g. score 15 in type 2 gives "15/20分", plus the time formatted by
            // secToTime. The speaking section shows a practised label and clears the level text.
            if (item.getTime() == 0) {
                helper.setText(R.id.tv_exam_list_child_score, "未开始");
                sdv.getHierarchy().setPlaceholderImage(R.drawable.listicon_gray);
            } else {
                sdv.getHierarchy().setPlaceholderImage(R.drawable.listicon);
                if (mExamPracticeType != 4) {
                    helper.setText(R.id.tv_exam_list_child_score, item.getScore() + "/" + 10 * mExamPracticeType
                            + "分").setText(R.id.tv_exam_list_child_level, secToTime(item.getTime()));
                } else {
                    helper.setText(R.id.tv_exam_list_child_score, "已练习").setText(R.id.tv_exam_list_child_level, "");
                }
            }
        }
    }

    /*
       * 将秒数转换为“X分X秒”格式
       */
    public String secToTime(Long time) {
        // time must not be null, because it is unboxed. Values of 0 or less give "0秒". Otherwise
        // the value is split into minutes and seconds, e.g. 75 gives "1分15秒" and 45 gives "45秒",
        // with the minute part left out when it is 0.
        String timeStr;
        if (time <= 0) {
            timeStr = "0秒";
        } else {
            long minute = time / 60;
            long second = time % 60;
            timeStr = minute == 0 ? second + "秒" : minute + "分" + second + "秒";
        }
        return timeStr;
    }

    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first row gets no top gap and every other row gets spacing on both sides, so two
            // neighbouring rows end up 2 times spacing apart: 14 dp with the 7 used here. The dp
            // value is converted to pixels with DimenUtils.dip2px.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0;
                outRect.bottom = DimenUtils.dip2px(getContext(), spacing);
            } else {
                outRect.top = DimenUtils.dip2px(getContext(), spacing);
                outRect.bottom = DimenUtils.dip2px(getContext(), spacing);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, rather than once at creation, lets changes made in the practice or
        // speaking screens show up when the user returns.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
