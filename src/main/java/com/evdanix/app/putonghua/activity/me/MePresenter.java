/*
 * Acts as the presenter for the me screen: execute pushes the current user and the three practice
 * counts to the view, and each click method forwards to the matching View2 navigation method.
 */
package com.evdanix.app.putonghua.activity.me;

import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;

/**
 *  Me页面   Presenter 层
 */

public class MePresenter implements MeContract.Presenter {

    MeContract.View2 view;

    /**
     * The constructor attaches itself through view.setPresenter, so creating one is enough to wire
     * it to the view.
     */
    public MePresenter(MeContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void execute() {
        // Sends null instead of the stored user when not logged in, which makes the view show its
        // login prompt.
        view.setUserInfo(AppHelper.isLoggedIn() ? AppHelper.getCurrentUser() : null);
        view.setTestNumber(PthUtils.getNanDianTestNum(), PthUtils.getKaoTiTestNum(), PthUtils.getQuanZhenTestNum());
    }

    @Override
    public void clickSetting() {
        view.gotoSetting();
    }

    @Override
    public void clickProduct() {
        view.gotoProduct();
    }

    @Override
    public void clickNps() {
        view.nps();
    }

    @Override
    public void clickHaoping() {
        view.haoping();
    }

    @Override
    public void clickAbout() {
        view.gotoAbout();
    }



    @Override
    public void clickMyOrder() {
        view.gotoMyOrder();
    }
}
