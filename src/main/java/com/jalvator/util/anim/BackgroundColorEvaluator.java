/*
 * Interpolates ARGB colors as ArgbEvaluator does and also paints each result onto the held view's
 * background, so an animator using it recolors the view frame by frame.
 */
package com.jalvator.util.anim;

import android.animation.ArgbEvaluator;
import android.view.View;

public class BackgroundColorEvaluator extends ArgbEvaluator {

    public View backgroundView;

    public BackgroundColorEvaluator(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Integer interpolatedColor = (Integer) super.evaluate(fraction, startValue, endValue);
        // With a null view the color is still computed and returned but not applied.
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(interpolatedColor);
        }

        return interpolatedColor;
    }
}
