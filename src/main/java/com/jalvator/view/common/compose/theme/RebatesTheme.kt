/*
 * Supplies the values that the Compose theme reads. RebatesColors, RebatesDimens,
 * RebatesTypography, RebatesTextStyles and RebatesThemeValues are plain holders with defaults,
 * published through static composition locals. Each local also has several alias names, and every
 * alias is the same local object, so providing or reading any alias touches one slot. The
 * RebatesTheme composable reads the smallest screen width through deviceSizeClass and provides
 * only the padding and font-size locals for that class. The RebatesTheme object and the rebates*
 * functions are shortcuts for reading the current values, while RebatesStaticValues and
 * RebatesComposeColors hold fixed values read without a composition.
 */
package com.jalvator.view.common.compose.theme

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalvator.R
import com.jalvator.view.common.compose.theme.dimens.RebatesPaddingDimens
import com.jalvator.view.common.compose.theme.dimens.RebatesPaddingDimensSw800
import com.jalvator.view.common.compose.theme.fonts.RebatesFontsSize
import com.jalvator.view.common.compose.theme.fonts.RebatesFontsSizeSw400
import com.jalvator.view.common.compose.theme.fonts.RebatesFontsSizeSw600

/** A packed color value of RebatesColor as a Color. */
internal fun colorOf(value: Long): Color = Color(value.toULong())

/**
 * Colors the Compose screens read through LocalRebatesColors and the other color locals.
 */
class RebatesColors(
    val accent: Color = colorOf(RebatesColor.blue),
    val accentBlue: Color = colorOf(RebatesColor.accentBlue),
    val b: Color = colorOf(RebatesColor.blue),
    val background: Color = colorOf(RebatesColor.white),
    val black: Color = colorOf(RebatesColor.black),
    val border: Color = colorOf(RebatesColor.lightGray),
    val borderGray: Color = colorOf(RebatesColor.borderGray),
    val cashBackText: Color = colorOf(RebatesColor.red),
    val darkGray: Color = colorOf(RebatesColor.darkGray),
    val destructiveText: Color = colorOf(RebatesColor.red),
    val disabled: Color = colorOf(RebatesColor.mediumGray),
    val disabledContainer: Color = colorOf(RebatesColor.lightGray),
    val disabledContent: Color = colorOf(RebatesColor.mediumGray),
    val disabledPrimary: Color = colorOf(RebatesColor.mediumGray),
    val divider: Color = colorOf(RebatesColor.lightGray),
    val enabled: Color = colorOf(RebatesColor.blue),
    val gray: Color = colorOf(RebatesColor.gray),
    val iconGray: Color = colorOf(RebatesColor.iconGray),
    val infoBackground: Color = colorOf(RebatesColor.white),
    val inputText: Color = colorOf(RebatesColor.darkGray),
    val lightGray: Color = colorOf(RebatesColor.lightGray),
    val link: Color = colorOf(RebatesColor.blue),
    val overlayBackground: Color = colorOf(RebatesColor.black),
    val overlayBlack: Color = colorOf(RebatesColor.overlayBlack),
    val pageBackground: Color = colorOf(RebatesColor.white),
    val priceText: Color = colorOf(RebatesColor.red),
    val primary: Color = colorOf(RebatesColor.blue),
    val primaryText: Color = colorOf(RebatesColor.darkGray),
    val r: Color = colorOf(RebatesColor.blue),
    val screenBackground: Color = colorOf(RebatesColor.white),
    val scrolledToolbarBackground: Color = colorOf(RebatesColor.white),
    val secondaryText: Color = colorOf(RebatesColor.slateGray),
    val sectionBackground: Color = colorOf(RebatesColor.white),
    val selectedControl: Color = colorOf(RebatesColor.blue),
    val shadowBlack: Color = colorOf(RebatesColor.shadowBlack),
    val slateGray: Color = colorOf(RebatesColor.slateGray),
    val surface: Color = colorOf(RebatesColor.surface),
    val t: Color = colorOf(RebatesColor.darkGray),
    val text: Color = colorOf(RebatesColor.darkGray),
    val textGray: Color = colorOf(RebatesColor.textGray),
    val textPrimary: Color = colorOf(RebatesColor.darkGray),
    val title: Color = colorOf(RebatesColor.darkGray),
    val titleGray: Color = colorOf(RebatesColor.titleGray),
    val transparent: Color = colorOf(RebatesColor.transparent),
    val unselectedControl: Color = colorOf(RebatesColor.lightGray),
    val white: Color = colorOf(RebatesColor.white),
    val y: Color = colorOf(RebatesColor.blue),
)

