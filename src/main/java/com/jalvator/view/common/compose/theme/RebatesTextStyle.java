/*
 * Builds the Rebates theme's text styles as Compose TextStyle objects, each holding the localized
 * font family from RebatesFontFamily and a fixed weight. getRegularStyle, getMediumStyle and
 * getBoldStyle set family and weight only. bodySRegular, bodyLRegular, captionRegular,
 * captionMedium and headlineSRegular also take a caller's color and fix a size in sp. Every method
 * opens a replaceable group on the caller's Composer, reads the font family inside it, hands the
 * parts to RebatesTextStyleFactory and closes the group, so calls belong in composable code.
 */
package com.jalvator.view.common.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Text styles of the Rebates theme, built on the Rebates font family.
 */
public final class RebatesTextStyle {

    /**
     * Shared instance through which the style methods are called. It holds no state.
     */
    public static final RebatesTextStyle INSTANCE = new RebatesTextStyle();

    /**
     * Each call builds a new TextStyle. It passes no color or size where the methods below pass colors and
     * fontSize, so callers wanting either must add it themselves.
     */
    public final TextStyle getRegularStyle(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1076237711);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1076237711, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.regularStyle (RebatesValues.kt:65)");
        }

        // The family is fetched through the same Composer inside this method's group, so it is
        // looked up again on each call rather than stored.
        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        // getRegularStyle takes its weight from FontWeight.Companion.getNormal(), while
        // bodySRegular, bodyLRegular, captionRegular and headlineSRegular use getW400(). The two
        // Regular groups need not match.
        FontWeight weight = FontWeight.Companion.getNormal();
        // Only the weight and family carry values here; the methods below also pass colors and a
        // size. RebatesTextStyleFactory builds the style, as Java cannot call those constructors.
        TextStyle style = RebatesTextStyleFactory.textStyle(weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return style;
    }

    public final TextStyle getMediumStyle(Composer $composer, int $changed) {
        // Each method's group key is distinct and repeated in its traceEventStart call. A new
        // style needs a fresh key in both places.
        $composer.startReplaceableGroup(-1879307260);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1879307260, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.mediumStyle (RebatesValues.kt:73)");
        }

        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        // The medium and bold styles differ from getRegularStyle only in the FontWeight companion
        // value passed to the factory.
        FontWeight weight = FontWeight.Companion.getMedium();
        TextStyle style = RebatesTextStyleFactory.textStyle(weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return style;
    }

    public final TextStyle getBoldStyle(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-775522668);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-775522668, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.boldStyle (RebatesValues.kt:81)");
        }

        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        FontWeight weight = FontWeight.Companion.getBold();
        TextStyle style = RebatesTextStyleFactory.textStyle(weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return style;
    }

    /**
     * The colors argument is one packed Color long, passed on to the factory unchanged.
     */
    public final TextStyle bodySRegular(long colors, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-107880354);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-107880354, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.bodySRegular (RebatesValues.kt:99)");
        }

        // Sizes are fixed in sp here rather than read from resources as in RebatesFontSize: 12 for
        // both captions, 14 for bodySRegular, 16 for bodyLRegular and 18 for headlineSRegular.
        long fontSize = TextUnitKt.getSp(14);
        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        FontWeight weight = FontWeight.Companion.getW400();
        // Argument order is colors, size, weight, family. colors and fontSize are both long, so
        // swapping them still compiles and would use a color as a size.
        TextStyle style = RebatesTextStyleFactory.textStyle(colors, fontSize, weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return style;
    }

    public final TextStyle bodyLRegular(long colors, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(909396229);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(909396229, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.bodyLRegular (RebatesValues.kt:109)");
        }

        // Same steps as bodySRegular but with 16 sp, so the two body styles differ only in size
        // and group key.
        long fontSize = TextUnitKt.getSp(16);
        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        FontWeight weight = FontWeight.Companion.getW400();
        TextStyle style = RebatesTextStyleFactory.textStyle(colors, fontSize, weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return style;
    }

    public final TextStyle captionRegular(long colors, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1640028151);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1640028151, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.captionRegular (RebatesValues.kt:89)");
        }

        // captionRegular and captionMedium both use 12 sp. W400 here against W500 in captionMedium
        // is their only difference besides the key.
        long fontSize = TextUnitKt.getSp(12);
        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        FontWeight weight = FontWeight.Companion.getW400();
        TextStyle style = RebatesTextStyleFactory.textStyle(colors, fontSize, weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return style;
    }

    public final TextStyle captionMedium(long colors, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1214219666);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1214219666, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.captionMedium (RebatesValues.kt:119)");
        }

        long fontSize = TextUnitKt.getSp(12);
        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        // A weight change here touches only this style, since each method builds its own
        // FontWeight.
        FontWeight weight = FontWeight.Companion.getW500();
        TextStyle style = RebatesTextStyleFactory.textStyle(colors, fontSize, weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return style;
    }

    public final TextStyle headlineSRegular(long colors, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(889906704);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(889906704, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesTextStyle.headlineSRegular (RebatesValues.kt:129)");
        }

        // The largest fixed size in this class. headlineSRegular shares W400 with the body and
        // caption Regular styles.
        long fontSize = TextUnitKt.getSp(18);
        FontFamily family = RebatesFontFamily.INSTANCE.getLocalizedFontFamily($composer, 6);
        FontWeight weight = FontWeight.Companion.getW400();
        TextStyle style = RebatesTextStyleFactory.textStyle(colors, fontSize, weight, family);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // The group closes after the trace ends, mirroring the opening order. Every method here
        // ends this way, and a return placed earlier would leave the group open.
        $composer.endReplaceableGroup();
        return style;
    }
}
