package com.jalvator.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Helper for doing date operations
 */
public final class DateTimeHelper {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd HH:mm");

    public static long daysBetween(Date currentDate, Date laterDate) {
        long betweenDays = 0;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
            // Formatting and reparsing drops the time of day, so only calendar days in the default
            // time zone are compared.
            Date today = new Date(myFormat.format(currentDate));
            Date hotDealEndDate = new Date(myFormat.format(laterDate));

            // Absolute difference between the two calendar days.
            long diff = Math.abs(hotDealEndDate.getTime() - today.getTime());
            // The order of the dates doesn't matter, and the gap is rounded to whole days. Any failure,
            // such as a null date, returns 0.
            betweenDays = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betweenDays;
    }

    public static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Converts hours into days.
     *
     * @param hours The time in hours
     * @return The hours parameter converted to days, or 0 below 24 hours
     */
    public static float hoursToDays(final int hours) {
        float days = 0.0f;
        // Below 24 hours, including negative input, the result is 0; for example, 36 hours gives
        // 1.5.
        if (hours >= 24) {
            days = (float) hours / 24.0f;
        }

        return days;
    }

}
