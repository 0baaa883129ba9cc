/*
 * Formats and parses strings for display: currency and yen amounts with DecimalFormat, number
 * parsing that falls back to zero or a default, null-tolerant case and trim helpers, URL encoding,
 * and string resource lookups through the JalvatorApp instance. Resource lookups treat id 0 as
 * absent and return null for it, and several formatters return a fixed resource string or "0" on
 * failure instead of throwing. The @Inject constructor lets the instance methods be supplied by
 * injection alongside the static helpers.
 */
package com.jalvator.util;

import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.api.TenantManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Currency;

import javax.inject.Inject;

public final class StringHelper {

    @Inject
    public StringHelper() {
    }

    /**
     * An empty or null code falls back to the tenant's fallback currency. Whole values use the
     * currency's default fraction digits and others always show two, so 5.0 with a two-digit
     * currency gives "5.00", 5.0 with a zero-digit currency gives "5", and 1234.5 gives "1,234.50"
     * in the default locale's symbols.
     */
    public String formatCurrencyWithCode(float value, String code) {
        String formatted;

        try {
            if (TextUtils.isEmpty(code)) {
                code = TenantManager.getInstance().getFallbackCurrencyCode();
            }

            Currency instance = Currency.getInstance(code);

            DecimalFormat df = new DecimalFormat("#,##0.##");
            int decimalPlaces = 2;

            // Values outside int range cast to Integer.MAX_VALUE or MIN_VALUE, so 3e9 fails this
            // test and is shown with two decimals.
            if ((int) value == value) {
                decimalPlaces = instance.getDefaultFractionDigits();
            }

            df.setMaximumFractionDigits(decimalPlaces);
            df.setMinimumFractionDigits(decimalPlaces);

            formatted = df.format(value);
        } catch (IllegalArgumentException e) {
            // On a number format failure or an unknown currency code the result becomes a fixed string resource.
            formatted = getString(2131952192);
        }
        return formatted;
    }

    /**
     * Formats with at most two decimals and appends a second string resource, so 12.5 gives "12.5"
     * followed by that text; on any exception the fixed fallback resource replaces the amount and
     * the same text is still appended.
     */
    public String formatDecimal(float value) {
        String result;
        try {
            String dollars = new DecimalFormat("#,##0.##").format(value);
            String cents = getString(2131952683);
            result = dollars + cents;
        } catch (Exception e) {
            String dollars = getString(2131952192);
            String cents = getString(2131952683);
            result = dollars + cents;
        }
        return result;
    }

    /**
     * Rakuten points as a grouped whole number, e.g. 1234.0 gives "1,234".
     */
    public String getRakutenPointStringNonStatic(float points) {
        // DecimalFormat rounds half-even by default, so 2.5 becomes "2" and 3.5 becomes "4".
        return new DecimalFormat("#,##0").format(points);
    }

    public String getFormattedString(int id, Object... formatArgs) {
        return getString(id, formatArgs);
    }

    /**
     * The resource is formatted with the default text as its single argument; id 0 gives null.
     */
    public String getStringWithDefault(int id) {
        String string = null;
        if (id != 0) {
            string = getString(id, getDefaultText());
        }
        return string;
    }


    public static String digitsOnly(String text) {
        // Removes every non-digit, so "(555) 12-3" becomes "555123"; null and empty input come
        // back unchanged.
        return !TextUtils.isEmpty(text) ? text.replaceAll("[^\\d]+", "") : text;
    }

    /**
     * Null, empty or unparseable text gives 0; Float.valueOf also accepts forms such as "1e3",
     * "NaN" and surrounding whitespace.
     */
    public static float parseFloatOrZero(String value) {
        float result = 0f;

        if (!TextUtils.isEmpty(value)) {
            try {
                result = Float.valueOf(value);
            } catch (NumberFormatException ignore) {
            }
        }

        return result;
    }


    public static long parseLongOrZero(String value) {
        return parseLongOrDefault(value, 0L);
    }


