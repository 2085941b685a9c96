/*
 * Tells ActivityViewingTracker when this fragment starts and stops being seen. Viewing starts on
 * resume if the page is both visible to the user and not hidden. It stops on pause. While the
 * fragment is resumed, it starts or stops again whenever the visible hint or the hidden state
 * changes.
 */
package com.evdanix.app.pthcore.base;

import com.evdanix.v2tongji.ActivityViewingTracker;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类，带页面浏览统计：可见时开始计时，不可见时结束。A resumed page becomes visible or
 * not when its pager selects or leaves it (setUserVisibleHint) or its host shows or hides it.
 */
public abstract class StatisticsBaseFragment extends RxFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            ActivityViewingTracker.Companion.startFragmentViewing(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityViewingTracker.Companion.stopFragmentViewing(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        viewingChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        viewingChanged();
    }

    private void viewingChanged() {
        // Before the fragment resumes, changes are ignored here because onResume makes the start
        // call itself.
        if (!isResumed()) {
            return;
        }
        if (getUserVisibleHint() && !isHidden()) {
            ActivityViewingTracker.Companion.startFragmentViewing(this);
        } else {
            ActivityViewingTracker.Companion.stopFragmentViewing(this);
        }
    }
}