/**
 * Sizes the Compose screens read through LocalRebatesDimens and the other size locals.
 */
class RebatesDimens(
    val borderWidth: Dp = 1.dp,
    val buttonHeight: Dp = 48.dp,
    val buttonWidth: Dp = 100.dp,
    val c: Dp = 8.dp,
    val cornerRadius: Dp = 8.dp,
    val cornerRadiusSmall: Dp = 4.dp,
    val d: Dp = 8.dp,
    val dashGap: Dp = 2.dp,
    val dashLength: Dp = 2.dp,
    val dashedThickness: Dp = 1.dp,
    val dividerThickness: Dp = 1.dp,
    val e: Dp = 8.dp,
    val horizontalPadding: Dp = 16.dp,
    val iconSize: Dp = 24.dp,
    val landscapeContentWidth: Dp = 600.dp,
    val largeScreenContentWidth: Dp = 600.dp,
    val logoHeightS: Dp = 56.dp,
    val logoHeightXS: Dp = 40.dp,
    val padding: Dp = 8.dp,
    val paddingBottom: Dp = 8.dp,
    val paddingEnd: Dp = 8.dp,
    val paddingVertical: Dp = 8.dp,
    val portraitContentWidth: Dp = 600.dp,
    val sectionSpacing: Dp = 16.dp,
    val serviceTileConditionHeight: Int = 48,
    val serviceTileWidth: Int = 100,
    val shadowElevation: Dp = 2.dp,
    val sliderBackgroundHeight: Dp = 48.dp,
    val sliderBackgroundWidth: Dp = 100.dp,
    val sliderContainerHeight: Dp = 48.dp,
    val sliderTrackHeight: Dp = 48.dp,
    val spacer: Dp = 8.dp,
    val spacing: Dp = 8.dp,
    val spacingLarge: Dp = 16.dp,
    val spacingSmall: Dp = 4.dp,
    val t: Dp = 8.dp,
    val thinDividerThickness: Dp = 1.dp,
    val thumbSize: Dp = 8.dp,
    val thumbWidth: Dp = 100.dp,
    val tileCornerRadius: Dp = 8.dp,
    val tileElevation: Dp = 2.dp,
    val tileWidth: Dp = 104.dp,
    val tileWidthS: Dp = 104.dp,
    val tileWidthXS: Dp = 80.dp,
    val tileWidthXs: Dp = 80.dp,
    val toolbarHeight: Dp = 48.dp,
    val topOffset: Dp = 8.dp,
    val verticalPadding: Dp = 8.dp,
    val visibleTileCount: Int = 4,
)

/**
 * Font sizes, line heights and text colors the Compose screens read through LocalRebatesTypography.
 */
class RebatesTypography(
    val actionStyle: TextStyle = TextStyle(fontSize = 14.sp),
    val body: TextUnit = 14.sp,
    val bodyText: Color = colorOf(RebatesColor.darkGray),
    val buttonTextSize: TextUnit = 14.sp,
    val color: Color = colorOf(RebatesColor.darkGray),
    val labelFontSize: TextUnit = 12.sp,
    val labelLineHeight: TextUnit = 12.sp,
    val separatorFontSize: TextUnit = 10.sp,
    val textFieldFontSize: TextUnit = 14.sp,
    val tinyFontSize: TextUnit = 10.sp,
    val title: TextUnit = 16.sp,
    val titleColor: TextStyle = TextStyle(color = colorOf(RebatesColor.darkGray), fontSize = 16.sp),
    val titleStyle: TextStyle = TextStyle(fontSize = 16.sp),
)

