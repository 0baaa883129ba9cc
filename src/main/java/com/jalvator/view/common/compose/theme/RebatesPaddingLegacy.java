/*
 * Supplies the Rebates theme's spacing values as Dp floats read from Android dimension resources
 * during composition. Each method opens a replaceable group on the caller's Composer, wraps the
 * resource read in a trace event when tracing is on, then closes the group and returns the value.
 * So calls belong in composable code that passes its current Composer. Unlike the font-size
 * getters, the Dp number is returned as is, with no conversion to sp.
 */
package com.jalvator.view.common.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

/**
 * Keeps no cached values: every call reads its resource afresh through dimensionResource.
 */
public final class RebatesPaddingLegacy {

    public static final RebatesPaddingLegacy INSTANCE = new RebatesPaddingLegacy();

    public final float myJalvatorItemMargin(Composer $composer, int $changed) {
        // The key here recurs as the first argument of ComposerKt.traceEventStart below. Keep both
        // in step if the method is copied.
        $composer.startReplaceableGroup(-1462154177);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1462154177, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesPaddingLegacy.myJalvatorItemMargin (RebatesValues.kt:35)");
        }

        // dimensionResource returns the resource's Dp value, already divided by screen density, so
        // a 16dp resource gives 16f on any screen.
        float padding = PrimitiveResources_androidKt.dimensionResource(2131166254, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // endReplaceableGroup must follow the start call on every path. Returning earlier would
        // leave the Composer with an open group.
        $composer.endReplaceableGroup();
        return padding;
    }

    /**
     * Reads a different resource from myJalvatorItemMargin, so the two values are independent.
     */
    public final float myJalvatorTopMargin(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1287832337);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1287832337, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesPaddingLegacy.myJalvatorTopMargin (RebatesValues.kt:38)");
        }

        float padding = PrimitiveResources_androidKt.dimensionResource(2131166259, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return padding;
    }

    /**
     * Its group key must differ from every other method's key and match its own traceEventStart
     * call, as in the methods above.
     */
    public final float standardPadding(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(643264876);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(643264876, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesPaddingLegacy.standardPadding (RebatesValues.kt:17)");
        }

        float padding = PrimitiveResources_androidKt.dimensionResource(2131166469, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return padding;
    }

    /**
     * standardPadding1_4, standardPadding3_8 and standardPadding5_8 each read their own resource
     * rather than scaling standardPadding. Changing the standardPadding resource does not move
     * them.
     */
    public final float standardPadding1_4(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-465202874);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-465202874, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesPaddingLegacy.standardPadding1_4 (RebatesValues.kt:20)");
        }

        float padding = PrimitiveResources_androidKt.dimensionResource(2131166473, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return padding;
    }

    public final float standardPadding3_8(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-456328628);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-456328628, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesPaddingLegacy.standardPadding3_8 (RebatesValues.kt:29)");
        }

        float padding = PrimitiveResources_androidKt.dimensionResource(2131166479, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return padding;
    }

    public final float standardPadding5_8(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1144742478);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1144742478, $changed, -1, "com.jalvator.view.common.compose.theme.RebatesPaddingLegacy.standardPadding5_8 (RebatesValues.kt:32)");
        }

        float padding = PrimitiveResources_androidKt.dimensionResource(2131166482, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return padding;
    }
}
