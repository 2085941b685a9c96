/*
 * Shared activity base for the payment web screens: before super.onCreate it asks for a title-less
 * window with content transitions, then joins the default EventBus, posts the string "0" and
 * styles the status bar through ImmersionBar. Because onEvent(String) is declared here, each such
 * activity also receives that "0" synchronously. onDestroy releases the bar and leaves the bus, so
 * subclasses overriding these callbacks must still call super.
 */
package pay.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.R;

public class BasePayActivity extends FragmentActivity {

    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and any setContentView,
        // otherwise requestFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        PayEventBusHelper.register(this); // 不同activity，需要主动register（此處）和unregister（onDestroy），可参考EventBus 使用手册
        PayEventBusHelper.post("0");
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bar is null if initImmersionBar never ran or onDestroy already released it.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }
        PayEventBusHelper.unregister(this); // 不同activity，需要主动register（onCreat）和unregister（此處），可参考EventBus 使用手册
    }

    /**
     * Protected so a subclass can replace the styling; whatever it stores in mImmersionBar is
     * destroyed in onDestroy.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).navigationBarEnable(false).navigationBarWithKitkatEnable(false).keyboardEnable(true).keyboardMode(16).init();
    }

    /**
     * POSTING runs the handler on the posting thread during post; non-sticky means only events
     * posted after registration arrive.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.POSTING)
    public void onEvent(String ev) { // 此处的类型决定了PayEventBusHelper.post()的onEvent
    }

}
