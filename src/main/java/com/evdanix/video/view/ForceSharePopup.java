/*
 * Full-screen translucent overlay asking the user to share, with one layout for landscape and one
 * for portrait. The caller picks the layout with showLandLayout or showPortLayout, and either
 * button runs onClick. onClick reads the share URL and text from online config, starts a share
 * with a local image, and dismisses at once. The share callbacks then report through the Handler
 * passed in: completion and cancel post message 3, while three named exception types post 2184 and
 * then 3 after 500 ms. Showing the popup through showAtLocation and completing a share each log an
 * analytics event tagged with the SKU id.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.R;
import com.evdanix.video.db.VideoSkuManager;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.ShareImageUtils;
import com.evdanix.video.utils.ShareUtils;
import com.evdanix.video.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 *
 * Description:强制分享popup
 *
 */
public class ForceSharePopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    /**
     * appContext is taken from the Activity, and onClick, every share callback and showAtLocation
     * use it.
     */
    private Context context,appContext;
    //横屏强制分享layout
    private RelativeLayout landLayout;
    //竖屏强制分享layout
    private RelativeLayout portLayout;
    //横屏强制分享按钮
    private Button landButton;
    //竖屏强制分享按钮
    private Button portButton;
    /**
     * Handler that receives the share results. It may be null; then completion and cancel only
     * show a toast, and errors do nothing.
     */
    private Handler handler;
    public ForceSharePopup(Activity context,Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        appContext = context.getApplicationContext();
        //从xml中解析出布局，并初始化
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(com.evdanix.video.R.layout.pop_force_share,null);
        landLayout = ((RelativeLayout) contentView.findViewById(com.evdanix.video.R.id.pop_force_share_land_rl));
        portLayout = ((RelativeLayout) contentView.findViewById(com.evdanix.video.R.id.pop_force_share_port_rl));
        landButton  = ((Button) contentView.findViewById(com.evdanix.video.R.id.pop_force_share_land_btn));
        portButton  = ((Button) contentView.findViewById(com.evdanix.video.R.id.pop_force_share_port_btn));
        landButton.setOnClickListener(this);
        portButton.setOnClickListener(this);

        //将布局传给Popup并设置宽高
        setContentView(contentView);
        // Covers the whole window, and both orientation layouts sit inside, switched only by
        // visibility.
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        //设置Popup外部可点击
        setOutsideTouchable(true);
        setAnimationStyle(com.evdanix.video.R.style.topPopupAnimation);

        // Translucent black background with alpha 0xb0.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     *
     * Description:显示横屏分享布局
     *
     */
    public void showLandLayout(){
        // INVISIBLE rather than GONE keeps the hidden layout's space in the parent.
        portLayout.setVisibility(View.INVISIBLE);
        landLayout.setVisibility(View.VISIBLE);
    }

    /**
     *
     * Description:显示竖屏分享布局
     *
     */
    public void showPortLayout(){
        landLayout.setVisibility(View.INVISIBLE);
        portLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        //分享功能
        String url = OnlineConfigManager.getInstance().getConfig(appContext, "Force_Share_Url");
        String text = OnlineConfigManager.getInstance().getConfig(appContext, "Force_Share_Text");
        // Falls back to the bundled default text when the config value is null, empty or the
        // literal string "null"; url gets no fallback and is passed on as returned.
        if(null == text||"".equals(text)||"null".equals(text)) {
            text = appContext.getResources().getString(com.evdanix.video.R.string.default_share_text);
        }
        String shareImgPath = ShareImageUtils.getShareImagePath(appContext);
        ShareUtils.share(appContext,text,url, null, null, shareImgPath, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // "lastShow" is reset to -1 on success only; cancel and error leave it unchanged.
                PreferenceUtils.putLong(appContext, "lastShow", -1L);
                int skuId = VideoSkuManager.getInstance().getSkuInfo(appContext).getSkuId();
                MobclickAgent.onEvent(appContext, "qiangzhifxcg_" + skuId);
                ToastUtils.show(appContext, "分享成功", Toast.LENGTH_SHORT);
                //分享成功后发消息解除分享
                if(null!=handler) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String name = throwable.getClass().getSimpleName();
                // The match is on simple class name, so only these three types are handled; any
                // other error shows no toast and posts nothing.
                if ("WechatClientNotExistException".equals(name) ||
                        "WechatTimelineNotSupportedException".equals(name) ||
                        "WechatFavoriteNotSupportedException".equals(name)) {
                    if(null!=handler) {
                        // 2184 goes out immediately and 3 follows 500 ms later, so the handler
                        // sees them in that order.
                        handler.sendEmptyMessage(2184);
                        handler.sendEmptyMessageDelayed(3, 500);
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(appContext, "取消分享", Toast.LENGTH_SHORT);
                //取消分享后发消息解除分享
                if(null!=handler) {
                    handler.sendEmptyMessage(3);
                }
            }
        });
        //完成分享功能后返回
        dismiss();
    }

    @Override
    public void showAtLocation(View parent,int gravity,int x,int y){
        // Only this show overload logs the display event, after the popup is shown; other show
        // methods such as showAsDropDown do not log it.
        super.showAtLocation(parent,gravity,x,y);
        int skuId = VideoSkuManager.getInstance().getSkuInfo(appContext).getSkuId();
        //统计点
        MobclickAgent.onEvent(appContext, "qiangzhifx_" + skuId);
    }
}
