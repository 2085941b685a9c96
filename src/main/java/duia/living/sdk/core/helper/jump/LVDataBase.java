package duia.living.sdk.core.helper.jump;

import java.io.Serializable;

/**
 * Shared user fields for jump beans. userID stays -1 while the user is not logged in.
 */
public class LVDataBase implements Serializable {
    //学员ID 未登录时 是 -1
    public int userID = -1;
    //是否登陆
    public boolean isLogin;
    //姓名
    public String realname;
    //用户名
    public String username;
    //用户头像
    public String picUrl;
    //三方登录的token
    public String threeLoginToken ;
    //用户的登录密码
    public String userPassWord ;
}
