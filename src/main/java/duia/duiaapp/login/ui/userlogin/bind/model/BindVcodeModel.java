package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.a.b_2;
import io.reactivex.a.c;

public class BindVcodeModel implements IBindModel.IBindVcodeModel {

    private final b_2 mDisposable=new b_2();

    @Override
    public void verify(int userId,String telNum, String code,final MVPModelCallbacks<String>callback) {
        ServiceGenerator.getService(RestClassApi.class)
                .bindPhone(userId,telNum,code)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onSubscribe(c d) {
                        mDisposable.a(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel loginError) {
                        super.onException(loginError);
                        callback.onException(loginError);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    public void onDestroy() {
        if (mDisposable!=null){
            mDisposable.a();
        }
    }
}
