package duia.duiaapp.login.core.net;

/**
 * Model → presenter 回调：成功（state 0）、业务异常（其他 state）、网络异常
 */
public interface MVPModelCallbacks<T> {

    void onSuccess(T t);

    void onException(BaseModel baseModel);

    void onError(Throwable error);
}
