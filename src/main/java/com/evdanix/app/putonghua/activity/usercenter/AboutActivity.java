/*
 * Builds its screen in code, a vertical layout holding two centred text views, without an XML
 * layout. onCreate fills them with the application label and the package version name.
 */
package com.evdanix.app.putonghua.activity.usercenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 关于我们: shows the app's name and its version, as the package manager reports them.
 */
public class AboutActivity extends AppCompatActivity {

    private TextView tvAppName;
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels; at density 2 this gives 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tvAppName = new TextView(this);
        tvAppName.setTextSize(20);
        tvAppName.setGravity(Gravity.CENTER);
        tvVersion = new TextView(this);
        tvVersion.setGravity(Gravity.CENTER);
        root.addView(tvAppName);
        root.addView(tvVersion);
        setContentView(root);
        setTitle("关于我们");

        // The label comes from the application info, so it is the name shown for the app on the
        // device.
        tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        tvVersion.setText("版本 " + getVersionName());
    }

    /**
     * Reads versionName from the package manager's record for this app's own package.
     */
    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package record cannot be found, an empty string is returned and the screen
            // shows "版本 " with no number after it.
            return "";
        }
    }
}
