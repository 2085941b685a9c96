/*
 * Sends one consultation record through XnTongjiCall, using the values ConsultParams fixed at
 * construction plus an event type that differs between the three send methods.
 */
package com.evdanix.app.putonghua.c;

import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.xntongji.XnTongjiCall;

public abstract class BaseConsult extends ConsultParams {
    public BaseConsult(int subjectId, String pageName, String eventName, int zhike_project) {
        super(subjectId, pageName, eventName, zhike_project);
    }

    public void sendConsult() {
        sendEvent("consult");
    }

    public void sendEconsult() {
        sendEvent("econsult");
    }

    public void sendOconsult() {
        sendEvent("oconsult");
    }

    /**
     * timestamp was taken when the object was built, so every event sent from one instance carries
     * that same time.
     */
    public void sendEvent(String eventType) {
        XnTongjiCall.consultation(PTHAppLike.getInstance(), subjectId, pageName, eventName, eventType, timestamp, deviceId, mobile,extraInfo
                , consultType);
    }

}
