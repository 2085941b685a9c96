// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation.Easing): the easing
// options a chart animation is asked for; the stand-in chart draws its data at once.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
