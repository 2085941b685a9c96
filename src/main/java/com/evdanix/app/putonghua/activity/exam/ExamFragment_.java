/*
 * Supplies the exam screen's view handling: it inflates fragment_exam when the parent class
 * supplies no view, binds the list, refresh layout, circular progress bar and three text views,
 * and routes clear-button taps to exam_clear_btn(). onCreate registers the fragment with its own
 * view-change notifier. onCreateView records the root view, and onViewCreated fires the notifier,
 * which runs onViewChanged to look views up under that root. onDestroyView drops every bound
 * reference so a later view can be bound again from scratch.
 */
package com.evdanix.app.putonghua.activity.exam;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.view.CirclePointProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamFragment_ extends ExamFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root of the current view hierarchy; set in onCreateView, cleared in onDestroyView, and the
     * only place internalFindViewById searches.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own while init_ registers, so
        // the listener lands on onViewChangedNotifier_; restoring the previous one afterwards
        // leaves other objects' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy, so every lookup yields
        // null and the bound fields come out null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent class's view wins when it returns one; only a null result falls back to
        // inflating fragment_exam, unattached since the fragment manager adds it to container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_exam, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment object can outlive its view, so these references are cleared; any code
        // touching them between onDestroyView and the next onViewCreated sees null.
        contentView_ = null;
        rv_exam_list = null;
        mExamRefreshSrl = null;
        mExamCppb = null;
        mExamScoreTv = null;
        mExamLevelTv = null;
        mExamCountTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until onViewCreated because contentView_ is only set once onCreateView has
        // returned.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ExamFragmentBuilder builder() {
        return new ExamFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_exam_list = (RecyclerView) hasViews.internalFindViewById(R.id.rv_exam_list);
        mExamRefreshSrl = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.exam_refresh_srl);
        mExamCppb = (CirclePointProgressBar) hasViews.internalFindViewById(R.id.exam_score_bg_cppb);
        mExamScoreTv = (TextView) hasViews.internalFindViewById(R.id.exam_score_tv);
        mExamLevelTv = (TextView) hasViews.internalFindViewById(R.id.exam_level_tv);
        mExamCountTv = (TextView) hasViews.internalFindViewById(R.id.exam_count_tv);
        View view_exam_clear_btn = hasViews.internalFindViewById(R.id.exam_clear_btn);
        // The button is not kept as a field, and a layout without exam_clear_btn simply gets no
        // listener instead of a NullPointerException.
        if (view_exam_clear_btn != null) {
            view_exam_clear_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExamFragment_.this.exam_clear_btn();
                }
            });
        }
    }

    public static class ExamFragmentBuilder extends FragmentBuilder<ExamFragmentBuilder, ExamFragment> {

        @Override
        public ExamFragment build() {
            // Callers get an instance of this subclass, so the binding above runs, carrying
            // whatever arguments Bundle the builder collected.
            ExamFragment_ fragment_ = new ExamFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
