/*
 * Drives the immediate-test screen's view setup and launching. onCreate registers the activity
 * with its own notifier, then sets activity_immediate as content; each setContentView overload
 * fires the notifier, which runs onViewChanged to bind thirteen views, attach four click handlers
 * and finally call afterViews(). Because binding happens inside setContentView, the fields are
 * still null while super.onCreate runs. The static intent methods return a builder whose
 * startForResult chooses the launching component by what it was created from.
 */
package com.evdanix.app.putonghua.activity.immediate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.view.ImmediateCardViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImmediateActivity_ extends ImmediateActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the current notifier, so this activity's notifier
        // is made current just for init_ and the previous one is put back once super.onCreate
        // finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set only after the notifier is restored; it is this call that
        // triggers binding and afterViews().
        setContentView(R.layout.activity_immediate);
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
        // Every content change rebinds all fields and listeners, so calling setContentView a
        // second time also runs afterViews() again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same rebinding as the resource-id overload, for a view supplied with layout params.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Three entry points matching the three builder constructors; which one is used decides the
     * branch startForResult takes.
     */
    public static ImmediateActivityBuilder intent(Context context) {
        return new ImmediateActivityBuilder(context);
    }

    public static ImmediateActivityBuilder intent(Fragment fragment) {
        return new ImmediateActivityBuilder(fragment);
    }

    public static ImmediateActivityBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ImmediateActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_all = (LinearLayout) hasViews.internalFindViewById(R.id.ll_all);
        tv_test_time = (TextView) hasViews.internalFindViewById(R.id.tv_test_time);
        tv_test_pro = (TextView) hasViews.internalFindViewById(R.id.tv_test_pro);
        iv_test_mic = (ImageView) hasViews.internalFindViewById(R.id.iv_test_mic);
        iv_test_mic_left = (ImageView) hasViews.internalFindViewById(R.id.iv_test_mic_left);
        iv_test_mic_right = (ImageView) hasViews.internalFindViewById(R.id.iv_test_mic_right);
        iv_test_loading = (ImageView) hasViews.internalFindViewById(R.id.iv_test_loading);
        vp_immediate = (ImmediateCardViewPager) hasViews.internalFindViewById(R.id.vp_immediate);
        bar_title = (TextView) hasViews.internalFindViewById(R.id.bar_title);
        layout_no_net_bar = (ConstraintLayout) hasViews.internalFindViewById(R.id.layout_no_net_bar);
        iv_test_retry = (ImageView) hasViews.internalFindViewById(R.id.iv_test_retry);
        iv_test_state = (ImageView) hasViews.internalFindViewById(R.id.iv_test_state);
        fl_test_state = (FrameLayout) hasViews.internalFindViewById(R.id.fl_test_state);
        // The back control is looked up only to attach its listener and is not kept as a field.
        View view_action_bar_back = hasViews.internalFindViewById(R.id.action_bar_back);
        // Null checks let a layout lacking any of these ids load without crashing; that view's
        // handler then never fires.
        if (iv_test_mic != null) {
            iv_test_mic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImmediateActivity_.this.iv_test_mic();
                }
            });
        }
        if (iv_test_retry != null) {
            iv_test_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImmediateActivity_.this.iv_test_retry();
                }
            });
        }
        if (layout_no_net_bar != null) {
            layout_no_net_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImmediateActivity_.this.layout_no_net_bar();
                }
            });
        }
        if (view_action_bar_back != null) {
            view_action_bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImmediateActivity_.this.action_bar_back();
                }
            });
        }
        // Runs only after every field and listener above is set, so afterViews may use them
        // without checking for a missing binding.
        afterViews();
    }

    public static class ImmediateActivityBuilder
            extends ActivityIntentBuilder<ImmediateActivityBuilder> {

        /**
         * At most one of these two is set, by the matching constructor; both stay null when a
         * plain Context was given.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public ImmediateActivityBuilder(Context context) {
            super(context, ImmediateActivity_.class);
        }

        public ImmediateActivityBuilder(Fragment fragment) {
            // The fragment's host activity becomes the intent's context, while the fragment itself
            // is kept so the result is routed back to it.
            super(fragment.getActivity(), ImmediateActivity_.class);
            this.fragment = fragment;
        }

        public ImmediateActivityBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ImmediateActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context, so onActivityResult reaches whichever object built the intent.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot receive a result, so the request code is dropped
                // and a plain start is made.
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the same context, for any follow-up call after the
            // launch.
            return new PostActivityStarter(context);
        }
    }

}
