/*
 * Model that checks a verification code with the login service: createApi builds a LoginApi
 * through ApiServiceFactory, and verifyVcode casts getApi() to LoginApi and passes the phone, code
 * and a fixed 2 to request.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseMvpModel;
import duia.duiaapp.login.core.net.ApiServiceFactory;
import duia.duiaapp.login.core.net.NetCallback;

/**
 * 验证验证码
 */
public class VerifyVcodeApi extends BaseMvpModel implements VerifyApi {

	@Override
	protected Object createApi() {
		return createService();
	}


	protected LoginApi createService() {
		return ApiServiceFactory.create(LoginApi.class);
	}

	public void verifyVcode(String phoneNum, String vcode,final NetCallback<String> callback) {

		request(((LoginApi)getApi()).verifyVcode(phoneNum,vcode,2),callback);

	}
}
