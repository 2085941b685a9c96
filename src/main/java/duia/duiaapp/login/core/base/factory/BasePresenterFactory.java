package duia.duiaapp.login.core.base.factory;

/**
 * Handed to MvpActivity/MvpFragment.createPresenter when a screen makes its presenter.
 */
public class BasePresenterFactory {
}
