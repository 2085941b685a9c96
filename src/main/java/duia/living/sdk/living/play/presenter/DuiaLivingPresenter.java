package duia.living.sdk.living.play.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import duia.living.sdk.core.base.basemvp.LivingSdkBasePresenter;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.view.DuiaLivingView;

/**
 * The live room's flow: init builds the views and the player kit, process reports the network
 * (the room asks about mobile data), start plays and asks for the lesson's function config.
 * Leaving the room stops the kit.
 */
public class DuiaLivingPresenter extends LivingSdkBasePresenter<DuiaLivingView> {
    private final Context mContext;
    private DuiaLivingKitProxy mLivingKit;

    public DuiaLivingPresenter(Context context, DuiaLivingView view) {
        super(view);
        mContext = context;
    }

    public void init() {
        mView.initDataBuilder();
        mLivingKit = new DuiaLivingKitProxy(mContext, mView.initViewBuilder());
    }

    public void process() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        mView.onNetStatus(connected && info.getType() == ConnectivityManager.TYPE_WIFI,
                connected && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public void start() {
        mLivingKit.start();
        // asked once the room is laid out, so its chat page is there when the answer comes
        mView.initViewBuilder().getContainerMain().post(new Runnable() {
            @Override
            public void run() {
                mView.initDataBuilder().requestFunction();
            }
        });
    }

    public DuiaLivingKitProxy getLivingKit() {
        return mLivingKit;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mLivingKit != null) {
            mLivingKit.resetLivingPlayUI();
        }
    }

    @Override
    public void onDestroy() {
        if (mLivingKit != null) {
            mLivingKit.destroy();
        }
        super.onDestroy();
    }
}
