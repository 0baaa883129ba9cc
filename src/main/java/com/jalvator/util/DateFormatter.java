package com.jalvator.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Single place for common formatting methods for java dates and `epoch` time.
 */
public final class DateFormatter {

    /**
     * Formats {@code epochTime} to a string with {@code pattern} format in the Tokyo time zone.
     *
     * @param epochTime "unix" epoch or just basic milliseconds since 1970.
     * @param pattern   for formatting the output string.
     * @return the formatted time string.
     */
    public static String formatDate(final long epochTime, final String pattern) {
        // Returns null for zero or negative time and when formatting fails, for example with an
        // invalid pattern. Month and day names follow the device's default locale.
        if (epochTime > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                if (!TextUtils.isEmpty("Asia/Tokyo")) {
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
                }
                return sdf.format(epochTime);
            } catch (Exception e) {
                Timber.e(e, "Failed to parse date: " + epochTime);
            }
        }
        return null;
    }

    /**
     * Zero or negative epoch time yields null, matching formatDate.
     */
    public static Date toDate(final long unixEpochTime) {
        return (unixEpochTime > 0) ?
                new Date(unixEpochTime) :
                null;
    }

    /**
     * Parse {@code String} representing a {@link java.util.Date} using specified pattern.
     *
     * @param rawDate input date.
     * @param pattern pattern used for the specific format of the date.
     * @return Parsed date if string was valid and null otherwise.
     */
    public static Date parseDate(final String rawDate, final String pattern) {
        Date date = null;
        if (!TextUtils.isEmpty(rawDate)) {
            try {
                // Parsing uses the device's default time zone and locale, not Tokyo as in
                // formatDate.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                date = sdf.parse(rawDate);
            } catch (ParseException pE) {
                Timber.e(pE, "Failed to parse date: " + rawDate);
            }
        }
        return date;
    }

    public static long parseDateMillis(final String rawDate, final String pattern) {
        Date date = parseDate(rawDate, pattern);
        // An empty or unparsable string gives 0, which toDate and formatDate treat as no date.
        if (date != null) {
            return date.getTime();
        }
        return 0L;
    }
}
