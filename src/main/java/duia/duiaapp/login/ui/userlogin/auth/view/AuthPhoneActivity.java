package duia.duiaapp.login.ui.userlogin.auth.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A new third-party user binds a mobile number here (extras third_key, third_nick_name,
 * third_keytype ...). The binding steps are not part of this build: the screen says so.
 */
public class AuthPhoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("请绑定手机号：" + getIntent().getStringExtra("third_nick_name"));
        setContentView(message);
    }
}
