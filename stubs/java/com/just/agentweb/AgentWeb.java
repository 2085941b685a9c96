// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): puts an Android WebView into the given parent,
// with JavaScript on, the caller's WebViewClient, a title callback, an error page layout shown when
// the main frame fails, the caller's WebChromeClient (progress, title), JS objects, JS calls, back navigation and the WebView's lifecycle.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * AgentBuilder collects the settings, and createAgentWeb builds the WebView at once inside a
 * FrameLayout, which it adds to the parent, so setAgentWebParent must come first. The caller's
 * WebViewClient and WebChromeClient are wrapped, and only the overridden callbacks reach them: URL
 * override, page start and finish, and errors for the first; title and progress for the second.
 * Each getter returns a new small wrapper around the same WebView, and onDestroy detaches the
 * frame before destroying it.
 */
public class AgentWeb {

    public enum SecurityType {
        default_check, strict
    }

    private final WebView webView;
    private final FrameLayout frame;
    private View errorView;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder builder) {
        frame = new FrameLayout(builder.activity);
        webView = new WebView(builder.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.errorLayout != 0) {
            errorView = LayoutInflater.from(builder.activity).inflate(builder.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            View refresh = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
            if (refresh != null) {
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorView.setVisibility(View.GONE);
                        webView.reload();
                    }
                });
            }
            frame.addView(errorView);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
                client.onReceivedError(view, request, error);
            }
        });
        final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = builder.titleCallback;
        final WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleCallback != null) {
                    titleCallback.onReceivedTitle(view, title);
                }
                chromeClient.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                chromeClient.onProgressChanged(view, newProgress);
            }
        });
        builder.parent.addView(frame, builder.layoutParams);
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView get() {
                return webView;
            }
        };
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return webView.getSettings();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess() {
            @Override
            public void callJs(String js, ValueCallback<String> callback) {
                webView.evaluateJavascript(js, callback);
            }

            @Override
            public void quickCallJs(String method) {
                webView.evaluateJavascript(method + "()", null);
            }
        };
    }

    public IUrlLoader getLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void reload() {
                webView.reload();
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                webView.destroy();
            }
        };
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        webView.clearCache(true);
        webView.clearHistory();
    }

    public interface WebCreator {
        WebView get();
    }

    public interface AgentWebSettings {
        WebSettings getWebSettings();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    public interface JsEntraceAccess {
        void callJs(String js, ValueCallback<String> callback);

        void quickCallJs(String method);
    }

    public interface IUrlLoader {
        void loadUrl(String url);

        void reload();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    /** Collects the settings of one AgentWeb. */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private int errorLayout;
        private int errorClickId = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Returns the builder unchanged and adds no progress bar, unlike AgentWeb, where this
         * turns on its default loading indicator.
         */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** A created AgentWeb before its first page. */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
