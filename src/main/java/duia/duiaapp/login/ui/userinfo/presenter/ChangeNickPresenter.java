/*
 * Checks the nickname typed into the view and, if it passes, asks ChangeNickModel to apply it.
 * Each outcome becomes a view update or a toast. The view supplies the user id and both names, and
 * removeView drops the view so that a late success no longer reaches a closed screen.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userinfo.model.ChangeNickModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.util.List;

public class ChangeNickPresenter {
    private  IUserInfoView.IChangeNickView cnv;
    private ChangeNickModel nickModel;

    public ChangeNickPresenter(IUserInfoView.IChangeNickView cnv) {
        this.cnv=cnv;
        nickModel=new ChangeNickModel();
    }

    public void changeNick() {
        // A name for which CommonUtils.checkPassWord returns true is refused with the nickname
        // error text. Otherwise the length must be 1 to 10 characters, so an empty name or an
        // 11-character one shows the length toast and sends nothing.
        if (CommonUtils.checkPassWord(cnv.getNewUserName())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
        }else if(cnv.getNewUserName().length()>10||cnv.getNewUserName().length()<1) {
            ToastHelper.showShort("请填写10个字以内昵称");
        }else if (CommonUtils.checkPassWord(cnv.getNewUserName())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
        }else{
            nickModel.changeNick(cnv.getUserId(), cnv.getOldUserName(), cnv.getNewUserName(), new MVPModelCallbacks<List<String>>() {
                @Override
                public void onSuccess(List<String> strings) {
                    // The new name is read from the view again here, when the callback runs,
                    // rather than kept from when the request was made.
                    if (cnv != null) cnv.changeNickSuccess(cnv.getNewUserName());
                }

                @Override
                public void onException(BaseModel baseModel) {
                    // State -2 shows the message that the nickname already exists; any other state
                    // shows the server's own state info.
                    if (baseModel.getState() == -2) {
                        ToastHelper.showShort("此昵称已经存在");
                    } else {
                        ToastHelper.showShort(baseModel.getStateInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        }
    }

    public void removeView() {
        cnv=null;
    }
}
