package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.core.base.model.IBaseModel;

/**
 * Types the model behind SetNewPwApi: it declares no members.
 */
public interface NewPwApi extends IBaseModel {
}
