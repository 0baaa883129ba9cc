/*
 * Holds two font families and, during composition, picks one from the current locale's language:
 * Japanese gets its own family and every other language gets the default.
 */
package com.jalvator.view.common.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import com.jalvator.R

/**
 * Source of truth for Rebates fonts.
 */
object RebatesFontFamily {

    val defaultFontFamily = FontFamily(
        Font(R.font.proxima_nova_regular, weight = FontWeight.Normal),
        Font(R.font.proxima_nova_semi_bold, weight = FontWeight.Medium),
        Font(R.font.proxima_nova_bold, weight = FontWeight.Bold)
    )

    /**
     * Bold uses the same medium font file as Medium, so both weights draw the same face.
     */
    val japaneseFontFamily = FontFamily(
        Font(R.font.noto_sans_cjk_jp_regular, weight = FontWeight.Normal),
        Font(R.font.noto_sans_cjk_jp_medium, weight = FontWeight.Medium),
        Font(R.font.noto_sans_cjk_jp_medium, weight = FontWeight.Bold)
    )

    @Composable
    @JvmName("getLocalizedFontFamily")
    fun localizedFontFamily(): FontFamily {
        val locale = Locale.current
        // Only the language code is compared, so any region variant of Japanese still selects this
        // family.
        return if (locale.language.equals("ja")) {
            japaneseFontFamily
        } else {
            defaultFontFamily
        }
    }
}
