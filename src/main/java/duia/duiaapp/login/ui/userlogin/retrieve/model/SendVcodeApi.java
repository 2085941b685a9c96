/*
 * Model that asks the login service to send a verification code, with createApi building a
 * LoginApi through ApiServiceFactory.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseMvpModel;
import duia.duiaapp.login.core.net.ApiServiceFactory;
import duia.duiaapp.login.core.net.NetCallback;
import duia.duiaapp.login.ui.userlogin.register.bean.VcodeBean;

public class SendVcodeApi extends BaseMvpModel implements SendApi {
	@Override
	protected Object createApi() {
		return createService();
	}


	protected LoginApi createService() {
		return ApiServiceFactory.create(LoginApi.class);
	}

	
	public void sendVcode(String phoneNumber,int type,NetCallback<VcodeBean> vcodeCallback) {
		// Casts getApi() back to LoginApi and passes the caller's type with a fixed third argument
		// of 2.
		request(((LoginApi) getApi()).sendVcode(phoneNumber,type,2), vcodeCallback);
	}
}
