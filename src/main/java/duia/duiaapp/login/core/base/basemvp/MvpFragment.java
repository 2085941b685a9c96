/*
 * Login page that makes its presenter through createPresenter, given a new BasePresenterFactory.
 */
package duia.duiaapp.login.core.base.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.factory.BasePresenterFactory;

/**
 * Login page with a presenter: made by createPresenter when the page is created.
 */
public abstract class MvpFragment<P> extends DFragment {
    private P presenter;

    protected abstract P createPresenter(BasePresenterFactory factory);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the presenter already exists when DFragment's
        // setup hooks call getPresenter.
        presenter = createPresenter(new BasePresenterFactory());
    }

    public P getPresenter() {
        return presenter;
    }
}
