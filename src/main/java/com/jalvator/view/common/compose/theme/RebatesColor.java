package com.jalvator.view.common.compose.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Fixed color values of the Rebates theme.
 */
public final class RebatesColor {

    /**
     * The static fields hold the values, and the getters on this shared instance return those same
     * fields, so both ways of reading a color always agree.
     */
    public static final RebatesColor INSTANCE = new RebatesColor();

    /**
     * Several colors repeat under other names: blue and accentBlue; red, errorRed and accentRed;
     * darkGray, charcoal, iconGray and titleGray; slateGray and textGray; silverGray, borderGray
     * and lightSilver. Each field is set on its own, so changing one leaves its twins as they
     * were.
     */
    public static final long white = ColorKt.d(4294967295L);
    public static final long darkGray = ColorKt.d(4281545523L);
    public static final long lightGray = ColorKt.d(4292598747L);
    public static final long mediumGray = ColorKt.d(4290164406L);
    public static final long blue = ColorKt.d(4278231280L);
    public static final long red = ColorKt.d(4290707456L);
    public static final long paleGray = ColorKt.d(4293388263L);
    public static final long silverGray = ColorKt.d(4293651435L);
    public static final long gray = ColorKt.d(4288453788L);
    public static final long slateGray = ColorKt.d(4285953654L);
    public static final long accentBlue = ColorKt.d(4278231280L);
    public static final long errorRed = ColorKt.d(4290707456L);
    public static final long brandBlue = ColorKt.d(4281578981L);
    public static final long charcoal = ColorKt.d(4281545523L);
    public static final long black = Color.b.g();
    public static final long textGray = ColorKt.d(4285953654L);
    /**
     * transparent and clear come from different calls, so they need not be equal. black,
     * overlayBlack and shadowBlack share one call, as do clear and surface.
     */
    public static final long transparent = Color.b.f();
    public static final long borderGray = ColorKt.d(4293651435L);
    public static final long iconGray = ColorKt.d(4281545523L);
    public static final long overlayBlack = Color.b.g();
    public static final long clear = Color.b.e();
    public static final long titleGray = ColorKt.d(4281545523L);
    public static final long dimGray = ColorKt.d(4284506208L);
    public static final long subtleGray = ColorKt.d(4284506208L);
    public static final long shadowBlack = Color.b.g();
    public static final long paleBlue = ColorKt.d(4293260797L);
    public static final long lightSilver = ColorKt.d(4293651435L);
    public static final long mutedGray = ColorKt.d(4290164406L);
    public static final long lightBlue = ColorKt.d(4293654526L);
    public static final long lightGreen = ColorKt.d(4292804865L);
    public static final long accentRed = ColorKt.d(4290707456L);
    public static final long surface = Color.b.e();
    public static final long unset = Color.b.a();

    /**
     * Getters hand back the stored long as it is, with no lookup at call time.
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
