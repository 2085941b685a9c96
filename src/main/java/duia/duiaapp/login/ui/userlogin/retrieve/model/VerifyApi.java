/*
 * Marker model type for code verification; VerifyVcodeApi implements it.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.core.base.model.IBaseModel;

public interface VerifyApi extends IBaseModel {
}
