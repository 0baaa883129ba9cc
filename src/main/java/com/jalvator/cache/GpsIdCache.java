/*
 * Holds the Google Play advertising id in a lazily created static instance. fetchAdvertisingId
 * looks the id up on a new background thread, because the client call blocks and must not run on
 * the main thread. It then stores the id through setGpsId and passes it to the crash reporting
 * helper. getGpsId reads the stored value and returns null until a fetch has finished, and a
 * failed fetch only logs.
 */
package com.jalvator.cache;

import com.jalvator.JalvatorApp;
import com.jalvator.util.CrashlyticsHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import timber.log.Timber;

/**
 * Cache the gpsId once its fetched to access it from anywhere in the app
 */

public final class GpsIdCache {

    public static GpsIdCache instance;
    public String gpsId;

    /**
     * Returns the current instance without creating it
     */
    public static GpsIdCache peekInstance() {
        // Returns null if getInstance has not yet run.
        return instance;
    }

    public static String getGpsId() {
        return getInstance().gpsId;
    }

    public static GpsIdCache getInstance() {
        if (instance == null) {
            instance = new GpsIdCache();
        }
        return instance;
    }

    public static void storeGpsId(GpsIdCache cache, String gpsId) {
        cache.setGpsId(gpsId);
    }

    /**
     * Writes to the shared instance from getInstance rather than to this object, so the value
     * lands where getGpsId reads it.
     */
    public final void setGpsId(String gpsId) {
        GpsIdCache cache = getInstance();
        cache.gpsId = gpsId;
    }

    /**
     * Gets a new ad id and stores it
     */
    public void fetchAdvertisingId() {
        // The caller returns at once and gets no callback, so a getGpsId call made right after
        // this may still see null.
        new Thread(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(JalvatorApp.getInstance());
                    if (adInfo != null) {
                        String advertisingId = adInfo.getId();
                        storeGpsId(GpsIdCache.peekInstance(), advertisingId);
                        CrashlyticsHelper.getInstance().setAdId(advertisingId);
                    }
                } catch (IOException e) {
                    Timber.e("IOException signaling connection to Google Play Services failed.", e);
                } catch (IllegalStateException exception) {
                    Timber.e("IllegalStateException indicating this method was called on the main thread.", exception);
                } catch (GooglePlayServicesNotAvailableException e) {
                        Timber.e("GooglePlayServicesNotAvailableException indicating that Google Play is not installed on this device.", e);
                } catch (GooglePlayServicesRepairableException e) {
                    Timber.e("GooglePlayServicesRepairableException indicating that there was a recoverable error connecting to Google Play Services.", e);
                }
            }
        }).start();
    }


}
