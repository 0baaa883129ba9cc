/*
 * Uses regular expressions to pull link text out of HTML or to strip tags. For example,
 * stripHtml("a\n<b>x</b>") first turns the newline into a space, giving "a <b>x</b>", and then
 * removes the tags, giving "a x".
 */
package com.jalvator.util

import java.util.regex.Pattern

class HtmlUtils {

    companion object {
        private val newlinePattern = Pattern.compile("\\n")
        /**
         * Matches "<" or "</" followed by a word character, then up to the nearest ">". A lone "<"
         * followed by a space is left in place.
         */
        private val tagPattern = Pattern.compile("(<|</)\\w.*?>")
        /**
         * Group 1 holds the non-whitespace text between an opening <a ...> tag and </a>.
         */
        private val anchorPattern = Pattern.compile("<a\\s*.*?/?>(\\S+)</a>")

        @JvmStatic
        fun extractAnchorText(str: String): String? {
            var anchorValue: String? = null
            val matcher = anchorPattern.matcher(str)
            // Only the first match is used. Input with no match returns null.
            if (matcher.find()) {
                anchorValue = matcher.group(1)
            }
            return anchorValue
        }

        @JvmStatic
        public fun stripHtml(s: String): String {
            return tagPattern.matcher(newlinePattern.matcher(s).replaceAll(" ")).replaceAll("")
        }
    }
}
