package duia.living.sdk.core.base.basemvp;

/**
 * Base presenter of the living MVP screens: it holds the view and is told when the screen goes.
 */
public abstract class LivingSdkBasePresenter<V> {
    protected V mView;

    public LivingSdkBasePresenter(V view) {
        mView = view;
    }

    public void onDestroy() {
        mView = null;
    }
}
