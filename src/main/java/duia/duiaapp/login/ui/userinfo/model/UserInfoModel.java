/*
 * Uploads a user's head picture to the REST service as a request body and passes the server's
 * reply to the caller's callbacks. The success string, a server exception or a thrown error each
 * reach the matching MVPModelCallbacks method after BaseObserver's own handling.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoModel implements IUserInfoModel.IUserModel {
    @Override
    public String uploadHeadPic(int userId, File file, final MVPModelCallbacks<String> callbacks) {
        // The body is labelled image/png whatever format the file actually has.
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/png"),file);
        ServiceGenerator.getService(RestClassApi.class)
                .upLoadHeadPic(userId,imgBody)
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
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
        // The upload result reaches the caller only through the callbacks; the returned value
        // carries nothing.
        return null;
    }
}