/**
 * Fixed theme values that the screens read without a composition local.
 */
object RebatesStaticValues {
    // This is the same 1.dp as RebatesDimens.dividerThickness, but fixed: it does not follow any
    // value provided through LocalRebatesDimens.
    val dividerThickness: Dp = 1.dp

    // Nested objects such as this one are reached by type path, as in
    // RebatesStaticValues.CornerRadius.radiusMedium, unlike the instance-valued properties further
    // down.
    object CornerRadius {
        val radiusMedium: Dp = 8.dp
    }

    object FontSize {
        val font_size_s: TextUnit = 12.sp
    }

    // These form a scale from 4.dp to 32.dp; spacing_s and spacing_xs are both 4.dp, so either one
    // gives the same gap.
    object Spacing {
        val spacing_l: Dp = 16.dp
        val spacing_m: Dp = 8.dp
        val spacing_s: Dp = 4.dp
        val spacing_xs: Dp = 4.dp
        val spacing_xxl: Dp = 32.dp
    }

    object VALUE_12 {
        /**
         * This is a function rather than a property, so it is called as
         * RebatesStaticValues.VALUE_12.getGlobalVal(); each call returns 12.dp.
         */
        fun getGlobalVal(): Dp = 12.dp
    }

    // The tb_ entries repeat the values of the plain entries, 120.dp and 100.dp.
    object WebImageSize {
        val image_web_image_size_xxxl: Dp = 120.dp
        val image_web_image_width_xxxl: Dp = 100.dp
        val tb_image_web_image_size_xxxl: Dp = 120.dp
        val tb_image_web_image_width_xxxl: Dp = 100.dp
    }

    // Classes nested in the object are not inner classes, so their instances hold no reference to
    // RebatesStaticValues; the object creates one of each in the property that follows the class.
    class BordersValues {
        val marginKeyline0_25: Dp = 1.dp
    }

    // Built once when RebatesStaticValues is first accessed, then shared by every reader.
    val borders: BordersValues = BordersValues()

    // Holds colors, TextStyles and a TextUnit together, so readers take each entry's type from its
    // declaration.
    class ColorsValues {
        val bodyText: Color = colorOf(RebatesColor.darkGray)
        val captionSize: TextStyle = TextStyle(fontSize = 12.sp)
        // cashback and price use RebatesColor.red, the same value behind
        // RebatesColors.cashBackText and priceText.
        val cashback: Color = colorOf(RebatesColor.red)
        val filterTextSize: TextUnit = 14.sp
        val labelSize: TextStyle = TextStyle(fontSize = 12.sp)
        val price: Color = colorOf(RebatesColor.red)
        // At 18.sp, priceSize is the largest text size in this class.
        val priceSize: TextStyle = TextStyle(fontSize = 18.sp)
        val primary: Color = colorOf(RebatesColor.blue)
        val secondary: Color = colorOf(RebatesColor.slateGray)
        val subText: Color = colorOf(RebatesColor.slateGray)
        val subtitleText: Color = colorOf(RebatesColor.slateGray)
        val title: Color = colorOf(RebatesColor.darkGray)
        val titleSize: TextStyle = TextStyle(fontSize = 14.sp)
        val titleText: Color = colorOf(RebatesColor.darkGray)
    }

    val colors: ColorsValues = ColorsValues()

    class CornersValues {
        val pageIndicator: Dp = 8.dp
    }

    val corners: CornersValues = CornersValues()

