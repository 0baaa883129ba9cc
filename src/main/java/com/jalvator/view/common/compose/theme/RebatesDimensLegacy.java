package com.jalvator.view.common.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

/**
 * Dimensions of the Rebates theme, read from dimension resources.
 */
public final class RebatesDimensLegacy {

    public static final RebatesDimensLegacy INSTANCE = new RebatesDimensLegacy();

    /**
     * Reads a dimension resource while composing, so it must be called from composable code with
     * the current $composer. The value follows the resource, not a constant in code.
     */
    public final float getMaxItemWidth(Composer $composer, int $changed) {
        // The key here recurs as the first argument of ComposerKt.traceEventStart below. Each
        // method has its own key, so a copied method needs a new one in both places.
        $composer.startReplaceableGroup(341208454);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(341208454, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesDimensLegacy.maxItemWidth (RebatesValues.kt:47)");
        }

        float maxItemWidth = PrimitiveResources_androidKt.dimensionResource(2131166046, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return maxItemWidth;
    }

    public final float getRankIconSize(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1470001681);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1470001681, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesDimensLegacy.rankIconSize (RebatesValues.kt:50)");
        }

        float rankIconSize = PrimitiveResources_androidKt.dimensionResource(2131166257, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return rankIconSize;
    }
}
