/*
 * Passes each navigation request back to the view it was built with, registering itself on that
 * view at construction; execute does nothing.
 */
package com.evdanix.app.putonghua.activity.main;

public class MainPresenter implements MainContract.Presenter {
    MainContract.View2 view;

    public MainPresenter(MainContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void execute() {

    }


    @Override
    public void openMe() {
        view.gotoMe();
    }

    @Override
    public void openWechat() {
        view.gotoSendWechat();
    }
}
