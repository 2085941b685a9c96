/*
 * JavaScript bridge that PayWebActivity registers as "supportJs", so page scripts can call these
 * methods. The page can fetch device and user statistics as JSON, ask the host CallBack from
 * PayCreater to open goods lists or details, and open a type "17" evaluation page in a new
 * PayWebActivity. The methods run on the WebView's background thread, not the UI thread.
 */
package pay.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.StatisticInfo;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

public class SupportJS {

    public SupportJS(Context context) {
        this.context = context;
    }

    /**
     * Used for device identifiers and to start activities; it is the hosting PayWebActivity when
     * registered from initView.
     */
    public Context context;


    @JavascriptInterface
    public String getStatisticInfo() {

        // Collects device ids, channel, scene and version, adds the user id only when a CallBack
        // is set, and returns the result as Gson JSON.
        StatisticInfo localStatisticInfo = new StatisticInfo();
        localStatisticInfo.setDeviceId(CommonUtils.getUniqueID(context));
        localStatisticInfo.setAdverTrack(CommonUtils.getIMEI(context));
        localStatisticInfo.setCellType(PayCreater.getInstance().channal);
        localStatisticInfo.setScence(PayCreater.getInstance().getScene());
        if (PayCreater.getInstance().callBack != null) {
            localStatisticInfo.setUserId(PayCreater.getInstance().callBack.getWapUserInfo().getUid() + "");
        }
        localStatisticInfo.setVersion(CommonUtils.getVersionCode(context));
        return new Gson().toJson(localStatisticInfo);
    }

    /**
     * js  //jumpToGoodsList 跳转到课程列表页
     */
    @JavascriptInterface
    public void jumpToGoodsList(String appType){
        // Without a host CallBack the request is ignored.
        if (PayCreater.getInstance().callBack!=null) {
            PayCreater.getInstance().callBack.js_jumpToGoodsList(appType);
        }
    }

    /**
     * js  //jumpToGoodsDetail 跳转到课程详情页
     */
    @JavascriptInterface
    public void jumpToGoodsDetail(String skuId){
        if (PayCreater.getInstance().callBack!=null) {
            PayCreater.getInstance().callBack.js_jumpToGoodsDetail(skuId);
        }
    }

    /**
     *课程评价跳转
     * urlType  17
     */
    @JavascriptInterface
    public void jumpToEvaluate(String classTypeId,String classId,String thirduserId){
        // Builds the evaluation login parameters and turns them into a type "17" URL through
        // WapJumpUtils. FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context. The page
        // opens only when a CallBack exists and its device id is non-empty; otherwise a toast asks
        // for the phone-information permission.
        WapLoginFree free = new WapLoginFree();
        free.setClassTypeId(classTypeId);
        free.setClass_studentId(thirduserId);
        free.setClassId(classId);
        free.setAppType(PayCreater.getInstance().appType);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("urlType", "17");
        intent.putExtra("scene", "my_index");
        intent.putExtra("url", WapJumpUtils.getWapUrl("17", free));
        if (PayCreater.getInstance().callBack != null && CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())){
            context.startActivity(intent);
        }else {
            Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
        }

    }


}
