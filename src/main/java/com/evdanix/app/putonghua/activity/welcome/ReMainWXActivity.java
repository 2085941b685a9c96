/*
 * Collects an ID or lets the user skip, on a screen whose background depends on the saved SKU and
 * whose back key is disabled. A valid ID is stored together with the time it was saved. Both the
 * save path and the skip path go through enterMainActivity, which sets two flags, opens
 * MainActivity and closes this screen.
 */
package com.evdanix.app.putonghua.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.main.MainActivity;
import com.evdanix.app.putonghua.utils.AppContext;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.regex.Pattern;

public class ReMainWXActivity extends RxActivity {

    private FrameLayout wxBgLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remainwx);

        wxBgLayout = (FrameLayout) findViewById(R.id.fl_wx_bg);

        // Only a saved SKU of 200 selects wxbg3x. Any other value, including the default 0 when
        // nothing is saved, selects rmwxbg3x.
        int sku_yyzz = 200;
        int selectedSku = PrefsHelper.getInt(AppContext.getApplication(),
                "SHARE_SELECTED_SKU", 0);
        //按所选sku切换背景
        if ( selectedSku == sku_yyzz) {
            wxBgLayout.setBackground(getBaseContext().getResources().getDrawable(
                    R.drawable.wxbg3x));
        } else  {
            wxBgLayout.setBackground(getBaseContext().getResources().getDrawable(
                    R.drawable.rmwxbg3x));
        }
    }

    /**
     * The back key is swallowed, so the only ways out are the two click handlers below.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getMaterialClick(View v) {
        EditText mWxEditText = (EditText) findViewById(R.id.et_wxremain);
        String wxNumber = mWxEditText.getText().toString().trim();
        // The whole trimmed input must be 5 to 25 letters, digits, hyphens or underscores, because
        // matches() tests the full string. For example "ab_12" passes, "ab1" is too short and "a
        // b12" fails on the inner space.
        String pattern = "[-_a-zA-Z0-9]{5,25}";
        if (Pattern.compile(pattern).matcher(wxNumber).matches()) {
            PrefsHelper.setString(getApplicationContext(), "wxsave", wxNumber);
            // The save time is stored in milliseconds next to the ID under "wxsavetime".
            long time = System.currentTimeMillis();
            PrefsHelper.setLong(getBaseContext(), "wxsavetime", time);
            enterMainActivity();
        } else {
            ToastUtils.showShort(R.string.toast_wx_error);
        }
    }

    public void goHomeClick(View v) {
        enterMainActivity();
    }

    /**
     * Setting "showgui" to true makes WelcomeActivity.go skip GuiActivity on later launches.
     * finish() keeps this screen off the back stack behind MainActivity.
     */
    private void enterMainActivity() {
        PrefsHelper.setBoolean(getApplicationContext(), "show_jpush", true);
        PrefsHelper.setBoolean(getApplicationContext(), "showgui", true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