    // Same values as the matching RebatesDimens fields, but fixed rather than provided.
    class DimensValues {
        val groupSpacing: Dp = 8.dp
        val horizontalPadding: Dp = 16.dp
        val itemSpacing: Dp = 8.dp
        val spacingLarge: Dp = 16.dp
        val spacingMedium: Dp = 8.dp
        val spacingSmall: Dp = 4.dp
        val verticalPadding: Dp = 8.dp
    }

    // This property and the dimens() function below share a name but differ:
    // RebatesStaticValues.dimens is this single DimensValues, while dimens() returns a fresh
    // DimensFn.
    val dimens: DimensValues = DimensValues()

    class DimensFn {
        val borderWidth: Dp = 1.dp
        val cornerRadius: Dp = 8.dp
        val dashLength: Dp = 2.dp
        val gapLength: Dp = 2.dp
        val iconSize: Dp = 24.dp
        val imageCornerRadius: Dp = 8.dp
        val imageSize: Dp = 120.dp
        val minHeight: Dp = 48.dp
        val spacing: Dp = 8.dp
    }

    // Creates a new DimensFn on every call; its values are constant, so the instances differ only
    // in identity.
    fun dimens(): DimensFn = DimensFn()

    class DimensionsValues {
        val carouselImagePadding: Dp = 8.dp
        val dividerHeight: Dp = 1.dp
        val iconSize: Dp = 24.dp
        val pageIndicatorBottomPadding: Dp = 8.dp
        val pageIndicatorHorizontalPadding: Dp = 16.dp
        val shadowHeight: Dp = 48.dp
    }

    val dimensions: DimensionsValues = DimensionsValues()

    class DividersValues {
        val thickness: Dp = 1.dp
    }

    val dividers: DividersValues = DividersValues()

    class FontSizesValues {
        val searchResultText: TextUnit = 14.sp
    }

    val fontSizes: FontSizesValues = FontSizesValues()

    class MarginsValues {
        val marginKeyline1: Dp = 16.dp
        // marginKeyline1 and marginKeyline1_5 are both 16.dp.
        val marginKeyline1_5: Dp = 16.dp
    }

    val margins: MarginsValues = MarginsValues()

    class ProductImageSizeValues {
        val width: Dp = 100.dp
    }

    val productImageSize: ProductImageSizeValues = ProductImageSizeValues()

    // itemWidth and storeLogoWidth repeat the 100.dp of ProductImageSizeValues.width, and
    // storeLogoHeight matches RebatesDimens.logoHeightS at 56.dp.
    class SizesValues {
        val badgeElevation: Dp = 2.dp
        val cardCornerRadius: Dp = 8.dp
        // A 1.dp dash with a 1.dp gap repeats every 2.dp along a divider, unlike the 2.dp plus
        // 2.dp pattern in DimensFn.
        val dividerDashSize: Dp = 1.dp
        val dividerGapSize: Dp = 1.dp
        val dividerStrokeWidth: Dp = 1.dp
        val emptyStateImageSize: Dp = 120.dp
        val emptyStateImageTopSpacing: Dp = 8.dp
        val f: Dp = 24.dp
        val iconSize: Dp = 24.dp
        val imageCornerRadius: Dp = 8.dp
        val itemWidth: Dp = 100.dp
        val productImageSize: Dp = 120.dp
        val smallCornerRadius: Dp = 4.dp
        val storeLogoHeight: Dp = 56.dp
        val storeLogoWidth: Dp = 100.dp
    }

    val sizes: SizesValues = SizesValues()

