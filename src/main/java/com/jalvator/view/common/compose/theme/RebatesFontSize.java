/*
 * Supplies the Rebates theme's text sizes as packed TextUnit longs in sp, each read from an
 * Android dimension resource during composition. Every getter follows the same order: open a
 * replaceable group on the caller's Composer, start a trace event if tracing is on, read the
 * resource with dimensionResource, turn its Dp number into sp, end the trace, then close the
 * group. So the getters must be called from composable code that passes its current Composer.
 */
package com.jalvator.view.common.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Font sizes of the Rebates theme, read from dimension resources.
 */
public final class RebatesFontSize {

    public static final RebatesFontSize INSTANCE = new RebatesFontSize();

    public final long getRebaAccountTextSize(Composer $composer, int $changed) {
        // The key here recurs as the first argument of ComposerKt.traceEventStart below. Keep the
        // two equal and distinct from every other method's key.
        $composer.startReplaceableGroup(-1101987042);
        // Trace start and trace end sit behind the same isTraceInProgress test, so an event is
        // opened and closed only while tracing runs.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1101987042, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesFontSize.rebaAccountTextSize (RebatesValues.kt:141)");
        }

        // dimensionResource yields a Dp, and getSp reuses its number as sp. For example, a 14dp
        // resource gives 14f, which becomes 14.sp with no second density step.
        long textSize = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(2131166376, $composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Closes the group opened at the start. A return added before this line would leave the
        // Composer's groups unbalanced.
        $composer.endReplaceableGroup();
        return textSize;
    }

    /**
     * Same steps as getRebaAccountTextSize, differing only in its group key and the resource it
     * reads.
     */
    public final long getRebaAccountTextSizeFixed(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-2067786592);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2067786592, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesFontSize.rebaAccountTextSizeFixed (RebatesValues.kt:144)");
        }

        long textSize = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(2131166375, $composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return textSize;
    }

    public final long getTextSizeLarge(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1638659098);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1638659098, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesFontSize.textSizeLarge (RebatesValues.kt:147)");
        }

        long textSize = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(2131166545, $composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return textSize;
    }

    /**
     * Mini and Micro read different resources, and no size here is derived from another, so each
     * resource can change on its own.
     */
    public final long getTextSizeMini(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1959289594);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1959289594, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesFontSize.textSizeMini (RebatesValues.kt:150)");
        }

        long textSize = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(2131166549, $composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return textSize;
    }

    public final long getTextSizeMicro(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(909510513);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(909510513, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesFontSize.textSizeMicro (RebatesValues.kt:153)");
        }

        long textSize = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(2131166548, $composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return textSize;
    }
}
