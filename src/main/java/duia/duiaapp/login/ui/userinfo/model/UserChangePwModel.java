/*
 * Sends a password change, with the user id and the old and new passwords, to the REST service and
 * passes the outcome to the caller's callbacks. The request goes through RxSchedulers.compose().
 * The subscribed BaseObserver forwards its success string, server exception or thrown error to the
 * matching MVPModelCallbacks method.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

public class UserChangePwModel implements IUserInfoModel.IChangePwModel {
    @Override
    public void changePw(int userId, String oldPw, String newPw, MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .updateUserPassword(userId, oldPw, newPw)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the exception path, the base observer handles the error before the
                        // caller is told.
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
