/*
 * Declares the two interfaces that link the me screen to its presenter: View2 takes data and
 * navigation requests, and Presenter turns clicks and refreshes into those requests.
 */
package com.evdanix.app.putonghua.activity.me;

import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.pthcore.base.Callback2;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 *  契约类
 */

public class MeContract {

    /**
     * Views
     */
    interface View2 extends PresenterAttachable<Presenter> {

        /**
         * 设置用户信息
         */
        void setUserInfo(UserInfoEntity results);

        // 展示题目练习数目
        void setTestNumber(int nanDianNum, int kaoTiNum, int quanZhenNum);

        /**
         * Each of these opens one target screen; the presenter calls it from the matching click
         * method.
         */
        void gotoSetting();

        void gotoProduct();

        void nps();

        void haoping();

        void gotoAbout();


        void gotoMyOrder();
    }

    /**
     * Presenter
     */
    interface Presenter extends Callback2 {
        void clickSetting();

        void clickProduct();

        void clickNps();

        void clickHaoping();

        void clickAbout();


        void clickMyOrder();
    }
}
