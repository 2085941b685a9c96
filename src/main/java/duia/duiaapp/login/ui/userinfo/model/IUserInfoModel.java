/*
 * Groups three model contracts for the profile screen. Each takes the user id and reports its
 * result through an MVPModelCallbacks, and the nickname change reports a list of strings.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.core.net.MVPModelCallbacks;

import java.io.File;
import java.util.List;

/**
 * 个人信息的 model：头像、昵称、密码
 */
public interface IUserInfoModel {

    interface IUserModel {
        String uploadHeadPic(int userId, File file, MVPModelCallbacks<String> callbacks);
    }

    interface IChangeNickModel {
        void changeNick(int userId, String oldNick, String newNick, MVPModelCallbacks<List<String>> callbacks);
    }

    interface IChangePwModel {
        void changePw(int userId, String oldPw, String newPw, MVPModelCallbacks<String> callbacks);
    }
}
