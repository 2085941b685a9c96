/*
 * Base for login pages that inflates the layout and runs the page's setup hooks in a fixed order,
 * then puts the page on the EventBus. FBIA looks up views in the inflated layout. The bus
 * registration is undone when the view is destroyed, and tried again with the next view.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBusException;

import duia.duiaapp.login.core.helper.EventHelper;

/**
 * Base fragment of the login module, with the steps of DActivity: initDataBeforeView, the
 * layout, findView, initDataAfterView, initView, initListener. A subclass with @Subscribe
 * methods is on the EventBus while its view lives.
 */
public abstract class DFragment extends Fragment implements View.OnClickListener {
    /**
     * Set before findView runs, so FBIA works inside findView and in every later hook.
     */
    private View mContentView;
    private boolean registered;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View mContentView, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initView(View mContentView, Bundle savedInstanceState);

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDataBeforeView();
        mContentView = inflater.inflate(getCreateViewLayoutId(), container, false);
        findView(mContentView, savedInstanceState);
        initDataAfterView();
        initView(mContentView, savedInstanceState);
        initListener();
        // EventHelper.register throws EventBusException for a page with no @Subscribe method; such
        // a page simply stays off the bus.
        try {
            EventHelper.register(this);
            registered = true;
        } catch (EventBusException e) {
            // no @Subscribe method in this page
        }
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) mContentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        if (registered) {
            EventHelper.unregister(this);
            // Reset so the flag reflects only the registration made for the current view.
            registered = false;
        }
        super.onDestroyView();
    }
}
