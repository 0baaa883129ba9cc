/*
 * Removes a global layout listener, skipping the call when the observer is null or no longer
 * alive, because a dead ViewTreeObserver throws on use.
 */
package com.jalvator.util;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

public final class ViewTreeHelper
{
    @SuppressLint("NewApi")
    public static void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener layoutListener, @Nullable ViewTreeObserver viewTreeObserver)
    {
        if (viewTreeObserver != null && viewTreeObserver.isAlive())
        {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
