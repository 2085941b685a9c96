/*
 * Asks the login REST service to send a verification code to a phone number and passes the outcome
 * to the presenter's MVPModelCallbacks. The request comes from ServiceGenerator, goes through the
 * shared RxSchedulers transformer and is subscribed with a BaseObserver whose hooks run the
 * superclass code first and then forward to the callback. Each subscription is kept in one
 * CompositeDisposable so onDestroy can cancel requests still in flight.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginIdentityVerifyModel implements ILoginModel.LoginIdentityVerify {



    /**
     * Holds the Disposable of every request; clear() disposes them but, unlike dispose(), leaves
     * the container open for later requests.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @Override
    public void obtainVCode(String phone, int codeType, int countrycode, final MVPModelCallbacks<ObtainVcodeBackBean> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).obtainVerifyCode(phone, codeType, countrycode)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                        mvpModelCallbacks.onSuccess(obtainVcodeBackBean);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered before the superclass hook so the request can be cancelled by
                        // onDestroy as soon as it is subscribed.
                        mDisposable.add(disposable);
                        super.onSubscribe(disposable);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }


    /**
     * Call when the owning screen is torn down so no pending response reaches a dead presenter.
     */
    public void onDestroy(){
        if (mDisposable!=null){
            mDisposable.clear();
        }
    }


}
