/*
 * Fragment that shows a half-screen H5 goods list. onCreateView reads the sku and login data from
 * its arguments, and showCourseList builds the URL with WapJumpUtils and loads it in an AgentWeb
 * view inside rl_content. The page's JavaScript gets a JsBridge under the name "supportJs",
 * through which it can open native goods details. The close button sends a broadcast limited to
 * the app's own package. The pause, resume and destroy lifecycle calls are forwarded to AgentWeb
 * when a page was loaded.
 */
package pay.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.just.agentweb.AgentWeb;

import pay.clientZfb.R;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

public class GoodsListFragment extends Fragment {
    AgentWeb agentWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pm_fragment_goods_list, container, false);
        RelativeLayout rlContent = (RelativeLayout) root.findViewById(R.id.rl_content);
        RelativeLayout iv_close = (RelativeLayout) root.findViewById(R.id.iv_back);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 广播通知关闭当前页面
                Intent intent = new Intent();
                // setPackage limits delivery to receivers in this app. A receiver must register
                // the exact action built from the package name plus ".payment.closeFragment".
                intent.setPackage(getActivity().getPackageName());
                intent.setAction(getActivity().getPackageName() + ".payment.closeFragment");
                getActivity().sendBroadcast(intent);
            }
        });
        Bundle bundle = getArguments();
        // The page loads only when a non-zero skuId is present. Otherwise an empty content area is
        // returned and agentWeb stays null, which the lifecycle methods check for.
        if (bundle != null && bundle.getInt("skuId", 0) != 0) {
            int skuID = bundle.getInt("skuId", 0);
            // A missing userId reads as 0. Missing strings come back as null and are passed on
            // unchanged to getWapUrl.
            int uid = bundle.getInt("userId");
            String pwd = bundle.getString("psw");
            String token = bundle.getString("token");
            String deviceId = bundle.getString("deviceId");
            // A missing flag defaults to true, so the close button is hidden only when the
            // arguments explicitly carry false.
            boolean isShowClose = bundle.getBoolean("isShowClose", true);
            if (!isShowClose) {
                iv_close.setVisibility(View.GONE);
            }
            showCourseList(rlContent, skuID, uid, pwd, token, deviceId);
        }

        return root;
    }


    public void showCourseList(RelativeLayout layout, int skuId, int uid, String psw, String token, String deviceId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        // The sku goes in as text, for example 42 becomes "42".
        wapLoginFree.setSku(skuId + "");
        wapLoginFree.setHalfScreen("1");
        wapLoginFree.setXn_key("2");//仅供商品列表使用
        String url = WapJumpUtils.getWapUrl(uid, psw, token, deviceId, "1", wapLoginFree);
        // Clears any earlier web view, so calling this again replaces the page instead of stacking
        // a second one.
        layout.removeAllViews();
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(layout, lp)
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                        // On any certificate error the load is cancelled rather than continued.
                        sslErrorHandler.cancel();//证书无效时拒绝加载
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.strict)
                .closeWebViewClientHelper()//取消跳转处理
                .createAgentWeb()
                .ready()
                .go(url);
        // The name "supportJs" is what the page's script must use. The bridge gets the hosting
        // Activity as its Context for network checks and toasts.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new JsBridge(getActivity()));
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            // Tied to onDestroyView, so the web view is released together with the fragment's
            // view.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }


}
