/*
 * Acts as the view side: it registers itself through setPresenter, forwards a selection to
 * gotoNanDianTuPo, and leaves execute empty.
 */
package com.evdanix.app.putonghua.activity.home;

public class HomePresenterImpl implements HomeContract.HomeView {
    HomeContract.HomePresenter presenter;

    public HomePresenterImpl(HomeContract.HomePresenter presenter) {
        this.presenter = presenter;
        presenter.setPresenter(this);
    }

    @Override
    public void execute() {

    }

    @Override
    public void onNanDianTuPoSelected() {
        presenter.gotoNanDianTuPo();
    }
}
