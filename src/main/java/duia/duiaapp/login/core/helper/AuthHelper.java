package duia.duiaapp.login.core.helper;

import java.util.List;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;

/**
 * Who is logged in. The saved login (LoginDbUtils, through the login provider) is the truth for
 * isLogin; the user being signed in is held in memory (setUser) until it is saved.
 */
public class AuthHelper {
    private static volatile AuthHelper instance;
    private UserInfoEntity pendingUser;

    private AuthHelper() {
    }

    public static AuthHelper getInstance() {
        if (instance == null) {
            synchronized (AuthHelper.class) {
                if (instance == null) {
                    instance = new AuthHelper();
                }
            }
        }
        return instance;
    }

    private UserInfoEntity savedUser() {
        UserInfoEntity user = LoginDbUtils.loadUser(ContextHolder.getContext());
        return user == null ? new UserInfoEntity() : user;
    }

    /**
     * The user being signed in, else the saved one (id 0 when nobody is logged in). Never null.
     */
    public UserInfoEntity getUserInfo() {
        return pendingUser != null ? pendingUser : savedUser();
    }

    public UserInfoEntity getUser() {
        return getUserInfo();
    }

    public UserInfoEntity getCurrentUser() {
        return getUserInfo();
    }

    public UserInfoEntity getPendingUser() {
        return pendingUser;
    }

    public void setUser(UserInfoEntity user) {
        pendingUser = user;
    }

    public boolean isLogin() {
        return savedUser().getId() > 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public int getUserId() {
        return getUserInfo().getId();
    }

    /**
     * The per-account part of ids handed to chat services: the user id as text.
     */
    public String getAccountPrefix() {
        return String.valueOf(getUserId());
    }

    public void setVipState(int vip) {
        if (pendingUser != null) {
            pendingUser.setVip(vip);
        }
    }

    public void setVipEntity(UserVipEntity vipEntity) {
        if (pendingUser != null) {
            pendingUser.setUserVipEntity(vipEntity);
        }
    }

    /**
     * VIP for this sku: the user's VIP data lists the sku with state 1.
     */
    public boolean isSkuVip(int skuId) {
        if (!isLogin()) {
            return false;
        }
        UserVipEntity vip = getUserInfo().getUserVipEntity();
        if (vip == null || vip.getSkuIds() == null) {
            return false;
        }
        List<UserVipEntity.SkuIdsBean> skus = vip.getSkuIds();
        for (UserVipEntity.SkuIdsBean sku : skus) {
            if (sku != null && sku.getSkuId() == skuId && sku.getState() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the user held in memory: the saved login is read again.
     */
    public void refresh() {
        pendingUser = null;
    }

    public void logout() {
        pendingUser = null;
        LoginDbUtils.clearUsers(ContextHolder.getContext());
        SessionHelper.getInstance().setLoggedIn(false);
        SessionHelper.saveSid("");
    }
}
