/*
 * Supplies the Braze in-app message UI with a 300 ms fade-in when a message opens and a 300 ms
 * fade-out when it closes. The message argument is never read, so every message gets the same pair
 * of animations.
 */
package com.jalvator.util.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.ui.inappmessage.IInAppMessageAnimationFactory;

public class AppboyInAppMessageAnimationFactory implements IInAppMessageAnimationFactory {
    @Override
    public Animation getOpeningAnimation(IInAppMessage inAppMessage) {
        // A new animation is built on each call because an Animation object carries its own
        // running state.
        Animation inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setInterpolator(new AccelerateInterpolator());
        inAnimation.setDuration(300L);
        return inAnimation;
    }

    @Override
    public Animation getClosingAnimation(IInAppMessage inAppMessage) {
        Animation outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setInterpolator(new DecelerateInterpolator());
        outAnimation.setDuration(300L);
        return outAnimation;
    }
}
