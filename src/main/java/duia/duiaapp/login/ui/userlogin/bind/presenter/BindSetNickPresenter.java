/*
 * Handles the nickname step of binding. It validates the entered nickname locally, then has the
 * model send it to the server along with a value derived from it. Success is reported through
 * updateUserName on the view, and failures call onError. A server reply with state -2 also passes
 * the server's explanation to failNick. removeView disposes pending requests and drops the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindSetNickModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;

import java.util.List;

public class BindSetNickPresenter{
    private BindView.IBindSetNick bsn;
    private BindSetNickModel bindSetNickModel;


    public BindSetNickPresenter(BindView.IBindSetNick bsn) {
        this.bsn = bsn;
        bindSetNickModel=new BindSetNickModel();
    }

    public void updateUserName(){
        // A true result from CommonUtils.checkPassWord rejects the nickname here, before the
        // length check.
        if(CommonUtils.checkPassWord(bsn.getInputNick())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
            bsn.onError();
        }else if (bsn.getInputNick().length()>10||bsn.getInputNick().length()<1){//限制昵称长度
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            bsn.onError();
        }else {
            // The second argument is the nickname with "0" appended, so "Tom" sends "Tom0"; the
            // third argument is the nickname itself.
            bindSetNickModel.updateUserName(bsn.getUserId(), bsn.getInputNick() + "0", bsn.getInputNick(), new MVPModelCallbacks<List<String>>() {
                @Override
                public void onSuccess(List<String> strings) {
                    // The nickname is read from the view again when the reply arrives.
                    bsn.updateUserName(bsn.getInputNick());
                }

                @Override
                public void onException(BaseModel BaseModel) {
                    bsn.onError();
                    // Only state -2 gets a message shown through failNick; other server refusals
                    // just reset the view and log, with no toast.
                    if (BaseModel.getState()==-2){
                        bsn.failNick(BaseModel.getResInfo().toString());
                    }
                    Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:"+BaseModel.getStateInfo());

                }

                @Override
                public void onError(Throwable e) {
                    bsn.onError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:"+e.getMessage());
                }
            });
        }
    }

    public void removeView() {
        if (bindSetNickModel != null) {
            bindSetNickModel.onDestroy();
        }
        // Cleared after the model is destroyed, so pending requests are disposed before the view
        // reference goes.
        bsn = null;
    }
}
