/*
 * Abstract three-way request callback; NetCallback extends it without adding anything.
 */
package duia.duiaapp.login.core.net;

/**
 * 接口回调：成功（state 0）、业务异常（其他 state）、网络异常
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T model);

    public abstract void onException(BaseModel model);

    public abstract void onError(Throwable e);
}
