/*
 * Sets up the immediate-test result screen and provides a builder to launch it. onCreate registers
 * the activity with its private notifier, then sets activity_imresult as content; any
 * setContentView overload fires that notifier, and onViewChanged binds a score text view, two more
 * text views and two RecyclerViews. No click handlers and no post-binding hook are attached here.
 * The nested builder wraps the launching Context or fragment and decides in startForResult which
 * component starts the activity, so results return to the right place.
 */
package com.evdanix.app.putonghua.activity.immediate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImmediateResultActivity_ extends ImmediateResultActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes init_ register this activity on its own notifier; the earlier
        // current notifier is restored so later registrations by others go where they expect.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after the restore, this call is what triggers binding, so the fields are null
        // throughout super.onCreate.
        setContentView(R.layout.activity_imresult);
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
        // Each overload notifies after the content changes, so replacing the content rebinds all
        // five fields against the new hierarchy.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ImmediateResultActivityBuilder intent(Context context) {
        return new ImmediateResultActivityBuilder(context);
    }

    public static ImmediateResultActivityBuilder intent(Fragment fragment) {
        return new ImmediateResultActivityBuilder(fragment);
    }

    public static ImmediateResultActivityBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ImmediateResultActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups that miss leave the field null; nothing here checks for that, so code using
        // these fields must cope with a layout lacking an id.
        tv_imresult_score = (TextView) hasViews.internalFindViewById(R.id.tv_imresult_score);
        rcy_imresult_grade = (RecyclerView) hasViews.internalFindViewById(R.id.rcy_imresult_grade);
        tv_imresult_11 = (TextView) hasViews.internalFindViewById(R.id.tv_imresult_11);
        tv_imresult_22 = (TextView) hasViews.internalFindViewById(R.id.tv_imresult_22);
        rcy_imresult_radarchart = (RecyclerView) hasViews.internalFindViewById(R.id.rcy_imresult_radarchart);
    }

    public static class ImmediateResultActivityBuilder
            extends ActivityIntentBuilder<ImmediateResultActivityBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        /**
         * Starting from a plain Context leaves both fragment fields null, which sends
         * startForResult to its Activity or plain-start branches.
         */
        public ImmediateResultActivityBuilder(Context context) {
            super(context, ImmediateResultActivity_.class);
        }

        public ImmediateResultActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), ImmediateResultActivity_.class);
            this.fragment = fragment;
        }

        public ImmediateResultActivityBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ImmediateResultActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked first so a support fragment that built the intent gets the result in its own
            // onActivityResult; the platform fragment comes next, then an Activity context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // With neither fragment nor an Activity, requestCode is ignored and no result will
                // be delivered.
                context.startActivity(intent, lastOptions);
            }
            // Wraps the same context the intent was built with, so further calls act on the
            // launching side.
            return new PostActivityStarter(context);
        }
    }

}