    // Most entries are 8.dp; the exceptions are gap at 2.dp, small and smallSpacing at 4.dp, and
    // horizontal, large and screenPadding at 16.dp.
    class SpacingValues {
        val bottom: Dp = 8.dp
        val cardPadding: Dp = 8.dp
        val cashbackTop: Dp = 8.dp
        val chipSpacing: Dp = 8.dp
        val contentPadding: Dp = 8.dp
        val defaultPadding: Dp = 8.dp
        val gap: Dp = 2.dp
        val horizontal: Dp = 16.dp
        val itemSpacing: Dp = 8.dp
        val large: Dp = 16.dp
        val screenPadding: Dp = 16.dp
        val small: Dp = 4.dp
        val smallSpacing: Dp = 4.dp
        val storeLogoBottomPadding: Dp = 8.dp
        val storeLogoTopPadding: Dp = 8.dp
        val textSpacing: Dp = 8.dp
        val textStartPadding: Dp = 8.dp
        val textTopPadding: Dp = 8.dp
        val textTopPaddingWithImage: Dp = 8.dp
    }

    // As with dimens, RebatesStaticValues.spacing is this shared SpacingValues, while spacing()
    // builds a SpacingFn.
    val spacing: SpacingValues = SpacingValues()

    class SpacingFn {
        val large: Dp = 16.dp
        val medium: Dp = 8.dp
        val small: Dp = 4.dp
    }

    // Returns a new SpacingFn on each call, holding the 4, 8 and 16.dp steps.
    fun spacing(): SpacingFn = SpacingFn()

    class SpacingsValues {
        val i: Dp = 8.dp
        val k: Dp = 8.dp
    }

    val spacings: SpacingsValues = SpacingsValues()

    class TextAppearanceValues {
        val titleLow: TextUnit = 16.sp
    }

    val textAppearance: TextAppearanceValues = TextAppearanceValues()

    class ThemeValues {
        val horizontalPadding: Dp = 16.dp
        val iconEndPadding: Dp = 8.dp
        val iconStartPadding: Dp = 8.dp
        val pillsHorizontalPadding: Dp = 16.dp
        val verticalPadding: Dp = 8.dp
    }

    val theme: ThemeValues = ThemeValues()

    class TypographyValues {
        val optionGroupTitle: TextStyle = TextStyle(fontSize = 16.sp)
        val pageIndicator: TextStyle = TextStyle(fontSize = 14.sp)
    }

    // typography and typography() differ in the same way: TypographyValues holds TextStyles, while
    // TypographyFn holds a bare 14.sp font size.
    val typography: TypographyValues = TypographyValues()

    class TypographyFn {
        val fontSize: TextUnit = 14.sp
    }

    // Each call allocates a new TypographyFn.
    fun typography(): TypographyFn = TypographyFn()

}
/**
 * The Rebates text styles as composables taking a Color, built by RebatesTextStyle. The one-line
 * ("Lines1") styles carry a line height in sp: callers reserve room from it.
 */
class RebatesTextStyles {
    /**
     * These defaults are read as plain properties; they hold no composable state and do not depend
     * on the current composition.
     */
    val color: Color = colorOf(RebatesColor.darkGray)
    val body: TextStyle = TextStyle(fontSize = 14.sp)
    val f: TextStyle = TextStyle(fontSize = 14.sp)

    /**
     * Calls RebatesTextStyle directly, passing currentComposer and 0 as its trailing arguments, so
     * the style is read in the caller's composition.
     */
    @Composable
    fun mediumStyle(): TextStyle = RebatesTextStyle.INSTANCE.getMediumStyle(currentComposer, 0)

    /**
     * The Color travels as a Long. value.toLong() keeps the bits of the packed ULong, so
     * RebatesTextStyle receives the same encoding that colorOf decodes, and
     * colorOf(c.value.toLong()) gives back c.
     */
    @Composable
    fun bodySRegular(color: Color): TextStyle =
        RebatesTextStyle.INSTANCE.bodySRegular(color.value.toLong(), currentComposer, 0)

    @Composable
    fun bodyLRegular(color: Color): TextStyle =
        RebatesTextStyle.INSTANCE.bodyLRegular(color.value.toLong(), currentComposer, 0)

    @Composable
    fun captionRegular(color: Color): TextStyle =
        RebatesTextStyle.INSTANCE.captionRegular(color.value.toLong(), currentComposer, 0)

