package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.a.b_2;
import io.reactivex.a.c;

public class LoginIdentityVerifyModel implements ILoginModel.LoginIdentityVerify {



    private final b_2 mDisposable = new b_2();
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
                    public void onSubscribe(c disposable) {
                        mDisposable.a(disposable);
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


    public void onDestroy(){
        if (mDisposable!=null){
            mDisposable.a();
        }
    }


}
