// Stand-in for MPAndroidChart's Easing options.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { Linear, EaseInOutQuad }
}