    @Composable
    fun captionMedium(color: Color): TextStyle =
        RebatesTextStyle.INSTANCE.captionMedium(color.value.toLong(), currentComposer, 0)

    /**
     * As in the other color-taking styles, the caller's color is handed to RebatesTextStyle rather
     * than applied here with copy.
     */
    @Composable
    fun headlineSRegular(color: Color): TextStyle =
        RebatesTextStyle.INSTANCE.headlineSRegular(color.value.toLong(), currentComposer, 0)

    @Composable
    fun body1Lines1Heavy(color: Color): TextStyle =
        RebatesTextStyle.INSTANCE.getBoldStyle(currentComposer, 0).copy(color = color, fontSize = 16.sp, lineHeight = 24.sp)

    /**
     * Uses the same medium base as mediumStyle, fixed at 14.sp on a 20.sp line; the color stays
     * whatever getMediumStyle sets.
     */
    @Composable
    fun body2Lines1Medium(): TextStyle =
        RebatesTextStyle.INSTANCE.getMediumStyle(currentComposer, 0).copy(fontSize = 14.sp, lineHeight = 20.sp)

    /**
     * A 12.sp caption on a 16.sp line, so one line takes 16.sp of height.
     */
    @Composable
    fun caption1Lines1Medium(): TextStyle =
        RebatesTextStyle.INSTANCE.getMediumStyle(currentComposer, 0).copy(fontSize = 12.sp, lineHeight = 16.sp)
}

/** The RebatesColor values as Colors, for Kotlin code. */
object RebatesComposeColors {
    /**
     * Evaluated once, when the object is first used. silverGray, charcoal and lightBlue appear
     * only here, not in RebatesColors.
     */
    val white: Color = colorOf(RebatesColor.white)
    val darkGray: Color = colorOf(RebatesColor.darkGray)
    val lightGray: Color = colorOf(RebatesColor.lightGray)
    val blue: Color = colorOf(RebatesColor.blue)
    val red: Color = colorOf(RebatesColor.red)
    val silverGray: Color = colorOf(RebatesColor.silverGray)
    val slateGray: Color = colorOf(RebatesColor.slateGray)
    val charcoal: Color = colorOf(RebatesColor.charcoal)
    val lightBlue: Color = colorOf(RebatesColor.lightBlue)
    /**
     * badgeBackground uses RebatesColor.red, the same value as red.
     */
    val badgeBackground: Color = colorOf(RebatesColor.red)
}

/** The RebatesFontSize sizes for Kotlin code. */
object RebatesComposeFontSize {
    @Composable
    fun textSizeMini(): TextUnit = with(LocalDensity.current) {
        // getDimension returns pixels, and toSp divides by the current density and font scale, so
        // the text renders at the resource's pixel size. At density 2.0 and font scale 1.0, a
        // 20-pixel dimension becomes 10.sp.
        LocalContext.current.resources.getDimension(R.dimen.text_size_mini).toSp()
    }
}

/** The RebatesTextStyle styles for Kotlin code. */
val RebatesComposeTextStyles = RebatesTextStyles()

/**
 * Theme values read through LocalRebatesTheme: colors, dashed border sizes and text styles.
 */
class RebatesThemeValues(
    val backgroundColor: Color = colorOf(RebatesColor.white),
    val dividerColor: Color = colorOf(RebatesColor.lightGray),
    val primaryColor: Color = colorOf(RebatesColor.blue),
    val dashedBorderDashLength: Dp = 2.dp,
    val dashedBorderGapLength: Dp = 2.dp,
    val dashedBorderStrokeWidth: Dp = 1.dp
) {
    // Each RebatesThemeValues holds one RebatesTextStyles, and the two style functions below
    // delegate to it.
    private val styles = RebatesTextStyles()

    /** The color that product text is drawn in. */
    fun getStringRenderer(): Color = colorOf(RebatesColor.darkGray)

    // Returns the same style as RebatesTextStyles.body2Lines1Medium, so a change there changes
    // this too.
    @Composable
    fun body2Lines1Medium(): TextStyle = styles.body2Lines1Medium()

    @Composable
    fun caption1Lines1Medium(): TextStyle = styles.caption1Lines1Medium()
}

