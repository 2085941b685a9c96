/*
 * Uploads a chosen head-picture file for the view's user through UserInfoModel and hands the
 * server's reply string to the view. A server exception or an error shows a toast instead.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userinfo.model.UserInfoModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.io.File;

public class UserInfoPresenter {
    private IUserInfoView.IUserView iuv;
    private UserInfoModel infoModel;

    public UserInfoPresenter(IUserInfoView.IUserView iuv) {
        this.iuv=iuv;
        infoModel=new UserInfoModel();
    }

    public void uploadHeadPic(File file) {
        // The user id is read from the view right away, so this must be called before removeView,
        // while iuv is still set.
        infoModel.uploadHeadPic(iuv.getUserId(), file, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                if (iuv != null) {
                    iuv.uploadHeadPicSuccess(s);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.showShort(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    /**
     * After this, a late reply skips the view and only the toasts still appear.
     */
    public void removeView() {
        iuv=null;
    }
}
