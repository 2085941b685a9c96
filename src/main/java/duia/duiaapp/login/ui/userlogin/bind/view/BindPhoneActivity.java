package duia.duiaapp.login.ui.userlogin.bind.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Binding a mobile number (extra "jump" 2: setting a nickname) before the login can finish.
 * The binding steps are not part of this build: the screen says so and the login stays open.
 */
public class BindPhoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        boolean setNick = getIntent().getIntExtra("jump", 0) == 2;
        message.setText(setNick ? "请先设置昵称" : "请先绑定手机号");
        setContentView(message);
    }
}
