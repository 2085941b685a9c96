/*
 * Declares the click actions of the area screen, each passing the context, ids and names it needs
 * to one handler; the app reaches the single implementation, wrapped in a forwarding proxy,
 * through AreaClickHolder.
 */
package com.evdanix.app.putonghua.activity.areaNew.click;

import android.content.Context;

import pay.clientZfb.PayScene;

@SuppressWarnings("unused")
public interface AreaClickCallback {
    void onInitCallback(int skuId);
    void onPayCallback(Context context,int sceneId,int skuId, int goodsId,String event, PayScene.SceneType scene);
    void onVideoCallback(Context context,int classId, int videoId);
    void onLiveCallback(int classId, int courseId);
    void onLiveOnlyInAreaCallback(Context context);
    void onXiaonengDefaultIdRegisterCallback(Context context, int skuId, int classId,String userJsonName, String xiaonengTeacherId);
    void onXiaonengRegisterCallback(Context context, int classId, String userJsonName,String xiaonengTeacherId);
    void onReplayOnlyInAreaCallback(Context context);

}
