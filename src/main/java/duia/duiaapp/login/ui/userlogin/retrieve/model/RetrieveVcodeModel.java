package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.a.b_2;
import io.reactivex.a.c;

/**
 * Sends a phone and code pair to the server for checking. All subscriptions go to one mDisposable
 * owned by this instance.
 */
public class RetrieveVcodeModel implements IRetrieveModel.IRetrieveVerifyVcodeModel{
    private final b_2 mDisposable;

    public RetrieveVcodeModel(){
        mDisposable = new b_2();
    }

    @Override
    public String validateVCode(String phone, String vCode, final MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .checkVcode(phone,vCode,2)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
                    }
                    @Override
                    public void onSubscribe(c d) {
                        // Handed to mDisposable before the base observer's onSubscribe runs.
                        mDisposable.a(d);
                        super.onSubscribe(d);
                    }
                    @Override
                    protected void onException(BaseModel response) {
                        // Base handling first, then the presenter's callback, in both failure
                        // paths.
                        super.onException(response);
                        callbacks.onException(response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
        return null;
    }

    /**
     * Called from RetrieveVcodePresenter.removeView.
     */
    public void onDestroy() {
        if (mDisposable != null){
            mDisposable.a();
        }
    }
}
