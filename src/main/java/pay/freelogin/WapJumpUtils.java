package pay.freelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * Builds shop page addresses with free login and opens them in PayWebActivity.
 * Address: shop host + "wap/freeLogin?urlType=T&data=JSON", the JSON holding the user (uid,
 * password, token, deviceId) and the page parameters of WapLoginFree. urlType: 1 goods list,
 * 2 orders, 3 goods detail, 5 pay success, 6 pay fail, 17 course evaluation.
 */
public class WapJumpUtils {
    public static final String URL_TYPE_GOODS_DETAIL = "3";

    /**
     * The shop host: PayCreater's H5 prefix when set, else by api_env.
     */
    public static String getH5Prefix() {
        PayCreater creater = ensureCreater();
        if (CommonUtils.checkString(creater.H5_Prefix)) {
            return creater.H5_Prefix;
        }
        if ("test".equalsIgnoreCase(creater.api_env)) {
            return "http://m.test.shopsite.example/";
        } else if ("rdtest".equalsIgnoreCase(creater.api_env)) {
            return "http://m.rd.shopsite.example/";
        }
        return "http://m.shopsite.example/";
    }

    /**
     * The pay module's settings; a default set when the host app did not init them.
     */
    private static PayCreater ensureCreater() {
        if (PayCreater.getInstance() == null) {
            PayCreater.init(new PayCreater.PayBuilder().build());
        }
        return PayCreater.getInstance();
    }

    public static String getWapUrl(int uid, String password, String token, String deviceId, String urlType,
                                   WapLoginFree free) {
        WapLoginFreeUser user = new WapLoginFreeUser();
        user.setUid(uid);
        user.setPassword(password);
        user.setToken(token);
        user.setDeviceId(deviceId);
        return getWapUrl(urlType, free, user);
    }

    /**
     * The user comes from the host app's pay callback (none when there is no callback).
     */
    public static String getWapUrl(String urlType, WapLoginFree free) {
        CallBack callBack = ensureCreater().callBack;
        return getWapUrl(urlType, free, callBack == null ? null : callBack.getWapUserInfo());
    }

    public static String getWapUrl(String urlType, WapLoginFree free, WapLoginFreeUser user) {
        Gson gson = new Gson();
        JsonObject data = free == null ? new JsonObject() : gson.toJsonTree(free).getAsJsonObject();
        if (user != null) {
            data.addProperty("uid", user.getUid());
            data.addProperty("password", user.getPassword());
            data.addProperty("token", user.getToken());
            data.addProperty("deviceId", user.getDeviceId());
        }
        try {
            return getH5Prefix() + "wap/freeLogin?urlType=" + urlType + "&data="
                    + URLEncoder.encode(data.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the goods detail page of goodsId; detailParam (e.g. the scene) is appended to the
     * address as given.
     */
    public static void jumpToGoodsDetail(Context context, String goodsId, String detailParam) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(goodsId);
        free.setAppType(ensureCreater().appType);
        String url = getWapUrl(URL_TYPE_GOODS_DETAIL, free);
        if (!TextUtils.isEmpty(detailParam)) {
            url += detailParam;
        }
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("urlType", URL_TYPE_GOODS_DETAIL);
        intent.putExtra("scene", ensureCreater().getScene());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
