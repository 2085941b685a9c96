package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.a.b_2;
import io.reactivex.a.c;

import java.util.List;

public class BindSetNickModel implements IBindModel.IBindSetNickModel {
    private final b_2 mDisposable=new b_2();

    @Override
    public void updateUserName(int userId, String password, String userName, final MVPModelCallbacks<List<String>> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .updateUserName(userId,password,userName)
                .compose(RxSchedulers.<List<String>>compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> strings) {
                        callbacks.onSuccess(strings);
                    }

                    @Override
                    public void onSubscribe(c d) {
                        mDisposable.a(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel loginError) {
                        super.onException(loginError);
                        callbacks.onException(loginError);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    public void onDestroy() {
        if (mDisposable!=null){
            mDisposable.a();
        }
    }
}
