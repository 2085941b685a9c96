/*
 * Model that submits a new password: createApi builds a LoginApi through ApiServiceFactory, and
 * setNewPw sends the phone, code and password through request, which delivers the outcome to the
 * callback.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseMvpModel;
import duia.duiaapp.login.core.net.ApiServiceFactory;
import duia.duiaapp.login.core.net.NetCallback;

/**
 * 设置新密码
 */
public class SetNewPwApi extends BaseMvpModel implements NewPwApi {

	@Override
	protected Object createApi() {
		return createService();
	}


	protected LoginApi createService() {
		return ApiServiceFactory.create(LoginApi.class);
	}


	public void setNewPw(String phoneNumber, String vCode, String newPW,NetCallback<String> callback) {
		  request(((LoginApi)getApi()).setNewPassword(phoneNumber,vCode,newPW),callback);
	}
}
