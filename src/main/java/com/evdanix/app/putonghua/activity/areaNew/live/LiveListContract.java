/*
 * Declares the two sides of the live list screen: the view takes a day-grouped list or an error
 * signal and gets its presenter via setPresenter. The presenter loads by SKU, reports course
 * subscriptions and releases its requests.
 */
package com.evdanix.app.putonghua.activity.areaNew.live;

import com.evdanix.app.pthcore.base.Callback2;
import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.putonghua.activity.areaNew.bean.LiveItemListWithDay;

import java.util.List;

public class LiveListContract {
    interface LiveListViewContract extends PresenterAttachable<LiveListPresenterContract> {
        void setupViewByLiveList(List<LiveItemListWithDay> data);
        void error();
    }

    interface LiveListPresenterContract extends Callback2 {
        void loadLiveList(int skuId);
        void unsubscribe();
        void reportItemClick(int courseId);
    }
}
