/*
 * Extends NanDianTuPoActivity to bind the views of activity_nandiantupo, wire two click handlers
 * and give callers a launch builder. onCreate registers the activity with its own notifier around
 * the base onCreate and then sets the layout. Setting the layout fires onViewChanged, which looks
 * up the download-state icon, the list, the two star-count texts, the refresh layout and the
 * prompt view, attaches listeners and then calls initView. IntentBuilder_ starts the screen from a
 * Context or a Fragment.
 */
package com.evdanix.app.putonghua.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.evdanix.novicetips.PromptView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NanDianTuPoActivity_ extends NanDianTuPoActivity implements HasViews, OnViewChangedListener {
    /**
     * This notifier is fired from every setContentView overload and holds this activity as a
     * listener once init_ has run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swapped in here is the one init_ registers into, and the next call is what
        // needs the swap.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The layout is not set yet, so the view fields stay null during the base onCreate unless
        // the base sets content itself.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, and with it initView, through the overload
        // below.
        setContentView(R.layout.activity_nandiantupo);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * HasViews lookup: the activity's own findViewById.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows each content change, so a second setContentView looks up the views again
        // and repeats initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * This builder targets NanDianTuPoActivity_, so the view binding runs when the screen is
     * started this way.
     */
    public static NanDianTuPoActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new NanDianTuPoActivity_.IntentBuilder_(context);
    }

    public static NanDianTuPoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NanDianTuPoActivity_.IntentBuilder_(fragment);
    }

    public static NanDianTuPoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new NanDianTuPoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the layout's view types or a ClassCastException is thrown; an
        // absent id leaves the field null.
        pth_sdv_download_state = (SimpleDraweeView) hasViews.internalFindViewById(R.id.pth_sdv_download_state);
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        mUserStarNumTv = (TextView) hasViews.internalFindViewById(R.id.nandian_user_star_num_tv);
        mAllStarNumTv = (TextView) hasViews.internalFindViewById(R.id.nandian_all_star_num_tv);
        mRefreshSrl = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.nandian_refresh_srl);
        pth_pv_nandian_msg = (PromptView) hasViews.internalFindViewById(R.id.pth_pv_nandian_msg);
        // The back control is needed only to attach its listener, so it stays a local.
        View view_nandian_bar_back = hasViews.internalFindViewById(R.id.nandian_bar_back);
        // The download-state icon is a stored field that also forwards clicks to the base method
        // of the same name.
        if (pth_sdv_download_state!= null) {
            pth_sdv_download_state .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NanDianTuPoActivity_.this.pth_sdv_download_state();
                }
            }
            );
        }
        // The null check makes a layout without the back control skip its listener rather than
        // fail.
        if (view_nandian_bar_back!= null) {
            view_nandian_bar_back .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NanDianTuPoActivity_.this.nandian_bar_back();
                }
            }
            );
        }
        // initView runs after all six fields are set and both listeners are attached.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<NanDianTuPoActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these fields; both stay null when the builder
         * is built from a Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, NanDianTuPoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), NanDianTuPoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NanDianTuPoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order here decides who receives onActivityResult: a support fragment first, then
            // a framework fragment, then an Activity context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // If the context is not an Activity, no result can come back and requestCode goes
                // unused.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
