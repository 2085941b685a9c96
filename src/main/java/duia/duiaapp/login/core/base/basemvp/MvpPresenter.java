package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.contract.IModel;

/**
 * Presenter base: keeps the view it was made for and the model from createModel.
 */
public abstract class MvpPresenter {
    private final Object view;
    private IModel model;

    public MvpPresenter(Object view) {
        this.view = view;
    }

    protected abstract IModel createModel();

    public IModel getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public Object getView() {
        return view;
    }
}
