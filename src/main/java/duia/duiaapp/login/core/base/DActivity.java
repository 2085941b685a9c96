package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBusException;

import duia.duiaapp.login.core.helper.EventHelper;

/**
 * Base screen of the login module. onCreate runs the steps in this order: initDataBeforeView,
 * the layout, findView, initDataAfterView, initView, initListener. A subclass with @Subscribe
 * methods is on the EventBus while it lives.
 */
public abstract class DActivity extends FragmentActivity implements View.OnClickListener {
    private boolean registered;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View mContentView, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initView(View mContentView, Bundle savedInstanceState);

    public abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        View contentView = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(contentView);
        findView(contentView, savedInstanceState);
        initDataAfterView();
        initView(contentView, savedInstanceState);
        initListener();
        try {
            EventHelper.register(this);
            registered = true;
        } catch (EventBusException e) {
            // no @Subscribe method in this screen
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        if (registered) {
            EventHelper.unregister(this);
        }
        super.onDestroy();
    }
}
