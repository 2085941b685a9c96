/*
 * Login screen that makes its presenter through createPresenter, given a new BasePresenterFactory.
 */
package duia.duiaapp.login.core.base.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.base.factory.BasePresenterFactory;

/**
 * Login screen with a presenter: made by createPresenter before the screen's steps run.
 */
public abstract class MvpActivity<P> extends DActivity {
    private P presenter;

    protected abstract P createPresenter(BasePresenterFactory factory);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Made before super.onCreate, since DActivity's onCreate runs the setup hooks and they may
        // call getPresenter.
        presenter = createPresenter(new BasePresenterFactory());
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }
}
