/*
 * Declares the pair of interfaces linking AreaActivity and AreaPresenterImpl. The view receives
 * sku lists from the network, raw cached JSON, or an error, and the presenter starts those loads
 * and later releases them.
 */
package com.evdanix.app.putonghua.activity.areaNew.area;

import android.content.Context;

import com.evdanix.app.pthcore.base.Callback2;
import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.putonghua.activity.areaNew.bean.SkuItem;

import java.util.List;

public class AreaContract {

    interface AreaView extends PresenterAttachable<AreaPresenter> {

        void setupViewWithNet(List<SkuItem> data);
        void setupViewWithLocal(String result);

        void error();
    }

    interface AreaPresenter extends Callback2 {

        void loadRemoteSkus(Context context,int appType);

        void loadLocalSkus(Context context,int appType);

        void release();

    }

}
