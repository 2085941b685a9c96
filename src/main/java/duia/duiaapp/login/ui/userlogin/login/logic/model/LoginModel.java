/*
 * Network side of login. Each fetch wraps one UserApi call and passes it, together with the
 * caller's ApiCallback, to the base class's subscribe. initApi supplies the UserApi instance
 * through createApi, which builds it with ApiFactory.
 */
package duia.duiaapp.login.ui.userlogin.login.logic.model;

import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.base.basemvp.MvpModel;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.ApiCallback;
import duia.duiaapp.login.core.net.ApiFactory;

/**
 * 登录业务逻辑
 */
public class LoginModel extends MvpModel {
    @Override
    protected Object initApi() {
        return createApi();
    }

    public void fetchUserVip(int userId,int studentId,ApiCallback<UserVipEntity> callback) {
        subscribe(((UserApi) api()).getUserVip(userId,studentId), callback);
    }
    public void fetchSession(int id,int appId,ApiCallback<String> callback) {
        subscribe(((UserApi) api()).getSession(id,appId), callback);
    }
    public void fetchStudent(int userId,ApiCallback<StudentIEntity> callback) {
        subscribe(((UserApi) api()).getStudent(userId), callback);
    }

    protected UserApi createApi() {
        return ApiFactory.create(UserApi.class);
    }

}
