/*
 * Computes a pure x translation from the interpolated time; duration, repeat count and
 * interpolator are left to the caller.
 */
package com.lanvara.maakaliaarti;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view sideways by distance and back within each cycle, at a constant speed under a
 * linear interpolator, so that a restarting repeat carries on without a jump.
 */
public class SlideAnimation extends Animation {
    private final float distance;

    /**
     * The view is the one that the caller starts this animation on.
     */
    public SlideAnimation(View view, float distance) {
        this.distance = distance;
    }

    /**
     * The factor 1 - |2t - 1| is 0, 0.5 and 1 at t = 0, 0.25 and 0.5, then falls to 0 at t = 1, so
     * with distance 300 the view sits at 150 a quarter way through.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Out over the first half of the cycle, back over the second.
        t.getMatrix().setTranslate(distance * (1f - Math.abs(2f * interpolatedTime - 1f)), 0f);
    }
}
