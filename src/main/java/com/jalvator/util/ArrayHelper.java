package com.jalvator.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import timber.log.Timber;

/**
 * A helper class to perform common operations on arrays and lists.
 */
public final class ArrayHelper {

    /**
     * Null or empty input gives an empty list, never null.
     */
    public static List<Long> toLongList(long[] array) {
        final List<Long> result = new ArrayList<>();
        if (!isLongArrayEmpty(array)) {
            for (long isbn : array) {
                result.add(new Long(isbn));
            }
        }
        return result;
    }

    /**
     * Null or empty input returns null, not an empty array. A null element throws
     * NullPointerException when unboxed.
     */
    public static long[] toPrimitiveLongArray(Collection<Long> longs) {
        if (!isCollectionEmpty(longs)) {
            long[] array = new long[longs.size()];
            Iterator<Long> iterator = longs.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                array[i++] = iterator.next();
            }

            return array;
        }

        return null;
    }

    /**
     * The delimiter is a regex, and a null list throws. Trailing empty tokens are dropped, but
     * inner ones are kept: "a, b,,c" with "," gives [a, b, "", c].
     */
    public static ArrayList<String> splitAndTrim(final String commaSeparatedList, final String delimiter) {
        final ArrayList<String> newList = new ArrayList<>();
        final String[] iteratable = commaSeparatedList.split(delimiter);
        if (iteratable.length > 0) {
            for(String s: iteratable){
                newList.add(s.trim());
            }
        }

        return newList;
    }

    /**
     * @param collection to check if it is empty or does not have any elements
     * @return true when {@code collection} is null or empty <br/>
     * false when otherwise
     */
    public static boolean isCollectionEmpty(Collection collection) {

        return collection == null || collection.isEmpty();
    }

    /**
     * @param array to check if it is empty or does not have any elements
     * @return true when {@code array} is null or empty <br/>
     * false when otherwise
     */
    public static boolean isLongArrayEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    /**
     * @param array to check if it is empty or does not have any elements
     * @return true when {@code array} is null or empty <br/>
     * false when otherwise
     */
    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }


    /**
     * Take the given comma separated list of ids and return an array of them
     * @param commaSeparated A comma separated list of ids
     */
    public static long[] parseIdList(final String commaSeparated) {
        // Null or empty input returns null. Tokens are trimmed, and non-numeric or out-of-range
        // ones are logged and skipped. "1, x,3" gives [1, 3], and input with no valid id gives
        // null.
        if(TextUtils.isEmpty(commaSeparated)) {
            return null;
        }

        String[] list = null;
        try {
            list = commaSeparated.split(",");
        } catch (NullPointerException npe) {
            Timber.e("NullPointerException in splitAndConvertIds", npe);
        } catch (PatternSyntaxException pse) {
            Timber.e("PatternSyntaxException in splitAndConvertIds", pse);
        }

        long arr[] = null;
        if(list != null && list.length > 0) {
            final List<Long> ids = new ArrayList<>();
            for (String id : list) {
                try {
                    Long converted = Long.valueOf(id.trim());
                    ids.add(converted);
                } catch (NumberFormatException nfe) {
                    Timber.e("NumberFormatException in splitAndConvertIds: " + id, nfe);
                }
            }
            arr = ArrayHelper.toPrimitiveLongArray(ids);
        }

        return arr;
    }
}
