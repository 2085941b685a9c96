// Stand-in for Spruce (com.willowtreeapps.spruce.Spruce): runs the given animators on every child of a
// layout, each child starting after the delay its sort function gives.
package com.willowtreeapps.spruce;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.willowtreeapps.spruce.sort.DefaultSort;
import com.willowtreeapps.spruce.sort.SortFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Spruce {

    public static class SpruceBuilder {
        private final ViewGroup viewGroup;
        private SortFunction sortFunction = new DefaultSort(0L);
        private Animator[] animators = new Animator[0];

        public SpruceBuilder(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        public SpruceBuilder sortWith(SortFunction function) {
            this.sortFunction = function;
            return this;
        }

        public SpruceBuilder animateWith(Animator... animators) {
            this.animators = animators;
            return this;
        }

        public Animator start() {
            List<Animator> all = new ArrayList<Animator>();
            for (Map.Entry<View, Long> entry : sortFunction.getDelays(viewGroup).entrySet()) {
                for (Animator animator : animators) {
                    Animator copy = animator.clone();
                    copy.setTarget(entry.getKey());
                    copy.setStartDelay(animator.getStartDelay() + entry.getValue());
                    all.add(copy);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(all);
            set.start();
            return set;
        }
    }
}
