// Stand-in for Spruce (com.willowtreeapps.spruce.animation.DefaultAnimations): ready-made animators
// that Spruce copies onto each child.
package com.willowtreeapps.spruce.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class DefaultAnimations {

    public static Animator growAnimator(View view, long duration) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f))
                .setDuration(duration);
    }

    public static Animator fadeInAnimator(View view, long duration) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(duration);
    }
}
