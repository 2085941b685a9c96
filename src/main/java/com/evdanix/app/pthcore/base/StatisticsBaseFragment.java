package com.evdanix.app.pthcore.base;

import com.evdanix.v2tongji.ActivityViewingTracker;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类，带页面浏览统计：可见时开始计时，不可见时结束。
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
}
