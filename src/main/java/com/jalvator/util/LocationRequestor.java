/*
 * Serves one-shot location requests that each carry an accuracy limit, a maximum age and a
 * timeout, using the fused location client. requestLocation queues a request, schedules its
 * timeout on a Handler and asks for the cached last location; if that leaves requests unanswered,
 * onLastLocation starts a short burst of updates delivered through locationCallback.
 * handleLocationReceived answers and removes every request a location satisfies, onRequestTimeout
 * answers a leftover request with the latest location seen, and updates stop once the queue is
 * empty.
 */
package com.jalvator.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class LocationRequestor {
    public final FusedLocationProviderClient locationClient;
    public final List<JalvatorLocationRequest> pendingRequests;
    /**
     * Created with the no-argument constructor, so it binds to the constructing thread's Looper;
     * construction must happen on a thread that has one, and every timeout runnable runs there.
     */
    public final Handler handler;

    public final LocationCallback locationCallback;

    /**
     * Most recent location from any source, whether or not it met a request's limits; timed-out
     * requests are answered with it, and it stays null until the first non-null fix arrives.
     */
    public Location lastLocation;
    /**
     * Set while the locationCallback registration is active, so overlapping requests share one
     * update stream instead of registering again.
     */
    public boolean updatesRequested;

    public LocationRequestor(Context context) {
        locationClient = LocationServices.getFusedLocationProviderClient(context);

        pendingRequests = new ArrayList<>();
        handler = new Handler();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Timber.i("*** onLocationResult");

                // A null result or a null last location is logged and dropped; pending requests
                // keep waiting for a later update or for their timeout.
                if (locationResult == null) {
                    Timber.w("*** *** locationResult is NULL!");
                    return;
                }

                Location location = locationResult.getLastLocation();
                if (location == null) {
                    Timber.w("*** *** lastLocation is NULL!");
                    return;
                }

                Timber.d("*** *** Location - accuracyInMeters: %f | recencySeconds: %s",
                        location.getAccuracy(), new Date(location.getTime()));

                handleLocationReceived(location);
            }
        };
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(double timeoutSeconds, double maxAccuracyMeters, double maxAgeSeconds,
                         final LocationListenerCallBack callback) {

        final JalvatorLocationRequest request = new JalvatorLocationRequest();
        // The timeout lambda captures this exact request object so onRequestTimeout can remove
        // precisely it from the queue.
        request.setMaxAccuracy(maxAccuracyMeters).
                setMaxAge(maxAgeSeconds).
                setCallback(callback).
                setTimeoutRunnable(() -> onRequestTimeout(request));

        pendingRequests.add(request);
        // Seconds become milliseconds and the cast truncates: 2.5 seconds gives a 2500 ms delay,
        // 0.0004 seconds gives 0.
        handler.postDelayed(request.getTimeoutRunnable(), (long) (timeoutSeconds * 1000));

        // The request is queued before this query so onLastLocation can test it; a failed query
        // reports through the callback's onLocationFailed.
        locationClient.getLastLocation().
                addOnSuccessListener(LocationRequestor.this::onLastLocation).
                addOnFailureListener(e -> onLocationFailure(callback, e));
    }

    public final void handleLocationReceived(Location location) {
        Timber.i("*** handleLocationReceived");
        lastLocation = location;
        // An explicit Iterator lets satisfied requests be removed inside the loop without a
        // ConcurrentModificationException.
        Iterator<JalvatorLocationRequest> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            JalvatorLocationRequest request = iterator.next();
            if (request.isAcceptable(location)) {
                iterator.remove();
                // Cancelling the scheduled timeout keeps onRequestTimeout from answering this
                // request a second time.
                handler.removeCallbacks(request.getTimeoutRunnable());

                Timber.i("*** *** onLocationReceived - accuracyInMeters: %f | recencySeconds: %s",
                        location.getAccuracy(), new Date(location.getTime()));
                request.getCallback().onLocationReceived(location);
            } else {
                Timber.i("*** *** Invalid/unaccepted location!");
            }
        }

        // One acceptable fix can satisfy several requests at once; updates stop only when none is
        // left waiting.
        if (pendingRequests.isEmpty()) {
            stopLocationUpdates();
        }
    }

    public final void onRequestTimeout(JalvatorLocationRequest request) {
        Timber.i("cancelRunnable");

        // remove returns false when handleLocationReceived already served this request, which is
        // what prevents a second callback below.
        boolean removed = pendingRequests.remove(request);

        if (pendingRequests.isEmpty()) {
            stopLocationUpdates();
        }

        if (removed) { // Only called if first to remove the request
            Timber.d("*** Return last location that doesn't meet requirements");
            // lastLocation may fall outside this request's limits and is null if no fix ever
            // arrived, so callbacks must handle both cases.
            request.getCallback().onLocationReceived(lastLocation);
        }
    }

    public final void onLastLocation(Location location) {
        Timber.i("onSuccess - LastLocation");

        if (location != null) {
            handleLocationReceived(location);
        }

        // Checked even after a non-null last location, because that location may have satisfied
        // only some of the queued requests.
        if (!pendingRequests.isEmpty()) {
            if (!updatesRequested) {
                Timber.d("*** LastLocation is unaccepted. Starting location updates..");

                updatesRequested = true;
                // Balanced-power priority, at most two updates, one second apart; each update goes
                // through locationCallback into handleLocationReceived.
                LocationRequest request = LocationRequest.create();
                request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                request.setNumUpdates(2);
                request.setInterval(1000);


                locationClient.requestLocationUpdates(request, locationCallback, null);
            } else {
                Timber.d("*** Location updates already in progress!");
            }
        } else {
            Timber.d("*** No longer listening for locations. Ignored!");
        }
    }

    public final void stopLocationUpdates() {
        Timber.i("stop");
        if (updatesRequested) {
            Timber.d("*** Removed location updates.");
            locationClient.removeLocationUpdates(locationCallback);
            updatesRequested = false;
        } else {
            Timber.d("*** No location request in progress.. Ignored!");
        }
    }

    public static void onLocationFailure(LocationListenerCallBack callback, Exception e) {
        Timber.i("onFailure");
        callback.onLocationFailed();
    }

    public class JalvatorLocationRequest {
        public double maxAccuracyMeters;
        public double maxAgeSeconds;
        public LocationListenerCallBack callback;
        public Runnable timeoutRunnable;

        Runnable getTimeoutRunnable() {
            return timeoutRunnable;
        }

        LocationListenerCallBack getCallback() {
            return callback;
        }

        JalvatorLocationRequest setMaxAccuracy(double maxAccuracyMeters) {
            this.maxAccuracyMeters = maxAccuracyMeters;
            return this;
        }

        JalvatorLocationRequest setTimeoutRunnable(Runnable timeoutRunnable) {
            this.timeoutRunnable = timeoutRunnable;
            return this;
        }

        JalvatorLocationRequest setCallback(LocationListenerCallBack callback) {
            this.callback = callback;
            return this;
        }

        JalvatorLocationRequest setMaxAge(double maxAgeSeconds) {
            this.maxAgeSeconds = maxAgeSeconds;
            return this;
        }

        public boolean isAcceptable(Location location) {
            return isAccurateEnough(location) && isRecentEnough(location);
        }

        /**
         * Accuracy uses <=, so a fix reporting 50 m passes a 50 m limit.
         */
        public final boolean isAccurateEnough(Location location) {
            return location.getAccuracy() <= maxAccuracyMeters;
        }

        public final boolean isRecentEnough(Location location) {
            // Age is now minus the fix time in milliseconds, compared strictly: with maxAgeSeconds
            // 60 a fix 59,999 ms old passes and one 60,000 ms old fails.
            return System.currentTimeMillis() - location.getTime() < maxAgeSeconds * 1000;
        }
    }
}
