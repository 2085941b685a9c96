/*
 * Shows a fixed-size prompt with a login button and, when PthUtils.isXnShowSwitchOn() is true, a
 * second button with a divider that opens a consultation. The source and target strings given to
 * the constructor are kept and passed to PthUtils.sendLoginAction only when the login button is
 * pressed. The views are looked up in onCreate, so the buttons exist only once the dialog has been
 * created. Each button dismisses the dialog before doing its own work.
 */
package com.evdanix.app.putonghua.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.library.duia_utils.DimenUtils;

/**
 * 登录弹框
 */

public class LoginPromptDialog extends AlertDialog{

    private Context context;
    private TextView loginButton;
    private TextView xnButton;
    private String source;
    private String target;
    private View divider;

    /**
     * source and target are not read here; they only pass through to the login action on click.
     */
    public LoginPromptDialog(Context context, String source, String target){
        super(context);
        this.context = context;
        this.source = source;
        this.target = target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_login);
        initViews();
    }

    private void initViews() {
        //登录按钮
        loginButton = findViewById(R.id.login_dialog_go_login);
        //小能按钮
        xnButton = findViewById(R.id.login_dialog_go_xn);
        //中间竖线
        divider = findViewById(R.id.login_dialog_center_line_v);

        // When the switch is off, both the button and the divider go GONE, so only the login
        // button remains.
        if (!PthUtils.isXnShowSwitchOn()){
            xnButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        //监听事件
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPromptDialog.this.dismiss();
                PthUtils.sendLoginAction(context, source, target);
            }
        });
        xnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPromptDialog.this.dismiss();
                //埋点
                StatsTracker.onEvent(context, "denglu_xiaoneng");
                // The last argument is the current time in milliseconds as a decimal string. The
                // same tracker instance records two events before the consultation is started.
                ConsultTracker consultTracker = new ConsultTracker("other","c_zjdk_othersconsult","consult", String.valueOf(System.currentTimeMillis()));
                consultTracker.trackWxTeacher();
                consultTracker.trackConsult();
                XnNotifier.startConsultation(context, "登陆弹窗");
            }
        });

        //调整透明度和尺寸
        Window dialogWindow = getWindow();
        // An empty BitmapDrawable replaces the window's default background, so only the layout's
        // own drawing shows.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window size is fixed at 270 by 275 dp, converted to pixels by DimenUtils.dp2px. It
        // is applied after setContentView in onCreate.
        lp.width = DimenUtils.dp2px(context,270);
        lp.height = DimenUtils.dp2px(context,275);
        dialogWindow.setAttributes(lp);
    }

}
