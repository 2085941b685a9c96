/*
 * Handles area-screen clicks. Each click is logged, and most also send a stats event whose name
 * starts with the class type name from ClassTypeHolder, record the chosen id in SkuWelfareCache,
 * or open a goods page or a consultation. Both consultation callbacks follow one sequence: build
 * an event key, send it to StatsTracker and ActivityViewingTracker, record the consult through
 * ConsultTracker, then start the consultation. They differ only in which id the last step
 * receives.
 */
package com.evdanix.app.putonghua.activity.areaNew.click;

import android.content.Context;
import android.util.Log;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.activity.areaNew.helper.SkuXiaonengHelper;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.data.SkuWelfareCache;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.v2tongji.ActivityViewingTracker;

import pay.clientZfb.PayScene;
import pay.freelogin.WapJumpUtils;

@SuppressWarnings("unused")
public class AreaClickImpl implements AreaClickCallback {
    @Override
    public void onInitCallback(int skuId) {
        Log.i("AreaClickImpl","initCallback success--->"+skuId);
    }

    @Override
    public void onPayCallback(Context context,int sceneId,int skuId, int goodsId,String event, PayScene.SceneType scene) {
        Log.i("AreaClickImpl","payCallback success!--->");
        StatsTracker.onEvent(context, ClassTypeHolder.getInstance().getTypeName()+"_shangpin_clicktimes");
        // 统计购买商品
        SkuWelfareCache.getInstance().addBuyCourse(skuId);
        // Without a scene the goods page opens with an empty detail parameter; with one, the scene
        // supplies that parameter.
        if(scene==null){
            WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(goodsId),"");
        }else{
            PthUtils.getChannelWithDefault("debug");
            WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(goodsId),scene.getDetailParam());
        }
    }

    @Override
    public void onVideoCallback(Context context,int classId, int videoId) {
        Log.i("AreaClickImpl","videoCallback success!--->");
        StatsTracker.onEvent(context, ClassTypeHolder.getInstance().getTypeName()+"_free_video");
        SkuWelfareCache.getInstance().addWatchFreeVideo(videoId);
    }

    @Override
    public void onLiveCallback(int classId, int courseId) {
        Log.i("AreaClickImpl","liveCallback success!--->");
        // Unlike the other content callbacks, no stats event is sent here; only the cache is
        // updated.
        SkuWelfareCache.getInstance().addWatchLive(courseId);
    }

    @Override
    public void onLiveOnlyInAreaCallback(Context context) {
        Log.i("AreaClickImpl","liveOnlyInAreaCallBack success!--->"+ClassTypeHolder.getInstance().getTypeName()+"_home_live");
        StatsTracker.onEvent(context, ClassTypeHolder.getInstance().getTypeName()+"_home_live");
    }
    @Override
    public void onReplayOnlyInAreaCallback(Context context) {
        Log.i("AreaClickImpl","replayOnlyInAreaCallBack success!--->"+ClassTypeHolder.getInstance().getTypeName()+"_home_live");
        StatsTracker.onEvent(context, ClassTypeHolder.getInstance().getTypeName()+"_closed_live");
    }

    @Override
    public void onXiaonengDefaultIdRegisterCallback(Context context, int skuId, int classId,String userJsonName, String xiaonengTeacherId) {
        Log.i("AreaClickImpl","xiaonengDefaultIdRegisterCallback--->"+xiaonengTeacherId+"  skuId  "+classId);
        // With userJsonName "u", xiaonengTeacherId "t1" and classId 5 the key is
        // "xiaonengRegisterCallback_u_t1_5", which is then combined with the context's class by
        // buildCacheKey.
        String key = "xiaonengRegisterCallback" + "_" + userJsonName + "_" + xiaonengTeacherId + "_" + classId;
        String cacheKey = ResourceKeyUtils.buildCacheKey(context.getClass(), key);
        StatsTracker.onEvent(context, cacheKey);
        new ActivityViewingTracker().statisticsClickInOtherScene(cacheKey);
        // The tracker receives the current time in milliseconds as a string, and both of its track
        // calls finish before the consultation opens.
        ConsultTracker consultTracker = new ConsultTracker(userJsonName, xiaonengTeacherId, "consult", String.valueOf(System.currentTimeMillis()));
        consultTracker.trackWxTeacher();
        consultTracker.trackConsult();

        // The consultation target is the default id looked up for skuId; xiaonengTeacherId only
        // feeds the key and the tracker above.
        XnNotifier.startConsultation(context, userJsonName, SkuXiaonengHelper.getInstance().defaultXiaonengId(skuId));
    }
    @Override
    public void onXiaonengRegisterCallback(Context context, int classId, String userJsonName,String xiaonengTeacherId) {
        Log.i("AreaClickImpl","xiaoneng register success!--->"+xiaonengTeacherId+"  skuId  "+classId);
        String key = "xiaonengRegisterCallback" + "_" + userJsonName + "_" + xiaonengTeacherId + "_" + classId;
        String cacheKey = ResourceKeyUtils.buildCacheKey(context.getClass(), key);
        StatsTracker.onEvent(context, cacheKey);
        new ActivityViewingTracker().statisticsClickInOtherScene(cacheKey);
        ConsultTracker consultTracker = new ConsultTracker(userJsonName, xiaonengTeacherId, "consult", String.valueOf(System.currentTimeMillis()));
        consultTracker.trackWxTeacher();
        consultTracker.trackConsult();

        // Here classId itself is passed as the consultation target.
        XnNotifier.startConsultation(context, userJsonName, classId);
    }
}
