/*
 * Holds the Rebates theme's fixed colors as Compose color values packed into longs. Each value is
 * built once, when the class loads, by passing an ARGB number to ColorKt.Color. The values live in
 * static fields, and the INSTANCE getters hand those same statics back, so a caller can reach a
 * color either way without a Composer. Several names share one number but nothing links them, so
 * editing one field leaves its twins unchanged.
 */
package com.jalvator.view.common.compose.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Fixed color values of the Rebates theme.
 */
public final class RebatesColor {

    /**
     * Shared instance for calling the getters. The class holds no per-object state, since every
     * getter reads a static field.
     */
    public static final RebatesColor INSTANCE = new RebatesColor();

    /**
     * Fields built from the same number hold equal values: white, clear and surface; darkGray,
     * charcoal, iconGray and titleGray; mediumGray and mutedGray; blue and accentBlue; red,
     * errorRed and accentRed; silverGray, borderGray and lightSilver; slateGray and textGray;
     * black, overlayBlack and shadowBlack; dimGray and subtleGray. Changing a shared look means
     * editing every field in its group.
     */
    public static final long white = ColorKt.Color(4294967295L);
    public static final long darkGray = ColorKt.Color(4281545523L);
    public static final long lightGray = ColorKt.Color(4292598747L);
    public static final long mediumGray = ColorKt.Color(4290164406L);
    public static final long blue = ColorKt.Color(4278231280L);
    public static final long red = ColorKt.Color(4290707456L);
    public static final long paleGray = ColorKt.Color(4293388263L);
    public static final long silverGray = ColorKt.Color(4293651435L);
    public static final long gray = ColorKt.Color(4288453788L);
    public static final long slateGray = ColorKt.Color(4285953654L);
    public static final long accentBlue = ColorKt.Color(4278231280L);
    public static final long errorRed = ColorKt.Color(4290707456L);
    public static final long brandBlue = ColorKt.Color(4281578981L);
    public static final long charcoal = ColorKt.Color(4281545523L);
    public static final long black = ColorKt.Color(4278190080L);
    public static final long textGray = ColorKt.Color(4285953654L);
    /**
     * Passes an int literal, so the Int overload of ColorKt.Color is used here, while the other
     * fields pass long literals.
     */
    public static final long transparent = ColorKt.Color(0);
    public static final long borderGray = ColorKt.Color(4293651435L);
    public static final long iconGray = ColorKt.Color(4281545523L);
    public static final long overlayBlack = ColorKt.Color(4278190080L);
    public static final long clear = ColorKt.Color(4294967295L);
    public static final long titleGray = ColorKt.Color(4281545523L);
    public static final long dimGray = ColorKt.Color(4284506208L);
    public static final long subtleGray = ColorKt.Color(4284506208L);
    public static final long shadowBlack = ColorKt.Color(4278190080L);
    public static final long paleBlue = ColorKt.Color(4293260797L);
    public static final long lightSilver = ColorKt.Color(4293651435L);
    public static final long mutedGray = ColorKt.Color(4290164406L);
    public static final long lightBlue = ColorKt.Color(4293654526L);
    public static final long lightGreen = ColorKt.Color(4292804865L);
    public static final long accentRed = ColorKt.Color(4290707456L);
    public static final long surface = ColorKt.Color(4294967295L);
    /**
     * Takes the library's UnspecifiedColor instead of building a color from a number. This field,
     * surface and accentRed have no getter below and are read through their static fields.
     */
    public static final long unset = ColorKt.UnspecifiedColor;

    /**
     * Each getter returns the static field of the same name unchanged. A new color read through
     * INSTANCE needs both a field and a getter.
     */
    public final long getWhite() {
        return white;
    }

    public final long getDarkGray() {
        return darkGray;
    }

    public final long getLightGray() {
        return lightGray;
    }

    public final long getMediumGray() {
        return mediumGray;
    }

    public final long getBlue() {
        return blue;
    }

    public final long getRed() {
        return red;
    }

    public final long getPaleGray() {
        return paleGray;
    }

    public final long getSilverGray() {
        return silverGray;
    }

    public final long getGray() {
        return gray;
    }

    public final long getSlateGray() {
        return slateGray;
    }

    public final long getAccentBlue() {
        return accentBlue;
    }

    public final long getErrorRed() {
        return errorRed;
    }

    public final long getBrandBlue() {
        return brandBlue;
    }

    public final long getCharcoal() {
        return charcoal;
    }

    public final long getBlack() {
        return black;
    }

    public final long getTextGray() {
        return textGray;
    }

    public final long getTransparent() {
        return transparent;
    }

    public final long getBorderGray() {
        return borderGray;
    }

    public final long getIconGray() {
        return iconGray;
    }

    public final long getOverlayBlack() {
        return overlayBlack;
    }

    public final long getClear() {
        return clear;
    }

    public final long getTitleGray() {
        return titleGray;
    }

    public final long getDimGray() {
        return dimGray;
    }

    public final long getSubtleGray() {
        return subtleGray;
    }

    public final long getShadowBlack() {
        return shadowBlack;
    }

    public final long getPaleBlue() {
        return paleBlue;
    }

    public final long getLightSilver() {
        return lightSilver;
    }

    public final long getMutedGray() {
        return mutedGray;
    }

    public final long getLightBlue() {
        return lightBlue;
    }

    public final long getLightGreen() {
        return lightGreen;
    }
}
