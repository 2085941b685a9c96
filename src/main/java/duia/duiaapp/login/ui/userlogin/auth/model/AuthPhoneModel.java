/*
 * Runs the two network requests behind the phone step: checking a nickname and requesting a
 * verification code. Each builds a RestClassApi call through ServiceGenerator and applies
 * RxSchedulers.compose(). It then subscribes a BaseObserver subclass that forwards success,
 * server-reported exceptions and transport errors to the caller's MVPModelCallbacks. All
 * subscriptions share one CompositeDisposable, so onDestroy disposes whatever is still pending;
 * callers invoke it when their view goes away so results stop arriving afterwards.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import duia.duiaapp.login.ui.userlogin.register.model.IRegisterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 实体获取
 */
public class AuthPhoneModel implements IRegisterModel.IRegisterPhoneModel,IRegisterModel.IRegisterSetNickModel {
    /**
     * Every subscription made here is handed to mDisposable, and onDestroy calls mDisposable.clear()
     * once for all of them.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @Override
    public void checkNick(String nick, final MVPModelCallbacks<List<String>> mvpModelCallbacks) {
        // The list returned by a successful check is passed to the callback as is; the model does
        // not inspect it.
        ServiceGenerator.getService(RestClassApi.class)
                .checkNick(nick).
                compose(RxSchedulers.<List<String>>compose()).
                subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> bean) {
                        mvpModelCallbacks.onSuccess(bean);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable before delegating lets onDestroy dispose this
                        // request even while it is still running.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // In both failure paths BaseObserver's own handling runs before the
                        // caller's callback is notified.
                        super.onException(model);
                        mvpModelCallbacks.onException(model);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);

                    }
                });

    }

    /***
     *
     * @param phoneNo  电话号码
     * @param type   发送类型
     */
    @Override
    public void obtainVCode(String phoneNo, int type, final MVPModelCallbacks<ObtainVcodeBackBean> mvpModelCallbacks) {
        // The third argument to obtainVerifyCode is fixed at 1 for every request from this model;
        // phoneNo and type come from the caller unchanged.
        ServiceGenerator.getService(RestClassApi.class)
                .obtainVerifyCode(phoneNo,type,1)
                .compose(RxSchedulers.<ObtainVcodeBackBean>compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean bean) {
                        mvpModelCallbacks.onSuccess(bean);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        mvpModelCallbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // clear() disposes every tracked subscription but leaves the container usable, so the same
        // model can still issue requests afterwards.
        if (mDisposable != null) mDisposable.clear();
    }
}
