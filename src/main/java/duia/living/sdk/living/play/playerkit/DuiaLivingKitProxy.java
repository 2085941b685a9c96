package duia.living.sdk.living.play.playerkit;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.view.control.LivingStateLayout;

/**
 * Stand-in for the live streaming player (the player engine is not rebuilt): start puts a view
 * with the lesson's title and state into the main container, marks the lesson live and shows the
 * room's content. Leaving reports the watch progress: the seconds since start, not finished.
 */
public class DuiaLivingKitProxy {
    private final Context mContext;
    private final ViewBuilder mViewBuilder;
    private long mStartedAt;

    public DuiaLivingKitProxy(Context context, ViewBuilder viewBuilder) {
        mContext = context;
        mViewBuilder = viewBuilder;
    }

    public void start() {
        mStartedAt = SystemClock.elapsedRealtime();
        LivingVodBean bean = LVDataTransfer.getInstance().getLvData();
        if (mViewBuilder.getContainerMain().getChildCount() == 0) {
            TextView player = new TextView(mContext);
            player.setId(R.id.lv_player_view);
            player.setGravity(Gravity.CENTER);
            mViewBuilder.getContainerMain().addView(player);
        }
        ((LivingStateLayout) mViewBuilder.getContainerControl().getControlRootView()).setState(LivingStateLayout.LIVING);
        ((TextView) mViewBuilder.getContainerMain().findViewById(R.id.lv_player_view))
                .setText((bean.title == null ? "" : bean.title) + "\n" + mContext.getString(R.string.living_state_live));
        mViewBuilder.getmRoot().showContent();
        resetLivingPlayUI();
    }

    /**
     * After an orientation or window change: the controls sit over the player again.
     */
    public void resetLivingPlayUI() {
        mViewBuilder.getContainerControl().bringToFront();
        mViewBuilder.getContainerControl().setToggleTypeView(0);
    }

    public void destroy() {
        Intent seen = new Intent(LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_SEEOUT_LIVE);
        seen.putExtra("watchProgress", mStartedAt == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - mStartedAt) / 1000));
        seen.putExtra("isFinish", 0);
        mContext.sendBroadcast(seen);
    }
}
