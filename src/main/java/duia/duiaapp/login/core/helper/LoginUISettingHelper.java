/*
 * Switches a login-screen TextView button between an enabled look (clickable, white text,
 * highlighted rounded background) and a disabled look (not clickable, grey text, plain rounded
 * background), resolving colors through the application context.
 */
package duia.duiaapp.login.core.helper;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import duia.duiaapp.login.R;

/**
 * 登录注册模块  共用UI 设置
 */

public class LoginUISettingHelper {
    /**
     * 设置颜色
     */
    public static void setClick(TextView button){
        button.setClickable(true);
        button.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.cl_ffffff));
        button.setBackgroundResource(R.drawable.shape_login_corner_point);

    }

    public static void setNoClick(TextView button){
        button.setClickable(false);
        button.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.cl_999999));
        button.setBackgroundResource(R.drawable.shape_login_corner);

    }
}
