package com.jalvator.util;

import java.util.concurrent.TimeUnit;

/**
 * Splits a remaining time in milliseconds into days, hours, minutes and seconds for a countdown.
 */
public final class CountdownHelper {

    /**
     * Gets the number of days based on the remaining milliseconds.
     *
     * @return The number of days.
     */
    public static int getDays(long timeRemainingInMs) {
        // Zero or negative time gives 0 from every method here.
        int result = 0;
        if (timeRemainingInMs > 0) {
            result = (int) TimeUnit.MILLISECONDS.toDays(timeRemainingInMs);
        }

        return result;
    }

    /**
     * Gets the number of hours based on the remaining milliseconds.
     *
     * @return The number of hours.
     */
    public static int getHours(long timeRemainingInMs) {
        int result = 0;
        if (timeRemainingInMs > 0) {
            // This is the total hours, not hours within the day. 90,061,000 ms (1 d 1 h 1 min 1 s)
            // gives 25 here, while getDays gives 1.
            result = (int) TimeUnit.MILLISECONDS.toHours(timeRemainingInMs);
        }

        return result;
    }

    /**
     * Gets the minutes within the current hour of the remaining milliseconds.
     *
     * @return The remaining minutes of the hour.
     */
    public static int getMinutesOfHour(long timeRemainingInMs) {
        int result = 0;
        if (timeRemainingInMs > 0) {
            long hours = TimeUnit.MILLISECONDS.toHours(timeRemainingInMs);
            // Minutes left after removing whole hours; for 90,061,000 ms this is 1.
            long minutesOfThisHour = TimeUnit.MILLISECONDS.toMinutes(timeRemainingInMs) - TimeUnit.HOURS.toMinutes(hours);
            result = (int) minutesOfThisHour;
        }

        return result;
    }

    /**
     * Gets the seconds within the current minute of the remaining milliseconds.
     *
     * @return The remaining seconds of the minute.
     */
    public static int getSecondsOfMinute(long remainingTimeInMs) {
        int result = 0;
        if (remainingTimeInMs > 0) {
            long timeRemainingInMs = TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMs);
            long timeRemainingInMinutes = TimeUnit.MILLISECONDS.toMinutes(remainingTimeInMs);
            // Seconds left after removing whole minutes; for 90,061,000 ms this is 1.
            long secondsOfThisMinute = timeRemainingInMs - TimeUnit.MINUTES.toSeconds(timeRemainingInMinutes);
            result = (int) secondsOfThisMinute;
        }

        return result;
    }
}
