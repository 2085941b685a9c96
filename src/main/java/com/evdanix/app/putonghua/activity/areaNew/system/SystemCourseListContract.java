/*
 * Declares the two sides of the system course list screen: the view takes a course list or an
 * error signal and gets its presenter via setPresenter, and the presenter loads courses by SKU.
 */
package com.evdanix.app.putonghua.activity.areaNew.system;

import com.evdanix.app.pthcore.base.Callback2;
import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;

import java.util.List;

public class SystemCourseListContract {
    interface SystemCourseListViewContract extends PresenterAttachable<SystemCourseListPresenterContract> {
        void setupView(List<ProfessionalCourseItem> data);
        void error();
    }

    interface SystemCourseListPresenterContract extends Callback2 {
        void loadCourseList(int skuId);
    }
}
