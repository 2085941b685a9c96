/*
 * Builds its layout in code, with a TitleView bar on top and a WebView filling the rest. It reads
 * the "title" and "url" extras from the launching intent and then loads the page.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import duia.duiaapp.login.R;

/**
 * A web page with a title bar: extras "title" and "url" (the login screen's agreement page).
 */
public class NormalWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView title = new TitleView(this);
        title.setBgColor(R.color.white)
                .setMiddleView(getIntent().getStringExtra("title"), R.color.cl_333333)
                .setLeftView(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }
                });
        root.addView(title);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 lets the WebView take all the space left under the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Loading comes last, after the views are attached. JavaScript stays at the WebView
        // default, which is off.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