/**
 * These are static locals. Changing a provided value recomposes the whole content below the
 * provider, not only its readers, and a read with no provider above it gets the lambda's default
 * instance.
 */
val LocalRebatesColors = staticCompositionLocalOf { RebatesColors() }
/**
 * The aliases are the same CompositionLocal object, not copies: providing LocalColors also sets
 * what LocalRebatesColors.current returns.
 */
val LocalRebatesColor = LocalRebatesColors
val LocalAppColors = LocalRebatesColors
val LocalColors = LocalRebatesColors
/**
 * LocalContentWidths is this same dimens local, so content widths come from RebatesDimens.
 */
val LocalRebatesDimens = staticCompositionLocalOf { RebatesDimens() }
val LocalRebatesDimensions = LocalRebatesDimens
val LocalRebatesSizeDimens = LocalRebatesDimens
val LocalRebatesSizes = LocalRebatesDimens
val LocalSizeDimens = LocalRebatesDimens
val LocalContentWidths = LocalRebatesDimens
/**
 * RebatesTheme provides only this local and LocalRebatesFontsSize; the alias names below read
 * whatever is provided here.
 */
val LocalRebatesPaddingDimens = staticCompositionLocalOf { RebatesPaddingDimens() }
val LocalPaddingDimens = LocalRebatesPaddingDimens
val LocalRebatesSpacing = LocalRebatesPaddingDimens
val LocalRebatesSpacingDimens = LocalRebatesPaddingDimens
val LocalSpacing = LocalRebatesPaddingDimens
/**
 * LocalRebatesTextColors points at the typography holder, whose colors are its bodyText and color
 * fields.
 */
val LocalRebatesTypography = staticCompositionLocalOf { RebatesTypography() }
val LocalFontSizes = LocalRebatesTypography
val LocalTextSizes = LocalRebatesTypography
val LocalRebatesTextColors = LocalRebatesTypography
/**
 * RebatesTheme puts RebatesFontsSizeSw400 or RebatesFontsSizeSw600 here, depending on the size
 * class.
 */
val LocalRebatesFontsSize = staticCompositionLocalOf { RebatesFontsSize() }
/**
 * LocalTypography and LocalTextStyle alias this text-styles local, not LocalRebatesTypography, so
 * code reading LocalTypography gets a RebatesTextStyles.
 */
val LocalRebatesTextStyles = staticCompositionLocalOf { RebatesTextStyles() }
val LocalRebatesTextStyle = LocalRebatesTextStyles
val LocalTextStyle = LocalRebatesTextStyles
val LocalTextStyles = LocalRebatesTextStyles
val LocalTypography = LocalRebatesTextStyles
/**
 * RebatesTheme does not provide this local, so readers get the default RebatesThemeValues unless
 * some other provider sets it.
 */
val LocalRebatesTheme = staticCompositionLocalOf { RebatesThemeValues() }

/**
 * ReadOnlyComposable fits these getters because they only read a composition local and emit
 * nothing.
 */
@Composable
@ReadOnlyComposable
fun rebatesColors(): RebatesColors = LocalRebatesColors.current

@Composable
@ReadOnlyComposable
fun rebatesDimens(): RebatesDimens = LocalRebatesDimens.current

/**
 * rebatesFonts and rebatesTypography return the same RebatesTypography; neither reads
 * LocalRebatesFontsSize, which holds the size-class fonts.
 */
@Composable
@ReadOnlyComposable
fun rebatesFonts(): RebatesTypography = LocalRebatesTypography.current

@Composable
@ReadOnlyComposable
fun rebatesTypography(): RebatesTypography = LocalRebatesTypography.current

