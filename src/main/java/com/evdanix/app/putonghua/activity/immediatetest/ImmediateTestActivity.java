/*
 * Entry screen of the smart test: it shows how many tests have been taken, whether the user has an
 * earlier result, and the button that starts a new test. Each resume makes the presenter execute.
 * getTestResult, the View2 method, fetches the count and result JSON off the main thread and
 * handles them on it. The count is animated into im_num and cached in preferences for failures,
 * and the JSON picks the image and the visibility of the result link. Tapping the image checks
 * network and login, records statistics, and opens ImTestLoadingActivity with source 1.
 */
package com.evdanix.app.putonghua.activity.immediatetest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.analytics.NumberAnimator;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.ImmediateTestBean;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.view.ToastHelper2;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImmediateTestActivity extends BaseActivity implements View.OnClickListener, ImmediateTestContract.View2 {

    TextView im_num;
    LinearLayout im_look_reslut;
    SimpleDraweeView im_test;
    FrameLayout im_back;
    List<PTHTitle> pTitlees;


    /**
     * Raw result JSON from the server; null or empty means no result to show. It is passed to the
     * report screen unparsed.
     */
    private String itestBeanResult;
    private ImmediateTestContract.Presenter mPresenter;

    protected void setPresenter() {
    }

    @Override
    public void setPresenter(ImmediateTestContract.Presenter presenter) {
        // The presenter is stored here, which is how onResume's null check sees it after
        // construction.
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * On any message, animates the cached count into im_num, or 13579 when no count has been
     * stored yet.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            long teststartnum = PrefsHelper.getLong(getApplicationContext(), "immediate_testnum", 13579L);
            //动画数字
            NumberAnimator.animateNumber(im_num, teststartnum, 1000);
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_immediatetest);
        im_num = (TextView) findViewById(R.id.im_num);
        im_look_reslut = (LinearLayout) findViewById(R.id.im_look_reslut);
        im_test = (SimpleDraweeView) findViewById(R.id.im_test);
        im_back = (FrameLayout) findViewById(R.id.im_back);
        im_back.setOnClickListener(this);
        im_look_reslut.setOnClickListener(this);
        im_test.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's constructor hands itself back through setPresenter, so mPresenter is set
        // before execute(). execute() runs on every resume, so the result is fetched again each time
        // this screen comes back.
        if (mPresenter == null) {
            // the presenter hands itself back through setPresenter(Presenter)
            new ImmediateTestPresenterImpl(this);
        }
        mPresenter.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initListener() {
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_back) {
            im_back();
        } else if (v.getId() == R.id.im_look_reslut) {
            im_look_reslut();
        } else if (v.getId() == R.id.im_test) {
            im_test();
        }

    }


    /**
     * A versionCode above 0 in the parsed JSON selects jcfx_cc and shows the result link;
     * versionCode 0 or below, or an empty string, selects jcfx_lc and hides the link. INVISIBLE
     * keeps the link's layout space.
     */
    public void setImTestImage() {
        if (!TextUtils.isEmpty(itestBeanResult)) {
            PTHTestServerBean pthTestServerBean = new Gson().fromJson(itestBeanResult, PTHTestServerBean.class);
            if (pthTestServerBean.getVersionCode() > 0) {
                im_test.getHierarchy().setPlaceholderImage(R.drawable.jcfx_cc);
                im_look_reslut.setVisibility(View.VISIBLE);
            } else {
                im_test.getHierarchy().setPlaceholderImage(R.drawable.jcfx_lc);
                im_look_reslut.setVisibility(View.INVISIBLE);
            }
        } else {
            im_test.getHierarchy().setPlaceholderImage(R.drawable.jcfx_lc);
            im_look_reslut.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getTestResult() {
        // The request runs on a new thread and its callbacks on the main thread, so the views can
        // be updated directly in them.
        MandarinApiClient.getInstance().getImmediateTestResult(AppHelper.getUserId(), AppResourceConfig.maxRetryCount, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .compose(bindToLifecycle())
                .subscribe(new ResponseObserver<ImmediateTestBean>(getApplicationContext()) {
                    @Override
                    public void onSuccess(ImmediateTestBean testBean) {
                        // A null body leaves the count, image and result unchanged.
                        if (testBean != null) {
                            NumberAnimator.animateNumber(im_num, testBean.getCount(), 1000);
                            // Cached so that a later failed request can still show the last known
                            // count.
                            PrefsHelper.setLong(getApplicationContext(), "immediate_testnum", testBean.getCount());
                            itestBeanResult = testBean.getResult();
                            setImTestImage();
                        }

                    }

                    @Override
                    public void showMessage(int code, String msg, ImmediateTestBean immediateTestBean) {
                        super.showMessage(code, msg, immediateTestBean);
                        //图片以返回为准  缓存数字显示
                        long teststartnum = PrefsHelper.getLong(getApplicationContext(), "immediate_testnum", 13579L);
                        //动画数字
                        NumberAnimator.animateNumber(im_num, teststartnum, 1000);
                        itestBeanResult = null;
                        setImTestImage();

                    }
                });
    }


    /**
     * 返回按钮
     */
    public void im_back() {
        finish();
    }


    /**
     * 点击查看结果
     */
    public void im_look_reslut() {
        // Guests get a login prompt instead of the report.
        if (!AppHelper.isLoggedIn()) {
            PthUtils.showCustomDialog(this, "tiku_index", "r_zhncszc_tikuregister");

        } else {
            Intent mIntent = new Intent(this, ImmediateTestReportActivity.class);
            // The link is visible only after a result with versionCode above 0, so this normally
            // carries that JSON.
            mIntent.putExtra("TEST_LOOK_REPORT", itestBeanResult);
            startActivity(mIntent);
        }

    }


    /**
     * 点击智能测评图片
     */
    public void im_test() {

        // Network is checked before login, so offline users only see the toast.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastHelper2.show(getApplicationContext(), getString(R.string.no_net), 1);
            return;
        }
        if (!AppHelper.isLoggedIn()) {
            PthUtils.showCustomDialog(this, "tiku_index", "r_zhncszc_tikuregister");

        } else {
            String buildCacheKey = ResourceKeyUtils.buildCacheKey(ImmediateTestActivity.class, "jiance_start");
            new ActivityViewingTracker().statisticsClickInOtherScene(buildCacheKey);
            StatsTracker.onEvent(getApplicationContext(), "jiance_start");
            Intent mIntent = new Intent(getApplicationContext(), ImTestLoadingActivity.class);
            // Source 1 makes ImTestLoadingActivity forward no ISE id or data, only the title and
            // practice type (the latter defaulting to 0).
            mIntent.putExtra("IM_SOURCE", 1);
            mIntent.putExtra("TITLE_NAME_KEY", "智能测试");
            startActivity(mIntent);
            finish();

        }

    }


}
