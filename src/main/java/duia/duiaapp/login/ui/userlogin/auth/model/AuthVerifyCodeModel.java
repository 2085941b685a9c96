/*
 * Checks a phone number and verification code pair with the server through RestClassApi.checkVcode
 * and reports the outcome asynchronously through MVPModelCallbacks. validateVCode returns null at
 * once. Its subscription is kept in a CompositeDisposable that onDestroy clears.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.model.IRegisterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 实体获取
 */
public class AuthVerifyCodeModel implements IRegisterModel.IRegisterVerifyVcodeModel{

    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public String validateVCode(String phoneNo, String vcode, final MVPModelCallbacks<String> mvpModelCallbacks) {

      ServiceGenerator.getService(RestClassApi.class)
               .checkVcode(phoneNo,vcode,1)
               .compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String bean) {
                mvpModelCallbacks.onSuccess(bean);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                mvpModelCallbacks.onException(model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked before delegating so onDestroy can dispose a check still in flight.
                mDisposable.add(d);
                super.onSubscribe(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mvpModelCallbacks.onError(e);
            }
        });
        return null;
    }

    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
