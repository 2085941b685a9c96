// Stand-in for AgentWeb (com.just.agentweb.ChromeClientCallbackManager): the page-title callback.
package com.just.agentweb;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
