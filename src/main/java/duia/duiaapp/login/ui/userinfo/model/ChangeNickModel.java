/*
 * Sends a nickname change for a user to the REST service and passes the outcome to the caller's
 * callbacks. The request goes through RxSchedulers.compose() and is subscribed with a
 * BaseObserver. Its success, server-exception and error paths each forward to the matching
 * MVPModelCallbacks method.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import java.util.List;

public class ChangeNickModel implements IUserInfoModel.IChangeNickModel {
    @Override
    public void changeNick(int userId, String oldNick, String newNick, MVPModelCallbacks<List<String>> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .updateUserName(userId, oldNick, newNick)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> strings) {
                        callbacks.onSuccess(strings);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // BaseObserver's own exception handling runs first, and only then is the
                        // caller told of the failure.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
