/*
 * Drives the final password-reset page. setNewPw validates the password typed in the SetPwView,
 * then sends it to SetNewPwApi along with the phone and code that the view holds. Success calls
 * NewPWsetSucce, while a server refusal or a network error calls onError and shows a toast.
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
import duia.duiaapp.login.core.util.DisplayUtil;
import duia.duiaapp.login.ui.userlogin.retrieve.model.SetNewPwApi;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

/**
 * 设置新密码的presenter
 * 
 */
public class RetrieveSetNewPwPresenter extends BasePresenter {

	public RetrieveSetNewPwPresenter(RetrieveContract.SetPwView view) {
		super(view);
	}
	@Override
	protected IBaseModel createApi() {
		// Returns a SetNewPwApi, the type that setNewPw casts getModel() to.
		return createSetNewPwApi();
	}
	protected SetNewPwApi createSetNewPwApi() {
		return new SetNewPwApi();
	}


	/**
	 * 设置新密码
	 */
	public void setNewPw() {
		// Rejects a password that is empty, shorter than 6 or longer than 20 characters, or
		// flagged by DisplayUtil.isIllegalPassword; the non-empty test in each later clause keeps
		// those checks off empty input. Example: "abc12" (5 chars) fails, a 21-character entry
		// fails, and "abc123" reaches the last check.
		if(TextUtils.isEmpty(((RetrieveContract.SetPwView) getView()).getNewPW())
				||(!TextUtils.isEmpty(((RetrieveContract.SetPwView) getView()).getNewPW())&&((RetrieveContract.SetPwView) getView()).getNewPW().length()<6)
				||(!TextUtils.isEmpty(((RetrieveContract.SetPwView) getView()).getNewPW())&&((RetrieveContract.SetPwView) getView()).getNewPW().length()>20)
				||(!TextUtils.isEmpty(((RetrieveContract.SetPwView) getView()).getNewPW())
							&&DisplayUtil.isIllegalPassword(((RetrieveContract.SetPwView) getView()).getNewPW()))){
			// All four failure cases share one toast message followed by onError, and nothing is
			// sent.
			ToastHelper2.show(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_erronlength));
			((RetrieveContract.SetPwView) getView()).onError();
			return;
		}
		((SetNewPwApi) getModel()).setNewPw(((RetrieveContract.SetPwView) getView()).getPhone() ,((RetrieveContract.SetPwView) getView()).getCode(),((RetrieveContract.SetPwView) getView()).getNewPW(), new NetCallback<String>() {
			@Override
			public void onSuccess(String s) {
				Log.e("login模块","忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onSuccess");
				((RetrieveContract.SetPwView) getView()).NewPWsetSucce();
			}
			@Override
			public void onException(BaseModel baseModel) {
				((RetrieveContract.SetPwView) getView()).onError();
				// A server refusal shows the stateInfo from the response.
				ToastHelper2.show(baseModel.getStateInfo());
				Log.e("login模块","忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onException:"+baseModel.getStateInfo());
			}

			@Override
			public void onError(Throwable error) {
				((RetrieveContract.SetPwView) getView()).onError();
				Log.e("login模块","忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onError:"+error.getMessage());
				// Network errors are logged first, then the generic error string is shown.
				ToastHelper2.show(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
			}
		});
	}
}