/**
 * The size class of the device, from its smallest screen width.
 */
@Composable
@ReadOnlyComposable
fun deviceSizeClass(): DeviceSizeClass {
    // smallestScreenWidthDp is the smaller of the screen's width and height in dp, so rotating the
    // device does not change the class.
    val smallestWidth = LocalConfiguration.current.smallestScreenWidthDp
    // Checked from the widest class down, and the first threshold met wins: 800 dp gives
    // PHONE_SW_800, 650 gives PHONE_SW_600, 599 gives PHONE_SW_400 and 399 gives PHONE. Testing
    // 400 first would put every wider screen in PHONE_SW_400.
    return when {
        smallestWidth >= 800 -> DeviceSizeClass.PHONE_SW_800
        smallestWidth >= 600 -> DeviceSizeClass.PHONE_SW_600
        smallestWidth >= 400 -> DeviceSizeClass.PHONE_SW_400
        else -> DeviceSizeClass.PHONE
    }
}

val deviceOrientation: DeviceOrientationClass
    /**
     * Any orientation other than landscape, including an undefined one, counts as PORTRAIT.
     */
    @Composable
    @ReadOnlyComposable
    get() = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        DeviceOrientationClass.LANDSCAPE
    } else {
        DeviceOrientationClass.PORTRAIT
    }

/**
 * The theme values of the current composition.
 */
object RebatesTheme {
    /**
     * Each getter reads its local where it is called, so the value follows the nearest provider;
     * dimens and dimensions read the same local, as do spacing and spacings.
     */
    val colors: RebatesColors
        @Composable @ReadOnlyComposable get() = LocalRebatesColors.current
    val dimens: RebatesDimens
        @Composable @ReadOnlyComposable get() = LocalRebatesDimens.current
    val dimensions: RebatesDimens
        @Composable @ReadOnlyComposable get() = LocalRebatesDimens.current
    val spacing: RebatesPaddingDimens
        @Composable @ReadOnlyComposable get() = LocalRebatesPaddingDimens.current
    val spacings: RebatesPaddingDimens
        @Composable @ReadOnlyComposable get() = LocalRebatesPaddingDimens.current
    val textStyles: RebatesTextStyles
        @Composable @ReadOnlyComposable get() = LocalRebatesTextStyles.current
}

/**
 * Provides the theme values to content, with the paddings and font sizes of the device's size
 * class.
 */
@Composable
fun RebatesTheme(content: @Composable () -> Unit) {
    // The configuration is read on each composition, so a change in smallest width makes
    // RebatesTheme choose its paddings and fonts again.
    val sizeClass = deviceSizeClass()
    // Only the 800 dp class gets its own paddings; the 600 dp and 400 dp classes share the default
    // RebatesPaddingDimens with PHONE.
    val paddings = if (sizeClass == DeviceSizeClass.PHONE_SW_800) RebatesPaddingDimensSw800() else RebatesPaddingDimens()
    // The when has no else branch, so it compiles only while it covers every DeviceSizeClass
    // value. The 800 dp class shares the 600 dp font sizes: a 700 dp screen and an 820 dp screen
    // both get RebatesFontsSizeSw600.
    val fonts = when (sizeClass) {
        DeviceSizeClass.PHONE -> RebatesFontsSize()
        DeviceSizeClass.PHONE_SW_400 -> RebatesFontsSizeSw400()
        DeviceSizeClass.PHONE_SW_600, DeviceSizeClass.PHONE_SW_800 -> RebatesFontsSizeSw600()
    }
    // Only padding and font sizes are provided here; content that reads colors, dimens,
    // typography, text styles or LocalRebatesTheme gets their defaults unless another provider
    // sits above it.
    CompositionLocalProvider(
        LocalRebatesPaddingDimens provides paddings,
        LocalRebatesFontsSize provides fonts,
        content = content
    )
}
