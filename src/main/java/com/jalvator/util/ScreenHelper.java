package com.jalvator.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The screen's size and density.
 */
public final class ScreenHelper {

    /** The display's logical density (1.0 at 160 dpi). */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private ScreenHelper() {
    }

    /** Width (x) and height (y) of the screen in pixels, as seen by the given context. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
