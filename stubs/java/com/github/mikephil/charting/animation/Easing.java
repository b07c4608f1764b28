// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): easing curves
// for chart animations, as time interpolators.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** Maps the elapsed share of an animation (0..1) to the share of its effect. */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;

    /** Starts and ends slowly along a quarter circle. */
    public static final EasingFunction EaseInOutCirc = input -> {
        float t = input * 2f;
        if (t < 1f) return (float) (-0.5 * (Math.sqrt(1 - t * t) - 1));
        t -= 2f;
        return (float) (0.5 * (Math.sqrt(1 - t * t) + 1));
    };
}
