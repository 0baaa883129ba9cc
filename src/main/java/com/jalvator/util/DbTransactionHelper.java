package com.jalvator.util;

import android.os.Build;

import com.activeandroid.ActiveAndroid;

public final class DbTransactionHelper {

    /**
     * Whether database transactions are used; they are skipped on Android 4.0.4.
     */
    public static final boolean enabled = !"4.0.4".equals(Build.VERSION.RELEASE);


    /**
     * Helper method to begin a database transaction non-exclusively.
     */
    public static void beginNonExclusiveTransaction() {
        if(enabled) {
            ActiveAndroid.getDatabase().beginTransactionNonExclusive();
        }
    }


    /**
     * Helper method to begin a transaction.
     */
    public static void beginTransaction() {
        if(enabled) {
            ActiveAndroid.getDatabase().beginTransaction();
        }
    }


    /**
     * Helper method to end a transaction.
     */
    public static void endTransaction() {
        if(enabled) {
            ActiveAndroid.getDatabase().endTransaction();
        }
    }


    /**
     * Helper method to mark a transaction as being successful.
     */
    public static void setTransactionSuccessful() {
        if(enabled) {
            ActiveAndroid.getDatabase().setTransactionSuccessful();
        }
    }

}
