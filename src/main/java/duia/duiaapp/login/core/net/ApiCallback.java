/*
 * Abstract three-way result callback: decoded data, a reply with a non-zero state, or a thrown
 * error.
 */
package duia.duiaapp.login.core.net;

/**
 * 接口回调：成功（state 0）、失败（其他 state）、网络异常
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(BaseModel model);

    public abstract void onError(Throwable e);
}
