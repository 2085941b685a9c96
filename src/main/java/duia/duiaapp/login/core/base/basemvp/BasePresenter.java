/*
 * Presenter whose model comes from createApi; MvpPresenter calls it on the first getModel and
 * keeps the result.
 */
package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.contract.IModel;
import duia.duiaapp.login.core.base.model.IBaseModel;

/**
 * Presenter whose model is made by createApi.
 */
public abstract class BasePresenter extends MvpPresenter {

    public BasePresenter(Object view) {
        super(view);
    }

    protected abstract IBaseModel createApi();

    @Override
    protected IModel createModel() {
        return createApi();
    }
}
