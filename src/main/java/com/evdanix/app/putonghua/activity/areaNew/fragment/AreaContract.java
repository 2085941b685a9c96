/*
 * Pairs the area screen's view and presenter. The presenter loads course data by sku, class and
 * sub id, pushes the results into the view's numbered module setters, then reports success, an
 * error or an empty count; release ends its pending work.
 */
package com.evdanix.app.putonghua.activity.areaNew.fragment;

import com.evdanix.app.pthcore.base.Callback2;
import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.VideoCourseItem;

import java.util.List;

@SuppressWarnings("unused")
public class AreaContract {

    interface AreaView extends PresenterAttachable<AreaPresenter>{
        void setupModuleFirst(List<VideoCourseItem> results);
        void setupModuleSecond(PublicCourseItem publicCourseItem);
        void setupModuleThird(List<ProfessionalCourseItem> results);
        void setupModuleFourth(List<ProfessionalCourseItem> results);
        void setupModuleFifth(ProfessionalCourseItem results);
        void setupModuleSixth(List<ProfessionalCourseItem> results);
        void setupVideoBottom();
        void setupModuleAd();
        void success();
        void error();
        /**
         * Receives the number of modules filled once all three responses of a load have arrived;
         * zero means there is nothing to show.
         */
        void empty(int count);
        void onHideLoading();
    }

    interface AreaPresenter extends Callback2{
        void loadData(int skuId, int classId, int subId);
        void loadLiveStatus(int courseId);
        void release();
    }

}
