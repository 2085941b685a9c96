/*
 * Profile screen that acts as the view for three separate presenters. Picking an image uploads a
 * head picture, the nickname button sends the edited nickname, and the password button sends the
 * old and new passwords. Each presenter pulls its inputs back through the getters here and reports
 * success through the matching callback, which updates the local login record where needed and
 * shows a toast. The presenters are created in initDataBeforeView and released in onDestroy.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userinfo.presenter.ChangeNickPresenter;
import duia.duiaapp.login.ui.userinfo.presenter.ChangePwPresenter;
import duia.duiaapp.login.ui.userinfo.presenter.UserInfoPresenter;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人信息（PthUtils.sendUserInfoAction）：昵称与手机号，换头像、改昵称、改密码
 */
public class UserInfoActivity extends DActivity implements IUserInfoView.IUserView, IUserInfoView.IChangeNickView,
        IUserInfoView.IChangePWView {
    /**
     * Request code that ties the picker result in onActivityResult back to the head-picture click.
     */
    private static final int PICK_HEAD = 1;
    private TextView tv_userinfo_name;
    private EditText et_userinfo_nick;
    private EditText et_userinfo_oldpw;
    private EditText et_userinfo_newpw;
    private UserInfoPresenter userInfoPresenter;
    private ChangeNickPresenter changeNickPresenter;
    private ChangePwPresenter changePwPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initDataBeforeView() {
        userInfoPresenter = new UserInfoPresenter(this);
        changeNickPresenter = new ChangeNickPresenter(this);
        changePwPresenter = new ChangePwPresenter(this);
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        tv_userinfo_name = FBIA(R.id.tv_userinfo_name);
        et_userinfo_nick = FBIA(R.id.et_userinfo_nick);
        et_userinfo_oldpw = FBIA(R.id.et_userinfo_oldpw);
        et_userinfo_newpw = FBIA(R.id.et_userinfo_newpw);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        UserInfoEntity user = AuthHelper.getInstance().getUser();
        tv_userinfo_name.setText(user.getUsername() + "  " + user.getMobile());
    }

    @Override
    public void initListener() {
        FBIA(R.id.tv_userinfo_head).setOnClickListener(this);
        FBIA(R.id.tv_userinfo_savenick).setOnClickListener(this);
        FBIA(R.id.tv_userinfo_savepw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_userinfo_head) {
            // Asks any app that can supply image content; the result comes back in
            // onActivityResult under PICK_HEAD.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_HEAD);
        } else if (v.getId() == R.id.tv_userinfo_savenick) {
            changeNickPresenter.changeNick();
        } else if (v.getId() == R.id.tv_userinfo_savepw) {
            changePwPresenter.changePw();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content URI are ignored.
        if (requestCode == PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked content is copied into one fixed cache file, so each pick overwrites the
            // previous head.png before it is uploaded.
            File head = new File(getCacheDir(), "head.png");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(head)) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the copy; each pass writes only the
                // n bytes actually read into the 8 KB buffer.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                ToastHelper2.show(getString(R.string.str_duia_d_erroinfo));
                return;
            }
            userInfoPresenter.uploadHeadPic(head);
        }
    }

    @Override
    public int getUserId() {
        return AuthHelper.getInstance().getUserId();
    }

    @Override
    public void uploadHeadPicSuccess(String picUrl) {
        new LoginDbWriter().updatePicUrl(picUrl);
        ToastHelper2.show("头像已更新");
    }

    @Override
    public String getOldUserName() {
        // The old nickname comes from the stored user, not from the edit box, which holds only the
        // new one.
        return AuthHelper.getInstance().getUser().getUsername();
    }

    @Override
    public String getNewUserName() {
        return et_userinfo_nick.getText().toString().trim();
    }

    @Override
    public void changeNickSuccess(String nick) {
        new LoginDbWriter().updateUsername(nick);
        // Rerunning initView re-reads the user from AuthHelper and rewrites the name line; its
        // arguments are unused, so nulls are passed.
        initView(null, null);
        ToastHelper2.show("昵称已修改");
    }

    @Override
    public String getOldPassWord() {
        // Unlike the nickname, passwords are not trimmed, so leading and trailing spaces stay part
        // of them.
        return et_userinfo_oldpw.getText().toString();
    }

    @Override
    public String getNewPassWord() {
        return et_userinfo_newpw.getText().toString();
    }

    @Override
    public void changePwSuccess() {
        ToastHelper2.show("密码已修改");
    }

    @Override
    protected void onDestroy() {
        // All three presenters hold this activity as their view, so each one is released here.
        userInfoPresenter.removeView();
        changeNickPresenter.removeView();
        changePwPresenter.removeView();
        super.onDestroy();
    }
}
