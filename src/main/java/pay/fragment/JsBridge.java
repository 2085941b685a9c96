/*
 * JavaScript-callable entry points that let the H5 page open a native goods detail screen. Both
 * overloads check the id and the network, put the id as a string under "comId" in a Bundle, and
 * pass it to the shared PayCreater's CallBack.jumpToGoodsDetail. Cet4Callback and LivingCallBack
 * read that same key.
 */
package pay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

//H5界面跳转到原生界面
public class JsBridge {
    public Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    //跳转商品详情页面
    @JavascriptInterface
    public void jumpToGoodsDetail(String openCourse) {
        // Called from page JavaScript. Empty ids are ignored silently, and with no network only a
        // toast is shown. Without a PayCreater callback nothing happens.
        if (CommonUtils.checkString(openCourse)) {
            if (CommonUtils.hasNetWorkConnection(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("comId", openCourse);
                // PayCreater.init must have run, because getInstance() is dereferenced here before
                // the callback check.
                if (PayCreater.getInstance().callBack != null) {
                    PayCreater.getInstance().callBack.jumpToGoodsDetail(bundle);
                }
            } else {
                Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //跳转商品详情页面
    @JavascriptInterface
    public void jumpToGoodsDetail(int openCourse) {
        // Zero counts as no id. Any other value is sent as text, for example 305 becomes "305".
        if (openCourse != 0) {
            if (CommonUtils.hasNetWorkConnection(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("comId", openCourse + "");
                // Same rule as the String overload: without a configured callback, the request is
                // dropped.
                if (PayCreater.getInstance().callBack != null) {
                    PayCreater.getInstance().callBack.jumpToGoodsDetail(bundle);
                }
            } else {
                Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
