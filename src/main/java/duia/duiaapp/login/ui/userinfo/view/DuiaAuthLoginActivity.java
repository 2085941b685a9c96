package duia.duiaapp.login.ui.userinfo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import duia.duiaapp.login.core.helper.SchemeHelper;

/**
 * Authorised login for another app: once the login is done, tells the app that asked for it
 * (action "DUIA_AUTH_BROADCAST.duiaAuthLogin", else "com.evdanix.duiaAuthLogin") and closes.
 */
public class DuiaAuthLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle scheme = SchemeHelper.getInstance().getSchemeBundle();
        Intent intent = new Intent();
        if (scheme != null && !TextUtils.isEmpty(scheme.getString("DUIA_AUTH_BROADCAST"))) {
            intent.setAction(scheme.getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
        } else {
            intent.setAction("com.evdanix.duiaAuthLogin");
        }
        sendBroadcast(intent);
        finish();
    }
}
