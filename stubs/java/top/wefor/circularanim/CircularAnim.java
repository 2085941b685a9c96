// Stand-in for CircularAnim (top.wefor.circularanim.CircularAnim): shows or hides a view with a
// circular reveal centred on the trigger view (Android's ViewAnimationUtils).
package top.wefor.circularanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularAnim {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static VisibleBuilder show(View view) {
        return new VisibleBuilder(view, true);
    }

    public static VisibleBuilder hide(View view) {
        return new VisibleBuilder(view, false);
    }

    public static class VisibleBuilder {
        private final View view;
        private final boolean show;
        private View triggerView;
        private long duration = 618;

        VisibleBuilder(View view, boolean show) {
            this.view = view;
            this.show = show;
        }

        public VisibleBuilder triggerView(View triggerView) {
            this.triggerView = triggerView;
            return this;
        }

        public VisibleBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public void go() {
            go(null);
        }

        /**
         * Unlike CircularAnim, which below Android 5.0 only sets the visibility and calls the
         * listener, this stub has no version check and starts a circular reveal on any attached
         * view.
         */
        public void go(final OnAnimationEndListener listener) {
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;
            if (triggerView != null) {
                int[] viewPos = new int[2];
                int[] triggerPos = new int[2];
                view.getLocationInWindow(viewPos);
                triggerView.getLocationInWindow(triggerPos);
                cx = triggerPos[0] - viewPos[0] + triggerView.getWidth() / 2;
                cy = triggerPos[1] - viewPos[1] + triggerView.getHeight() / 2;
            }
            float maxRadius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
            if (!view.isAttachedToWindow()) {
                view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                return;
            }
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy,
                    show ? 0f : maxRadius, show ? maxRadius : 0f);
            view.setVisibility(View.VISIBLE);
            anim.setDuration(duration);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!show) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            });
            anim.start();
        }
    }
}