    /**
     * Long.parseLong rejects whitespace, decimals and out-of-range values, and all of these give
     * defaultValue, so "12" gives 12 and "12.0" gives the default.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        long result = defaultValue;

        if (!TextUtils.isEmpty(value)) {
            try {
                result = Long.parseLong(value);
            } catch (NumberFormatException ignore) {
            }
        }

        return result;
    }

    public static String toLowerCaseOrNull(String text) {
        // toLowerCase and toUpperCase below use the default locale, so results can vary by locale,
        // for example with the Turkish dotted and dotless i.
        return text != null ? text.toLowerCase() : null;

    }

    /** The text without leading and trailing whitespace; null stays null. */
    public static String sanitize(String text) {
        return text != null ? text.trim() : null;
    }

    public static String toUpperCaseOrNull(String text) {
        return text != null ? text.toUpperCase() : null;

    }

    /**
     * Only the first char is upper-cased, so "store name" becomes "Store name"; null and "" are
     * returned as they are.
     */
    public static String capitalize(String text) {
        if (text != null && text.length() != 0) {
            return text.substring(0, 1).toUpperCase() + text.substring(1);
        }

        return text;
    }

    /**
     * A null superset gives false, but a null subset with a non-null superset throws from
     * String.contains.
     */
    public static boolean containsText(String superset, String subset) {
        return superset != null && superset.contains(subset);
    }

