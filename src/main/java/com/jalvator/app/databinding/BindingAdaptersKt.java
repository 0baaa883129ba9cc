package com.jalvator.app.databinding;

import android.view.View;

/**
 * Stateless static helpers; this class holds no fields.
 */
public final class BindingAdaptersKt {
    // Maps a flag to View.VISIBLE (0) or View.GONE (8).
    public static final int toViewVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
