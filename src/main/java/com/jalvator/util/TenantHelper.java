/*
 * Applies the tenant's colours from TenantManager to views, drawables and menu icons. Each helper
 * ignores a null target, and the toolbar menu tint also skips an empty menu.
 */
package com.jalvator.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jalvator.api.TenantManager;

public final class TenantHelper {

    public static void tintViewPrimary(View view) {
        if (view != null) {
            DrawableHelper.Companion.tintView(view, TenantManager.getInstance().getPrimaryColor());
        }
    }

    public static void tintDrawablePrimary(Drawable drawable) {
        if (drawable != null) {
            // SRC_ATOP keeps the drawable's own alpha and paints the primary colour over its
            // opaque pixels.
            drawable.setColorFilter(TenantManager.getInstance().getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintMenuIcons(Menu menu, int color) {
        MenuItem item;

        // menu must be non-null; tintToolbarMenu checks this before calling.
        for (int i = 0; i < menu.size(); i++) {
            item = menu.getItem(i);
            if (item != null) {
                Drawable icon = item.getIcon();
                if (icon != null) {
                    // mutate gives the icon its own state, so tinting it does not recolour other
                    // users of the same drawable resource.
                    icon.mutate();
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                }
            }
        }
    }

    public static void setPrimaryTextColor(View textView) {
        if (textView != null) {
            // Views that are not a TextView are ignored inside setTextColorValue.
            TextViewHelper.setTextColorValue(textView, TenantManager.getInstance().getPrimaryColor());
        }
    }

    public static void setSecondaryTextColor(View textView) {
        if (textView != null) {
            TextViewHelper.setTextColorValue(textView, TenantManager.getInstance().getSecondaryColor());
        }
    }

    public static void setToolbarBackground(View view) {
        if (view != null) {
            view.setBackgroundColor(TenantManager.getInstance().getToolbarColor());
        }
    }

    public static void tintToolbarMenu(Menu menu) {
        if (menu != null && menu.size() != 0) {
            tintMenuIcons(menu, TenantManager.getInstance().getToolbarMenuItemColor());
        }
    }

}
