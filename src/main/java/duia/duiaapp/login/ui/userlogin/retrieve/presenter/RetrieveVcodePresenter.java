/*
 * Drives the code-verification page of password reset. verifyVcode takes the phone and code from
 * the VcodeView and sends them to VerifyVcodeApi. It reports verifySucce on success, or
 * verifyError plus a toast on a server refusal or network failure.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.base.model.IBaseModel;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.NetCallback;
import duia.duiaapp.login.ui.userlogin.retrieve.model.VerifyVcodeApi;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

/**
 * 验证验证码的presenter
 * 
 */
public class RetrieveVcodePresenter extends BasePresenter {

	public RetrieveVcodePresenter(RetrieveContract.VcodeView view) {
		super(view);
	}
	@Override
	protected IBaseModel createApi() {
		// Returns a VerifyVcodeApi, the type that verifyVcode casts getModel() to.
		return createVerifyApi();
	}

	protected VerifyVcodeApi createVerifyApi() {
		return new VerifyVcodeApi();
	}


	/**
	 * 验证验证码
	 */
	public void verifyVcode() {
		// If either field is empty the method returns silently, with no toast, no verifyError and
		// no request.
		if(TextUtils.isEmpty(((RetrieveContract.VcodeView) getView()).getInputPhone())
				||TextUtils.isEmpty(((RetrieveContract.VcodeView) getView()).getInputCode())){
			return;
		}
		// Held in a final local so the anonymous callback can use it; later edits to the input
		// field don't change the value that is reported.
		final String inputCode = ((RetrieveContract.VcodeView) getView()).getInputCode();
		((VerifyVcodeApi) getModel()).verifyVcode(((RetrieveContract.VcodeView) getView()).getInputPhone() ,inputCode, new NetCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// verifySucce gets the code that was sent with the request.
				Log.e("login模块","忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onSuccess");
				((RetrieveContract.VcodeView) getView()).verifySucce(inputCode);
			}

			@Override
			public void onException(BaseModel baseModel) {
				((RetrieveContract.VcodeView) getView()).verifyError();
				// Both failure paths call verifyError first; this one shows the server's
				// stateInfo.
				ToastHelper2.show(baseModel.getStateInfo());
				Log.e("login模块","忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onException:"+baseModel.getStateInfo());
			}

			@Override
			public void onError(Throwable error) {
				((RetrieveContract.VcodeView) getView()).verifyError();
				// Network failures show the generic error string.
				ToastHelper2.show(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
				Log.e("login模块","忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onError:"+error.getMessage());
			}
		});
	}
}
