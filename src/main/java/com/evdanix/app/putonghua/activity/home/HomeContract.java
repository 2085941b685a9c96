/*
 * Pairs a home view callback with an attachable presenter that can be asked to open the
 * NanDianTuPo screen.
 */
package com.evdanix.app.putonghua.activity.home;

import com.evdanix.app.pthcore.base.Callback2;
import com.evdanix.app.pthcore.base.PresenterAttachable;

/**
 * describe: 首页MVP接口
 */

public class HomeContract {
    interface HomeView extends Callback2 {
        void onNanDianTuPoSelected();
    }

    interface HomePresenter extends PresenterAttachable<HomeView> {
        void gotoNanDianTuPo();
    }
}
