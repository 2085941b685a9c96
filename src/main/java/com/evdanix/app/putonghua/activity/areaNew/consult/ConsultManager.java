package com.evdanix.app.putonghua.activity.areaNew.consult;

import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.utils.PthUtils;

/**
 * Which consultation a chat opened from a live lesson goes to: the chosen class sub type, or the
 * selected SKU while none is chosen (-1).
 */
public class ConsultManager {
    private static final ConsultManager instance = new ConsultManager();

    public static ConsultManager getInstance() {
        return instance;
    }

    public int getConsultConfig() {
        int subType = ClassTypeHolder.getInstance().getSubType();
        return subType == -1 ? PthUtils.getSelectedSku() : subType;
    }
}
