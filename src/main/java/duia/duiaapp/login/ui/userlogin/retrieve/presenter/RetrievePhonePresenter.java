/*
 * Drives the phone-number page of password reset. obtainVcode reads the phone from the PhoneView
 * and stops locally if DisplayUtil.isPhoneNumber rejects it; otherwise it asks SendVcodeApi to
 * send a code. On success the callback calls sendSucce with the phone and type; on failure it
 * calls onError and shows a toast. Each callback fetches the view again through getView().
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.base.model.IBaseModel;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.NetCallback;
import duia.duiaapp.login.core.util.DisplayUtil;
import duia.duiaapp.login.ui.userlogin.register.bean.VcodeBean;
import duia.duiaapp.login.ui.userlogin.retrieve.model.SendVcodeApi;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

/**
 * 获取手机号的presenter
 * 
 */
public class RetrievePhonePresenter extends BasePresenter {

	public RetrievePhonePresenter(RetrieveContract.PhoneView view) {
		super(view);
	}

	/**
	 * 获取验证码
	 */
	public void obtainVcode(final int type) {
		// Invalid input ends with a toast and onError before any network call.
		if(!DisplayUtil.isPhoneNumber(((RetrieveContract.PhoneView) getView()).getInputPhone())){
			ToastHelper2.show(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
			((RetrieveContract.PhoneView) getView()).onError();
			return;
		}
		((SendVcodeApi) getModel()).sendVcode(((RetrieveContract.PhoneView) getView()).getInputPhone(), type,new NetCallback<VcodeBean> () {
			@Override
			public void onSuccess(VcodeBean vcodeBean) {
				// The phone is read from the view again at callback time and passed on with the
				// caller's type, so the next page receives both.
				Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onSuccess");
				((RetrieveContract.PhoneView) getView()).sendSucce(((RetrieveContract.PhoneView) getView()).getInputPhone(), type);
			}

			@Override
			public void onException(BaseModel baseModel) {
				((RetrieveContract.PhoneView) getView()).onError();
				// For a rejected request the toast shows the server's own stateInfo text.
				ToastHelper2.show(baseModel.getStateInfo());
				Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onException:"+baseModel.getStateInfo());
			}

			@Override
			public void onError(Throwable error) {
				((RetrieveContract.PhoneView) getView()).onError();
				// Transport failures show a fixed generic message instead.
				ToastHelper2.show(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
				Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onError:"+error.getMessage());
			}
		});
	}


	@Override
	protected IBaseModel createApi() {
		// Returns a SendVcodeApi, the type that obtainVcode casts getModel() to; a subclass can
		// override createSendVcodeApi to supply another instance.
		return createSendVcodeApi();
	}

	protected SendVcodeApi createSendVcodeApi() {
		return new SendVcodeApi();
	}

}
