/*
 * Holds one lazily created shared instance, and both of its checks always return false.
 */
package com.jalvator.util;

public final class ApptimizeHelper {

    public static ApptimizeHelper instance;

    public static ApptimizeHelper getInstance() {
        if (instance == null) {
            instance = new ApptimizeHelper();
        }
        return instance;
    }

    public boolean isApptimizeEnabled() {
        return false;
    }

    public boolean isApptimizeRunning() { return false; }

}
