package com.jalvator.util.rebates

import android.text.TextUtils

/**
 * This class contains helper methods for grouping japanese characters for display in a list
 * starting with the first letter of the kana row.
 */
class RebatesJapaneseHelper {

    companion object {
        private val vowelChars = arrayOf("あ", "い", "う", "ゔ", "え", "お")
        private val kChars = arrayOf("か", "き", "く", "け", "こ", "が", "ぎ", "ぐ", "げ", "ご")
        private val sChars = arrayOf("さ", "し", "す", "せ", "そ", "ざ", "じ", "ず", "ぜ", "ぞ")
        private val tChars = arrayOf("た", "ち", "つ", "て", "と", "だ", "ぢ", "づ", "で", "ど")
        private val nChars = arrayOf("な", "に", "ぬ", "ね", "の")
        private val hChars = arrayOf("は", "ひ", "ふ", "へ", "ほ", "ば", "び", "ぶ", "べ", "ぼ", "ぱ", "ぴ", "ぷ", "ぺ", "ぽ")
        private val mChars = arrayOf("ま", "み", "む", "め", "も")
        private val yChars = arrayOf("や", "ゆ", "よ")
        private val rChars = arrayOf("ら", "り", "る", "れ", "ろ")
        private val wChars = arrayOf("わ", "を", "ん")

        /**
         * A placeholder used if we fail to match any of the character arrays.
         */
        private const val placeholder = "#"

        /**
         * Maps a name to the first kana of its row for section headers, e.g. "ぱん" becomes "は" and
         * "ゔぃ" becomes "あ". Null, empty, and any first character not listed (katakana, small kana,
         * Latin) give "#".
         */
        @JvmStatic
        fun toBaseKana(name: String?): String {
            if (!TextUtils.isEmpty(name)) {
                // Only the first UTF-16 unit is examined, so a character outside the BMP yields
                // half a surrogate pair, which matches no array and falls to "#".
                val firstChar = name?.substring(0, 1)
                val basekana = when (firstChar) {
                    in vowelChars -> vowelChars[0]
                    in kChars -> kChars[0]
                    in sChars -> sChars[0]
                    in tChars -> tChars[0]
                    in nChars -> nChars[0]
                    in hChars -> hChars[0]
                    in mChars -> mChars[0]
                    in yChars -> yChars[0]
                    in rChars -> rChars[0]
                    in wChars -> wChars[0]
                    else -> placeholder // fallback
                }
                return basekana
            }
            return placeholder // fallback
        }
    }
}
