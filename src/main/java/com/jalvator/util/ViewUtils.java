/*
 * Static helpers for screen geometry, orientation and null-tolerant view updates. The size helpers
 * return 0 when the context or activity is null or the resource is absent. getNaturalOrientation
 * combines the configuration orientation with the display rotation to infer the device's natural
 * orientation. isOrientationReversed and toggleOrientation build on it to request the orientation
 * currently shown, including the reversed variants. applyWindowInsets installs
 * applyPaddingFromInsets as the view's insets listener on API 35 and above.
 */
package com.jalvator.util;

import com.jalvator.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalvator.JalvatorApp;

import timber.log.Timber;

public final class ViewUtils
{
    // On API 35 and above, pads the given view by its window insets.
    public static void applyWindowInsets(@NonNull final View view)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            ViewCompat.setOnApplyWindowInsetsListener(view, ViewUtils::applyPaddingFromInsets);
        }
    }

    /**
     * Returns 0 for a null context, and -1 when the theme does not resolve the action bar size
     * attribute.
     */
    public static int getActionBarHeight(final Context context)
    {
        int actionBarHeight = 0;
        if (context != null)
        {
            final TypedValue typedValue = new TypedValue();
            // Action bar size attribute of the app theme
            final int[] actionbarSizeAttr = {R.attr.actionBarSize};
            // The TypedArray is recycled right after the read and must not be used after that.
            TypedArray values = context.obtainStyledAttributes(typedValue.data, actionbarSizeAttr);
            actionBarHeight = values.getDimensionPixelSize(0, -1);
            values.recycle();
        }
        return actionBarHeight;
    }

    public static int getOrientation(@NonNull final Activity activity)
    {
        Configuration config = activity.getResources().getConfiguration();
        return config.orientation;
    }

    /**
     * Returns 0 for a null activity; otherwise the height reported by the default display's
     * getSize.
     */
    public static int getDisplayHeight(@Nullable final Activity activity)
    {
        int displayHeight = 0;
        if (activity != null)
        {
            Display display = activity.getWindowManager().getDefaultDisplay();
            final Point point = new Point();
            display.getSize(point);
            displayHeight = point.y;
        }
        return displayHeight;
    }

    public static int getRotation(@NonNull final Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getRotation();
    }

    /**
     * A matching pair means the device is naturally portrait: rotation 90 while landscape gives
     * portrait, while rotation 0 while landscape gives landscape.
     */
    public static int getNaturalOrientation(@NonNull final Activity activity)
    {
        final int orientation = getOrientation(activity);
        final int rotation = getRotation(activity);

        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
            (orientation == Configuration.ORIENTATION_PORTRAIT)) ||
            ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
            (orientation == Configuration.ORIENTATION_LANDSCAPE)))
        {
            return Configuration.ORIENTATION_PORTRAIT;
        }

        return Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(final Context context)
    {
        if (context != null)
        {
            // Looks up the platform dimension by name; an id of 0 means it does not exist and 0 is
            // returned.
            final int statusId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusId > 0)
                return context.getResources().getDimensionPixelSize(statusId);
        }
        return 0;
    }

    public static int getNavigationBarHeight(final Context context)
    {
        if (context != null)
        {
            // Looks up the system navigation bar height resource and returns its
            // dimension pixel size if it exists, else 0
            final int navId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (navId > 0)
                return context.getResources().getDimensionPixelSize(navId);
        }
        return 0;
    }

    /**
     * Reads windowFullscreen from the activity's theme, defaulting to false; a null activity or a
     * missing attribute also gives false.
     */
    public static boolean isWindowFullscreen(final Activity activity)
    {
        if (activity != null)
        {
            try
            {
                int[] attributes = new int[]{android.R.attr.windowFullscreen};
                TypedArray array = activity.getTheme().obtainStyledAttributes(attributes);
                boolean windowFullscreen = array.getBoolean(0, false);
                array.recycle();

                return windowFullscreen;
            }
            catch (Resources.NotFoundException nfe)
            {
                Timber.w(nfe, "windowFullScreen attribute not found.");
            }
        }
        return false;
    }

    public static boolean isTabletLayout() { return JalvatorApp.getInstance().getResources().getBoolean(2131034131); }
    public static boolean isPhoneLayout() { return JalvatorApp.getInstance().getResources().getBoolean(2131034133); }

    /**
     * Rotation 180 always counts as reversed. On a naturally portrait device, rotation 270 counts
     * as reversed; on a naturally landscape device, rotation 90 does.
     */
    public static boolean isOrientationReversed(@NonNull final Activity activity)
    {
        int rotation = getRotation(activity);
        boolean isLandPortrait = getNaturalOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
        return (rotation == Surface.ROTATION_180) ||
                (isLandPortrait && rotation == Surface.ROTATION_270) ||
                (!isLandPortrait && rotation == Surface.ROTATION_90);
    }

    /**
     * Pads the view by the system-bar insets and returns CONSUMED, so the insets are not passed on
     * to child views.
     */
    public static WindowInsetsCompat applyPaddingFromInsets(@NonNull final View v, @NonNull final WindowInsetsCompat windowInsets)
    {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Locks the activity to portrait orientation.
     */
    public static void lockPortrait(Activity activity)
    {
        if (activity != null)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void unlockOrientation(Activity activity)
    {
        if (activity != null)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * A null view is ignored, and setVisibility is called only when the visibility actually
     * changes.
     */
    public static void setViewVisibility(View view, int visibility)
    {
        if (view != null)
        {
            if (view.getVisibility() != visibility)
            {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space.
     */
    public static void setViewShown(View view, boolean isShown)
    {
        setViewVisibility(view, isShown ? View.VISIBLE : View.GONE);
    }

    public static void setViewEnabled(View view, boolean enabled)
    {
        if (view != null)
            view.setEnabled(enabled);
    }

    public static void setViewBackground(View view, Drawable drawable)
    {
        if (view != null)
            view.setBackground(drawable);
    }

    /**
     * Requests the orientation currently shown, using the reverse constant when the rotation is
     * reversed, so the screen stays as it is but stops rotating. For example, landscape at
     * rotation 270 on a naturally portrait device requests REVERSE_LANDSCAPE.
     */
    public static void toggleOrientation(Activity activity)
    {
        if (activity != null)
        {
            boolean isLandscape = getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE;
            boolean isReversed = isOrientationReversed(activity);
            int orientation;

            if (!isLandscape)
                orientation = isReversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            else
                orientation = isReversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

            activity.setRequestedOrientation(orientation);
        }
    }
}
