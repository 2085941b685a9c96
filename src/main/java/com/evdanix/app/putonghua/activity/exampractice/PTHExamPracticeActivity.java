/*
 * Hosts four exam-practice pages in a ViewPager and manages the audio-package download icon. The
 * launching intent picks the starting page. Every resume asks PackageUpdateChecker whether the
 * package is current, stores the answer in mIsUpdate and switches the icon to match. A tap on the
 * download icon reuses that stored state: if an update is known to be needed or the last check
 * failed, it checks again and may open UpdateDialog; if the package is known to be current, it
 * only shows a toast.
 */
package com.evdanix.app.putonghua.activity.exampractice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.PackageBean;
import com.evdanix.app.putonghua.utils.PackageUpdateChecker;
import com.evdanix.app.putonghua.view.UpdateDialog;
import com.evdanix.novicetips.PromptView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 普通话练习
 */
public class PTHExamPracticeActivity extends RxFragmentActivity {

    private ImageView mPthIvExamClose;
    private ImageView mPthIvExamDown;
    private ViewPager mPthVpExam;
    /**
     * Fragments keyed by page position as a string. The map is filled in instantiateItem each time
     * the pager creates or reattaches a page.
     */
    private HashMap<String, PTHExamPracticeFragment> fragmentMap = new HashMap<>();
    private ExamPracticePagerAdapter mExamPracticeAdapter;
    /**
     * 1-based; the page index is this value minus 1.
     */
    private int mExamPracticeType;//练习题类型
    private PromptView mPthPvExamMsg;
    private Context mContext;
    /**
     * Starts at 1 so that a tap before the first check result arrives still runs a check.
     */
    private int mIsUpdate = 1;//音频包更新标识符  0：最新，无需更新 1：音频包需要更新 2：请求异常

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_pthexam_practice);
        Intent intent = getIntent();
        // Falls back to 1, the first page, when the extra is missing.
        mExamPracticeType = intent.getIntExtra("PRACTICE_TYPE_KEY", 1);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsTracker.onResume(this);
        // Runs on every resume, so the icon state is refreshed each time the screen comes back to
        // the foreground.
        initUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
        if (mPthPvExamMsg != null) {
            mPthPvExamMsg.hide();
        }
    }

    private void initListener() {
        //退出
        com.jakewharton.rxbinding2.view.RxView.clicks(mPthIvExamClose)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });
        //下载音频包
        com.jakewharton.rxbinding2.view.RxView.clicks(mPthIvExamDown)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (mPthPvExamMsg != null) {
                            mPthPvExamMsg.hide();
                        }
                        // States 1 and 2 lead to a fresh check. Only state 0 skips the check and
                        // reports the package as current.
                        if (mIsUpdate == 1 || mIsUpdate == 2) {
                            PackageUpdateChecker.getInstance().checkUpdate(PTHExamPracticeActivity.this, 1, new PackageUpdateChecker.UpdateCallback() {
                                @Override
                                public void onResult(int isUpdate, final PackageBean bean) {
                                    // Stored so that the next tap takes the toast-only path when
                                    // the package turns out to be current.
                                    mIsUpdate = isUpdate;
                                    if (isUpdate == 1) {
                                        // The dialog is shown only while the activity is not
                                        // finishing, because the result may arrive after the
                                        // screen was closed.
                                        if (!isFinishing()) {
                                            UpdateDialog updateDialog = new UpdateDialog(PTHExamPracticeActivity.this, mContext, bean, 1);
                                            updateDialog.setUpdateListener(new UpdateDialog.UpdateListener() {
                                                @Override
                                                public void onResult(boolean isSuccess) {
                                                    if (isSuccess) {
                                                        // Marks the package as current after a successful
                                                        // download. Later taps then only show the toast
                                                        // until the next resume check changes the state.
                                                        mIsUpdate = 0;
                                                        mPthIvExamDown.setImageResource(R.drawable.downloadsuccesss);
                                                    }
                                                }
                                            });
                                            updateDialog.show();
                                        }
                                    } else if (isUpdate == 0) {
                                        mPthIvExamDown.setImageResource(R.drawable.downloadsuccesss);
                                        Toast.makeText(mContext, "Hi，您已经下了最新音频啦！", Toast.LENGTH_SHORT).show();
                                    } else if (isUpdate == 2) {
                                        Toast.makeText(mContext, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(mContext, "Hi，您已经下了最新音频啦！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initView() {
        mPthIvExamClose = (ImageView) findViewById(R.id.pth_iv_exam_close);
        mPthIvExamDown = (ImageView) findViewById(R.id.pth_iv_exam_down);
        mPthVpExam = (ViewPager) findViewById(R.id.pth_vp_exam);
        mPthPvExamMsg = (PromptView) findViewById(R.id.pth_pv_exam_msg);
        mExamPracticeAdapter = new ExamPracticePagerAdapter(getSupportFragmentManager());
        mPthVpExam.setAdapter(mExamPracticeAdapter);
        // Type 1 opens page 0 and type 4 opens page 3. ViewPager clamps values outside that range
        // to the first or last page.
        mPthVpExam.setCurrentItem(mExamPracticeType - 1);
    }

    /**
     * 检查更新数据包
     */
    private void initUpdate() {
        PackageUpdateChecker.getInstance().checkUpdate(this, 1, new PackageUpdateChecker.UpdateCallback() {
            @Override
            public void onResult(int isUpdate, PackageBean bean) {
                mIsUpdate = isUpdate;
                if (isUpdate == 1) {
                    Toast.makeText(mContext, "Hi，音频包有更新啦！", Toast.LENGTH_SHORT).show();
                }
                if (isUpdate == 1 || isUpdate == 2) {
                    mPthIvExamDown.setImageResource(R.drawable.download);
                } else {
                    mPthIvExamDown.setImageResource(R.drawable.downloadsuccesss);
                }
            }
        });
    }

    /**
     * Supplies the four practice pages. Each page's fragment is built with its 1-based type, which
     * is the position plus 1.
     */
    class ExamPracticePagerAdapter extends FragmentPagerAdapter {

        public ExamPracticePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment that already exists in the FragmentManager instead of
            // calling getItem. Recording it here rather than in getItem keeps fragmentMap pointing
            // at the fragment that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentMap.put("" + position, (PTHExamPracticeFragment) fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return PTHExamPracticeFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Fixed page count, matching practice types 1 to 4.
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and instantiate it again, which also refreshes its fragmentMap entry.
            return POSITION_NONE;
        }
    }
}
