/*
 * Starts shares through ShareUtils and ShareSDK, with the share text fetched from the classroom
 * API by app type and share type. shareForce falls back to shareApp, which builds the share from
 * string resources and a link made from the package name. It does so on a nonzero state, on
 * missing content, or when the request fails; both paths report through the given callback id and
 * listener. On the same failures, shareRemoteContent shows a toast and does not share.
 * shareToWechatMoments sends a local image straight to WeChat Moments through OnekeyShare, and the
 * singleton itself holds no state.
 */
package com.evdanix.app.putonghua.utils;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.PTHForceShareContentVo;
import com.evdanix.app.putonghua.bean.PTHShareContentVo;
import com.evdanix.app.putonghua.network.KetangApiClient;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.share.ShareUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享工具类
 */
public class ShareHelper {
    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    // 强制分享，带结果回调的分享
    public void shareForce(final Context context, final String callbackId, int shareType, final ShareUtils.ShareListener listener) {
        // appType comes from AppResourceConfig.maxRetryCount, the same field AppHelper.setConsultSource
        // sends as appType.
        int appType = AppResourceConfig.maxRetryCount;

        // The request runs on io and results come back on the main thread, where ShareUtils and
        // Toast are called.
        KetangApiClient.getApiService()
                .getForceShareContent(appType, shareType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PTHForceShareContentVo>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Nothing
                    }

                    @Override
                    public void onNext(PTHForceShareContentVo pthForceShareContentVo) {
                        // A failed or empty response still leads to a share, using the default app
                        // content.
                        if (pthForceShareContentVo.getState() != 0 || pthForceShareContentVo.getResInfo() == null) {
                            shareApp(context, callbackId, listener);
                            return;
                        }

                        PTHForceShareContentVo.ResInfoBean remoteShareInfo = pthForceShareContentVo.getResInfo();

                        // Remote title, content, link and image URL go in that order, with the
                        // callback id and listener for the result.
                        ShareUtils.shareForResult(context, remoteShareInfo.getTxTitle(), remoteShareInfo.getTxContent(),
                                remoteShareInfo.getTxLink(), remoteShareInfo.getTxUrl(), callbackId, listener);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        shareApp(context, callbackId, listener);
                    }

                    @Override
                    public void onComplete() {
                        // Nothing
                    }
                });
    }

    // 默认分享APP
    public void shareApp(Context context, final String callbackId, final ShareUtils.ShareListener listener) {
        // The link carries this context's package name.
        final String txLink = "http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName();

        // The same title resource is used for both the title and the body text.
        ShareUtils.shareForResult(context, context.getString(R.string.exam_share_title), context.getString(R.string.exam_share_title),
                txLink, context.getString(R.string.share_picurl), callbackId, listener);
    }

    // 远程设置分享信息
    public void shareRemoteContent(final Context context, int shareType) {
        int appType = AppResourceConfig.maxRetryCount;

        KetangApiClient.getApiService()
                .getShareContent(appType, shareType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PTHShareContentVo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Nothing
                    }

                    @Override
                    public void onNext(PTHShareContentVo pthShareContentVo) {
                        // A nonzero state or missing content gives the same toast as a network
                        // error.
                        if (pthShareContentVo.getState() != 0 || pthShareContentVo.getResInfo() == null) {
                            Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        PTHShareContentVo.ShareBean remoteShareInfo = pthShareContentVo.getResInfo();

                        ShareUtils.share(context, remoteShareInfo.getTxTitle(), remoteShareInfo.getTxContent(), remoteShareInfo.getTxLink(), remoteShareInfo.getTxUrl());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // Nothing
                    }
                });
    }

    // 分享到微信朋友圈
    public static void shareToWechatMoments(Context context, String path, PlatformActionListener shareActionListener) {
        // A new OnekeyShare on each call, fixed to the WechatMoments platform.
        OnekeyShare oks = new OnekeyShare();
        // imagePath是图片的本地路径
        oks.setImagePath(path);

        oks.setPlatform(WechatMoments.NAME);

        if (shareActionListener != null) {
            // Without a listener, the share result is not reported back.
            oks.setCallback(shareActionListener);
        }

        oks.show(context);
    }
}