    /**
     * UTF-8 support is required of every Java platform, so the checked exception is turned into an
     * AssertionError; URLDecoder also turns "+" into a space.
     */
    public static String urlDecode(String text) {
        try {
            return text != null ? URLDecoder.decode(text, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("UTF-8 is unknown");
        }
    }

    /**
     * URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
     */
    public static String urlEncode(String text) {
        try {
            return text != null ? URLEncoder.encode(text, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("UTF-8 is unknown");
        }
    }

    /**
     * Two nulls count as equal, and a null against a non-null counts as different.
     */
    public static boolean areEqual(String str1, String str2) {
        return str1 == null && str2 == null || str1 != null && str2 != null && str1.equals(str2);
    }

    /**
     * Turns accounting-style parentheses into a leading minus, so "(1,200)" becomes "- 1,200";
     * other text is unchanged, and null throws.
     */
    public static String toNegativeFormat(String value) {
        String negativeValue = value;
        if (value.startsWith("(") && value.endsWith(")")) {
            negativeValue = "- " + value.substring(1, value.length() - 1);
        }
        return negativeValue;
    }

    /**
     * Parses a whole long and groups thousands, so "1234567" gives "1,234,567"; any failure,
     * including decimals or null, gives "0".
     */
    public static String formatThousands(String value) {
        String amount;
        try {
            amount = new DecimalFormat("#,###").format(Long.parseLong(value));
        } catch (Exception ignore) {
            amount = "0";
        }
        return amount;
    }

    public static String getDefaultText() {
        return getString(2131953211);
    }

    /**
     * Static counterpart of formatCurrencyWithCode, with the same fallback currency, whole-number
     * rule and fallback string.
     */
    public static String formatCurrency(float value, String currencyCode) {
        String formatted;

        try {
            Currency instance = Currency.getInstance(!TextUtils.isEmpty(currencyCode) ? currencyCode : TenantManager.getInstance().getFallbackCurrencyCode());

            DecimalFormat df = new DecimalFormat("#,##0.##");
            int decimalPlaces = 2;

            if ((int) value == value) {
                decimalPlaces = instance.getDefaultFractionDigits();
            }

            df.setMaximumFractionDigits(decimalPlaces);
            df.setMinimumFractionDigits(decimalPlaces);

            formatted = df.format(value);
        } catch (IllegalArgumentException e) {
            formatted = getString(2131952192);
        }
        return formatted;
    }


    /**
     * The quantity selects the plural form and formatArgs fill it in; id 0 returns null without
     * touching resources.
     */
    public static String getQuantityString(int id, int quantity, Object... formatArgs) {
        String string = null;
        if (id != 0) {
            string = JalvatorApp.getInstance().getResources().getQuantityString(id, quantity, formatArgs);
        }
        return string;
    }

    /**
     * A non-null pointsValue takes precedence over the text, and both paths give "¥ " plus a
     * grouped whole number, or "0" on failure.
     */
    public static String formatPoints(String value, Long pointsValue) {
        String formatted;

        if (pointsValue != null) {
            formatted = formatYen(pointsValue);
        } else {
            formatted = formatYenFromString(value);
        }

        return formatted;
    }

    /**
     * Turns the null that id 0 produces into an empty string.
     */
    public static String getStringOrEmpty(int id, Object... formatArgs) {
        String string = getString(id, formatArgs);
        return string == null ? "" : string;
    }

    /**
     * A null value makes DecimalFormat throw, and the result is "0", which carries no yen sign.
     */
    public static String formatYen(Long value) {
        String amount;
        try {
            amount = "¥ " + new DecimalFormat("#,##0").format(value);
        } catch (Exception ignore) {
            amount = "0";
        }
        return amount;
    }

    /**
     * Parses as a double, then rounds half-even to a whole number, so "1234.5" gives "¥ 1,234" and
     * "1235.5" gives "¥ 1,236"; null or non-numeric text gives "0".
     */
    public static String formatYenFromString(String value) {
        String amount;
        try {
            amount = "¥ " + new DecimalFormat("#,##0").format(Double.parseDouble(value));
        } catch (Exception ignore) {
            amount = "0";
        }
        return amount;
    }

    /**
     * The other resource helpers go through this lookup; id 0 yields null instead of a resource
     * lookup.
     */
    public static String getString(int id, Object... formatArgs) {
        String string = null;
        if (id != 0) {
            string = JalvatorApp.getInstance().getString(id, formatArgs);
        }
        return string;
    }

    public static String[] getStringArray(int id) {
        String[] stringArray = null;
        if (id != 0) {
            stringArray = JalvatorApp.getInstance().getResources().getStringArray(id);
        }
        return stringArray;
    }

    public static String getStringWithDefaultText(int id) {
        String string = null;
        if (id != 0) {
            string = getString(id, getDefaultText());
        }
        return string;
    }

    /**
     * Formats the resource with a fixed version text as its argument; id 0 returns that text
     * itself.
     */
    public static String getVersionString(int id) {
        String string = "1.9.0";
        if (id != 0) {
            string = getString(id, "1.9.0");
        }
        return string;
    }

    /**
     * Null, empty and whitespace-only text count as blank; trim removes only characters up to
     * U+0020, not every Unicode space.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * {1, 2, 3} with ", " gives "1, 2, 3"; an empty array gives null rather than "", and a null
     * array throws.
     */
    public static String joinLongs(String delimiter, long[] longs) {
        String string = null;

        if (longs.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < longs.length; i++) {
                builder.append(longs[i]);
                if (i < longs.length - 1) {
                    builder.append(delimiter);
                }
            }

            string = builder.toString();
        }

        return string;
    }

    /**
     * Removes only one trailing period, so "Deal.." becomes "Deal.".
     */
    public static String removeTrailingPeriod(String name) {
        String updatedCouponName = name;
        if (!TextUtils.isEmpty(name) && name.endsWith(".")) {
            updatedCouponName = name.substring(0, name.length() - 1);
        }
        return updatedCouponName;
    }

    /**
     * startIndex counts words in the split array: "Big Box Store" with word "St" and startIndex 2
     * checks only "Store" and returns true. The match is case-sensitive, a leading non-word
     * character yields an empty first word, and the loop bound stops indexing past the last word.
     */
    public static boolean containsWordStartingWith(String str, String word, int startIndex) {
        String[] wordsInStore = str.split("\\W+");

        if (startIndex < str.length()) {
            // Compare each word from the supplied start index on to the query
            for (int i = startIndex; i <= wordsInStore.length - 1; i++) {
                if (wordsInStore[i].startsWith(word)) {
                    return true;
                }
            }
        }

        return false;
    }
}
