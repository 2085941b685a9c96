/*
 * Wires the home screen: it inflates fragment_home when the parent class supplies no view, binds
 * thirteen views under that root, and sends clicks on five of them to same-named handler methods.
 * onCreate registers the fragment with its private notifier; onViewCreated fires it, so
 * onViewChanged looks views up in contentView_, attaches listeners and then calls initView().
 * onDestroyView clears the root and all thirteen bound fields so the next view lifecycle starts
 * empty. The nested builder is the way to obtain an instance carrying arguments.
 */
package com.evdanix.app.putonghua.activity.home;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_ extends HomeFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Non-null only between onCreateView and onDestroyView; lookups depend on it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets whichever notifier is current, hence the temporary swap to
        // this fragment's own and the restore after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made while no view exists return null rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the parent class takes priority; otherwise fragment_home is
        // inflated with attachToRoot false, leaving attachment to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so the fragment, which may stay alive on the back
        // stack, holds no detached views; home_jiancefaxian was never stored, so it needs no
        // clearing.
        contentView_ = null;
        cl_nandiantupo = null;
        pth_sdv_banner = null;
        pth_sdv_home_guide = null;
        pth_sdv_home_video_banner = null;
        pth_srl_home_refresh = null;
        fl_xuanfuxn = null;
        banner_fl1 = null;
        banner_fl2 = null;
        pth_guide_fl1 = null;
        pth_guide_fl2 = null;
        tv_xntxt = null;
        rv_practise = null;
        cl_kaoshibibei = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the root is stored, which is what lets internalFindViewById find anything
        // during onViewChanged.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static HomeFragmentBuilder builder() {
        return new HomeFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cl_nandiantupo = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_nandiantupo);
        pth_sdv_banner = (SimpleDraweeView) hasViews.internalFindViewById(R.id.pth_sdv_banner);
        pth_sdv_home_guide = (SimpleDraweeView) hasViews.internalFindViewById(R.id.pth_sdv_home_guide);
        pth_sdv_home_video_banner = (Banner) hasViews.internalFindViewById(R.id.pth_sdv_home_video_banner);
        pth_srl_home_refresh = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.pth_srl_home_refresh);
        fl_xuanfuxn = (RelativeLayout) hasViews.internalFindViewById(R.id.fl_xuanfuxn);
        banner_fl1 = (FrameLayout) hasViews.internalFindViewById(R.id.banner_fl1);
        banner_fl2 = (FrameLayout) hasViews.internalFindViewById(R.id.banner_fl2);
        pth_guide_fl1 = (FrameLayout) hasViews.internalFindViewById(R.id.pth_guide_fl1);
        pth_guide_fl2 = (FrameLayout) hasViews.internalFindViewById(R.id.pth_guide_fl2);
        tv_xntxt = (TextView) hasViews.internalFindViewById(R.id.tv_xntxt);
        rv_practise = (RecyclerView) hasViews.internalFindViewById(R.id.rv_practise);
        cl_kaoshibibei = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_kaoshibibei);
        View view_home_jiancefaxian = hasViews.internalFindViewById(R.id.home_jiancefaxian);
        // Each listener is attached only when its view exists in the inflated layout; a missing id
        // leaves the handler unreachable instead of crashing.
        if (cl_nandiantupo != null) {
            cl_nandiantupo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.cl_nandiantupo();
                }
            });
        }
        if (view_home_jiancefaxian != null) {
            view_home_jiancefaxian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.home_jiancefaxian();
                }
            });
        }
        if (cl_kaoshibibei != null) {
            cl_kaoshibibei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.cl_kaoshibibei();
                }
            });
        }
        if (pth_sdv_home_guide != null) {
            pth_sdv_home_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.pth_sdv_home_guide();
                }
            });
        }
        if (fl_xuanfuxn != null) {
            fl_xuanfuxn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.fl_xuanfuxn();
                }
            });
        }
        // Called last, once every field is assigned and every listener attached, so initView can
        // rely on the bound views; it runs again each time the view is recreated.
        initView();
    }

    public static class HomeFragmentBuilder extends FragmentBuilder<HomeFragmentBuilder, HomeFragment> {

        @Override
        public HomeFragment build() {
            // Returns the subclass with the builder's arguments Bundle attached through
            // setArguments before the fragment is added anywhere.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
