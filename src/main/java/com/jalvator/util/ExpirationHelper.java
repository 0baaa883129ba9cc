package com.jalvator.util;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.jalvator.JalvatorApp;

import java.util.Calendar;

public final class ExpirationHelper {
    /**
     * Future times within six hours and on the same day of the month show a prefix plus the clock
     * time. Later the same calendar day they show a fixed phrase, and within the next seven days
     * in the same week-of-year another phrase. All other times show the plain date.
     */
    public static String formatRelativeExpiration(long time) {
        long now = System.currentTimeMillis();

        Calendar nowCalendar = Calendar.getInstance();
        // Both calendars must use the same first day of week, or their WEEK_OF_YEAR values are not
        // comparable. With Monday first, a week runs Monday to Sunday.
        nowCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        nowCalendar.setTimeInMillis(now);
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = nowCalendar.get(Calendar.MONTH);
        int nowWeek = nowCalendar.get(Calendar.WEEK_OF_YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar thenCalendar = Calendar.getInstance();
        thenCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        thenCalendar.setTimeInMillis(time);
        int thenYear = thenCalendar.get(Calendar.YEAR);
        int thenMonth = thenCalendar.get(Calendar.MONTH);
        int thenWeek = thenCalendar.get(Calendar.WEEK_OF_YEAR);
        int thenDay = thenCalendar.get(Calendar.DAY_OF_MONTH);

        if (now < time) { // not yet expired
            // within the next six hours and on the same day
            if (time <= now + 21600000L && nowDay == thenDay) {
                return StringHelper.getString(2131952262) + DateTimeHelper.timeFormat.format(time);
            } else if (nowYear == thenYear && nowMonth == thenMonth && nowDay == thenDay) {
                return StringHelper.getString(2131952261);
            } else if (time - now < DateUtils.WEEK_IN_MILLIS && nowWeek == thenWeek) {
                return StringHelper.getString(2131952260);
            }
        }

        // A time at or before now always lands here.
        return DateTimeHelper.dateFormat.format(time);
    }

    public static String formatExpirationDate(long expirationTime) {
        return formatRelativeExpiration(expirationTime);
    }

    public static String formatExpiresOn(long expirationTime) {
        return JalvatorApp.getInstance().getResources().getString(2131952259,
                DateTimeHelper.dateFormat.format(expirationTime));
    }

    public static String formatDateRange (long timeFrom, long timeTo) {
        Resources resources = JalvatorApp.getInstance().getResources();

        return resources.getString(2131952347, DateTimeHelper.dateTimeFormat.format(timeFrom), DateTimeHelper.dateTimeFormat.format(timeTo));
    }
}
