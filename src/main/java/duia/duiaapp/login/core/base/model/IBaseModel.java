package duia.duiaapp.login.core.base.model;

import duia.duiaapp.login.core.base.contract.IModel;

/**
 * Model of a BasePresenter (made by its createApi).
 */
public interface IBaseModel extends IModel {
}
