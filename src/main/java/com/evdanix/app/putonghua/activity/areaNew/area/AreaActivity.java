/*
 * Hosts a tabbed pager of AreaFragment pages, one per sku of the app type passed in the launch
 * Intent. onCreate reads the type, restores the last tab index from preferences, and asks the
 * presenter for the sku list from both the local cache file and the network. Whichever answer with
 * titles arrives first builds the fragments, tabs and adapter; later answers are ignored because
 * listTitle is no longer empty. Scrolling publishes the visible sku to ClassTypeHolder and
 * PthUtils and refreshes neighbouring fragments whose BooleanFlagCache flag is set. onDestroy
 * saves the current tab under the app type and releases the presenter and shared caches.
 */
package com.evdanix.app.putonghua.activity.areaNew.area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.adapter.TabPagerAdapter;
import com.evdanix.app.putonghua.activity.areaNew.bean.SkuItem;
import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickCallback;
import com.evdanix.app.putonghua.activity.areaNew.fragment.AreaFragment;
import com.evdanix.app.putonghua.activity.areaNew.helper.BooleanFlagCache;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.activity.areaNew.helper.CourseListHelper;
import com.evdanix.app.putonghua.activity.areaNew.util.AreaClickHolder;
import com.evdanix.app.putonghua.activity.areaNew.util.JsonUtils;
import com.evdanix.app.putonghua.activity.areaNew.widget.AreaTabLayout;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.res.AppResourceConfig;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends AppCompatActivity implements  ViewPager.OnPageChangeListener,
        AreaContract.AreaView {

    private static final String TAG = "AreaActivity";

    private int appType;
    /**
     * Tab index restored from preferences, or -1 when none was saved for this app type.
     */
    private int currentItem;


    private ViewPager viewPager;
    private AreaTabLayout areaTabLayout;
    private TabPagerAdapter adapter;

    /**
     * Fragments built by initMockData, kept index-aligned with listTitle.
     */
    private List<Fragment> listFragment = new ArrayList<Fragment>();
    /**
     * Empty until the first successful load; its size is the guard that makes tab setup happen
     * only once.
     */
    private List<String> listTitle = new ArrayList<>();

    private AreaClickCallback callback;

    private View wechatRegister;
    private SimpleDraweeView icWechat;

    private View errorContainer;
    private ImageView error;

    /**
     * The appType extra is the only input; initView reads it back with 0 as the default.
     */
    public static void startAreaActivity(Context context, int appType) {

        Intent intent = new Intent(context,AreaActivity.class);
        intent.putExtra("appType",appType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        // The callback is read before AreaClickHolder.init() runs, and it is kept for the wechat
        // button handlers.
        callback = AreaClickHolder.get();
        AreaClickHolder.init();

        errorContainer = findViewById(R.id.error_container);
        error = (ImageView) findViewById(R.id.error);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        areaTabLayout = (AreaTabLayout) findViewById(R.id.tab);
        // initView must run before initActionBar, since the title is chosen from appType, which
        // initView sets.
        initView();
        initActionBar();

        // Retry runs both loads again; they can only rebuild the view while listTitle is still
        // empty.
        errorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPresenter.loadLocalSkus(AreaActivity.this,appType);
                areaPresenter.loadRemoteSkus(AreaActivity.this,appType);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        TextView areaTitle = (TextView) findViewById(R.id.area_title);
        View back = findViewById(R.id.back);
        // An appType matching none of the four types leaves the layout's default title.
        if (appType == AppResourceConfig.teacherAppType) {
            areaTitle.setText(getString(R.string.area_teacher));
        } else if (appType == AppResourceConfig.civilServiceAppType) {
            areaTitle.setText(getString(R.string.area_civil));
        } else if (appType == AppResourceConfig.examAppType) {
            areaTitle.setText(getString(R.string.area_exam));
        } else if (appType == AppResourceConfig.englishAppType) {
            areaTitle.setText(getString(R.string.area_english));
        }

        // These views are assigned after the loads start in initView. Load results are delivered
        // on the main thread, so they only arrive after onCreate returns, when wechatRegister is
        // already set.
        wechatRegister = findViewById(R.id.wechat_register);
        icWechat = (SimpleDraweeView) findViewById(R.id.ic_wechat);

        if (PthUtils.isXnShowSwitchOn()) {
            wechatRegister.setVisibility(View.VISIBLE);
            icWechat.setVisibility(View.VISIBLE);
        } else {
            wechatRegister.setVisibility(View.INVISIBLE);
            icWechat.setVisibility(View.INVISIBLE);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        if (getIntent() != null) {
            appType = getIntent().getIntExtra("appType", 0);
            ClassTypeHolder.getInstance().setType(appType);
            // The key is the app type as a string, the same key onDestroy writes the current tab
            // under.
            currentItem = PrefsHelper.getInt(this, String.valueOf(appType), -1);
        }
        // The constructor assigns areaPresenter through setPresenter, so the new instance need not
        // be stored here.
        if (areaPresenter == null) new AreaPresenterImpl(this);

        areaPresenter.loadLocalSkus(this,appType);
        areaPresenter.loadRemoteSkus(this,appType);

    }


    /**
     * Pairs title i with data element i, so data must hold at least as many entries as listTitle.
     * Any previous fragments are dropped first.
     */
    private void initMockData(List<String> listTitle, final List<SkuItem> data) {
            listFragment.clear();
            for (int i = 0; i < listTitle.size(); i++) {
                listFragment.add(AreaFragment.getAreaFragmentWithParam(data.get(i).getSku(),data.get(i).getId(),listTitle.get(i),appType));
            }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Last non-zero scroll offset, compared in onPageScrolled to tell whether the offset is rising
     * or falling.
     */
    private float lastValue = 0;

    private AreaContract.AreaPresenter areaPresenter;
    @Override
    public void setPresenter(AreaContract.AreaPresenter presenter) {
        this.areaPresenter = presenter;
    }

    @Override
    public void setupViewWithNet(final List<SkuItem> data) {
        errorContainer.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        // The presenter only calls this with a non-empty list. The guard skips it once the local
        // cache has already built the tabs.
        if (listTitle.size() == 0) {

            CourseListHelper.getInstance()
                    .updateSkuList(appType, data);
            listTitle = CourseListHelper.getInstance().getNames();
            initMockData(listTitle, data);
            // The click reads the sku of the page showing at click time, so data must stay aligned
            // with the pager's pages.
            wechatRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onXiaonengDefaultIdRegisterCallback(AreaActivity.this,
                            appType,
                            data.get(viewPager.getCurrentItem()).getSku(),
                            "home_page",
                            "c_rt_consult");
                }
            });
            updateViewStatus(listTitle);
        }
    }

    @Override
    public void setupViewWithLocal(final String result) {
        errorContainer.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        if (listTitle.size() == 0) {
            // A null result means there is nothing to parse, and the view is left as it is.
            if (result == null) return;
            final List<SkuItem> data = JsonUtils.fromJson(result);

            CourseListHelper.getInstance()
                    .updateSkuList(appType, data);
            listTitle = CourseListHelper.getInstance().getNames();

            // An empty parse shows the error view, while the remote load may still fill the tabs
            // and hide it again.
            if (listTitle.size() != 0) {

                initMockData(listTitle, data);
                wechatRegister.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onXiaonengDefaultIdRegisterCallback(AreaActivity.this,
                                appType,
                                data.get(viewPager.getCurrentItem()).getSku(),
                                "home_page",
                                "c_rt_consult");
                    }
                });
                updateViewStatus(listTitle);
            }else {
                errorContainer.setVisibility(View.VISIBLE);
                error.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error() {
        // The error is only shown while no tabs exist, so a failed refresh after a successful load
        // keeps the current pages visible.
        if (listTitle.size() == 0) {
            errorContainer.setVisibility(View.VISIBLE);
            error.setVisibility(View.VISIBLE);
        }
    }

    private void updateViewStatus(List<String> listTitle) {
        areaTabLayout.setupWithViewPager(viewPager);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(adapter);
        // An off-screen limit equal to the page count keeps every page's fragment alive once it is
        // built.
        viewPager.setOffscreenPageLimit(listTitle.size());
        viewPager.setOnPageChangeListener(this);

        areaTabLayout.addTitles(listTitle);

        // Opens the saved tab, or the first tab when none was saved.
        if (currentItem != -1) viewPager.setCurrentItem(currentItem); else viewPager.setCurrentItem(0);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
        areaTabLayout.saveChildCustomWidth();
        // Runs on every scroll step, not only when a page settles, so the shared sku, sub type and
        // meiqia id follow position, the first visible page.
        ClassTypeHolder.getInstance().setSubType(CourseListHelper.getInstance().getIds().get(position));
        PthUtils.setSelectedSku(CourseListHelper.getInstance().getIds().get(position));
        PthUtils.setMeiqiaId(CourseListHelper.getInstance().getMeiqiaIds().get(position));


        // On the last page the tab layout is reset from the previous index and given its
        // last-position state instead of a scroll animation.
        if (position != listTitle.size() - 1) {
            areaTabLayout.resetLayoutStatus(position);
            areaTabLayout.scrollAnimation(position, positionOffset);
        } else {
            areaTabLayout.resetLayoutStatus(position - 1);
            areaTabLayout.setLayoutStatusWithLastPosition(position);
        }



        // Direction comes from comparing the offset with lastValue. At position 2, 0.3 then 0.6 is
        // rising, so page 3 is refreshed if the flag for its title is set; 0.6 then 0.3 is
        // falling, so page 1 is refreshed. A zero offset is skipped and leaves lastValue
        // unchanged.
        if (positionOffset != 0) {
            if ((lastValue > positionOffset && position >= 1)) {
                if (BooleanFlagCache.getInstance().isFlagEnabled(CourseListHelper.getInstance().getNames().get(position - 1)))
                    updateFragmentByScroll((AreaFragment) adapter.getItem(position - 1));

            } else if (lastValue < positionOffset && position <= listTitle.size() - 1) {
                if (BooleanFlagCache.getInstance().isFlagEnabled(CourseListHelper.getInstance().getNames().get(position + 1)))
                    updateFragmentByScroll((AreaFragment) adapter.getItem(position + 1));

            }
            lastValue = positionOffset;
        }

    }

    private void updateFragmentByScroll(AreaFragment fragment) {
        fragment.update();
    }

    @Override
    public void onPageSelected(final int position) {

    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stored under the same key initView reads, so the next launch for this app type reopens
        // this tab.
        PrefsHelper.setInt(AreaActivity.this, String.valueOf(appType), viewPager.getCurrentItem());
        areaPresenter.release();
        areaTabLayout.recycle();
        // Clears the shared singletons so the next AreaActivity starts from empty flags and a
        // reset class type.
        BooleanFlagCache.getInstance().clearFlags();
        ClassTypeHolder.getInstance().reset();
    }

}
