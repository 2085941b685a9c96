package duia.living.sdk.living.play.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;

/**
 * Stand-in for the live/replay player room (the player engine is not rebuilt): shows which class
 * was asked for. Open rooms are tracked so LivingJumpAppUtils.shutLivingActivity can close them.
 */
public class LivingStandInActivity extends Activity {
    private static final List<WeakReference<Activity>> sOpen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sOpen.add(new WeakReference<Activity>(this));
        LivingVodBean bean = (LivingVodBean) getIntent().getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        boolean replay = getIntent().getBooleanExtra(LivingVodHelper.EXTRA_REPLAY, false);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        String title = bean == null || bean.title == null ? "" : bean.title;
        String teacher = bean == null || bean.teacherName == null ? "" : bean.teacherName;
        text.setText((replay ? "回放：" : "直播：") + title + "\n" + teacher + "\n（播放器未包含在此构建中）");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Iterator<WeakReference<Activity>> it = sOpen.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a == this) {
                it.remove();
            }
        }
    }

    /**
     * Finishes every open room.
     */
    public static void finishAll() {
        for (WeakReference<Activity> ref : new ArrayList<>(sOpen)) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        sOpen.clear();
    }
}
