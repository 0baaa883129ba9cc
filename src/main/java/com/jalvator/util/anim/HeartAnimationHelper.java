/*
 * Drives the scale of a favorite heart icon and tracks whether a store's favorite state has
 * flipped. updateHeartScale and updateHeartImages set a starting scale and, for favorites, pass
 * control to animateHeartScale, which runs a ViewPropertyAnimator. updateHeartImages first swaps
 * the drawables on both icons. FavoriteHeartTracker records the last store and state so that
 * updateFavoriteHeart can flag a change for the same store.
 */
package com.jalvator.util.anim;

import android.content.res.Resources;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.jalvator.JalvatorApp;
import com.jalvator.R;

public final class HeartAnimationHelper {

    public static void updateHeartScale(ImageView heartView, ImageView heartOutlineView, boolean isFavorite, boolean animate) {
        // For a favorite, the heart starts at scale 0 when animating and at 1 otherwise, and the
        // animate flag then becomes animateHeartScale's target: true grows the heart to 1 and
        // false targets 0. A non-favorite is set directly, to 1 when animate is true and to 0
        // otherwise, with no animation.
        if (isFavorite) {
            heartView.setScaleX(animate ? 0 : 1);
            heartView.setScaleY(animate ? 0 : 1);
            animateHeartScale(heartView, animate);
        } else {
            heartView.setScaleX(animate ? 1 : 0);
            heartView.setScaleY(animate ? 1 : 0);
        }
    }

    public static void animateHeartScale(ImageView heartView, boolean isFavorite) {
        Resources res = JalvatorApp.getInstance().getResources();
        float targetScale = isFavorite ? 1 : 0;
        ViewPropertyAnimator animator = heartView.animate();
        animator.scaleX(targetScale).scaleY(targetScale).setDuration(res.getInteger(R.integer
                .default_animation_duration));
        // Growing uses an overshoot so the heart pops past full size, and shrinking uses
        // anticipate-overshoot. A ViewPropertyAnimator starts by itself on the next frame, so no
        // start call is needed.
        animator.setInterpolator(isFavorite ? new OvershootInterpolator() : new AnticipateOvershootInterpolator());
    }

    public static void updateHeartImages(ImageView heartView, ImageView heartOutlineView, boolean isFavorite, boolean animate) {
        heartView.setImageDrawable(JalvatorApp.getInstance().getResources().getDrawable(R.drawable.ic_favorite_border));
        heartOutlineView.setImageDrawable(JalvatorApp.getInstance().getResources().getDrawable(R.drawable.ic_favorite_filled_outline));
        if (isFavorite) {
            heartView.setScaleX(animate ? 0 : 1);
            heartView.setScaleY(animate ? 0 : 1);
            animateHeartScale(heartView, animate);
        } else {
            heartView.setScaleX(animate ? 1 : 0);
            heartView.setScaleY(animate ? 1 : 0);
        }
    }

    public static void updateFavoriteHeart(FavoriteHeartTracker tracker, long storeId, boolean isFavorite) {
        // The comparison must read the old store and state before the lines below overwrite them.
        // Example: if the tracker holds store 5, not favorite, a call with (5, true) flags a
        // pending update, but (7, true) does not because the store changed.
        tracker.setPendingUpdate(tracker.getStoreId() == storeId && tracker.isFavorite() != isFavorite);
        tracker.setFavorite(isFavorite);
        tracker.setStoreId(storeId);
    }

    public static class FavoriteHeartTracker {
        public long storeId;
        public boolean isFavorite;
        public boolean pendingUpdate = false;

        public FavoriteHeartTracker() {}

        public final long getStoreId() {
            return storeId;
        }

        public final boolean isFavorite() {
            return isFavorite;
        }

        public final void setFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public final void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public void setPendingUpdate(boolean pendingUpdate) {
            this.pendingUpdate = pendingUpdate;
        }

        public boolean isPendingUpdate() {
            return pendingUpdate;
        }
    }
}
