package duia.duiaapp.login.core.net;

/**
 * Callback of BaseMvpModel.request: success (state 0), other states, network errors.
 */
public abstract class NetCallback<T> extends HttpCallback<T> {
}
