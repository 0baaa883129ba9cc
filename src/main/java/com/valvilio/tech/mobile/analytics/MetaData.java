/*
 * Holds app, session and user state as plain fields with getters and setters, plus two enums that
 * turn a broadcast login or logout string into a method. Several getters are second names for one
 * field: getReferralType reads launchSource, getCks reads sessionId, getLtmDate reads createdDate,
 * getFirstUseDate reads initialLaunchDate, and so on, so one setter changes what both names
 * return. Only getAdvertisingId rewrites a stored value, giving "" for null. getCkp reads no field
 * at all but asks DeviceIdentifier on every call.
 */
package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.location.Location;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * State of the app and the user at the moment an event is processed, handed to every tracker.
 */
public class MetaData {

    /** How the user logged in, as broadcast with the login event. */
    public enum LoginMethod {
        /**
         * Each constant carries the lowercase string that fromValue matches and toString returns.
         */
        PASSWORD_INPUT_LOGIN("password"),
        ONE_TAP_LOGIN("one_tap"),
        OTHER("other");

        private final String value;

        LoginMethod(String value) {
            this.value = value;
        }

        /** Null for a null or empty value, OTHER for an unknown one. */
        public static LoginMethod fromValue(String value) {
            if (value == null || value.isEmpty()) {
                return null;
            }
            // Matching ignores case and stops at the first hit: "Password" gives
            // PASSWORD_INPUT_LOGIN, "other" matches OTHER itself, and "sms" falls through to OTHER
            // below.
            for (LoginMethod method : values()) {
                if (method.value.equalsIgnoreCase(value)) {
                    return method;
                }
            }
            return OTHER;
        }

        /**
         * Returns the stored string rather than the constant name, so ONE_TAP_LOGIN prints as
         * "one_tap" in logs and string concatenation.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /** How the user logged out, as broadcast with the logout event. */
    public enum LogoutMethod {
        LOCAL_LOGOUT("local"),
        GLOBAL_LOGOUT("global"),
        OTHER("other");

        private final String value;

        LogoutMethod(String value) {
            this.value = value;
        }

        /** Null for a null or empty value, OTHER for an unknown one. */
        public static LogoutMethod fromValue(String value) {
            if (value == null || value.isEmpty()) {
                return null;
            }
            // Uses the same case-insensitive lookup as LoginMethod: "GLOBAL" gives GLOBAL_LOGOUT
            // and "remote" gives OTHER.
            for (LogoutMethod method : values()) {
                if (method.value.equalsIgnoreCase(value)) {
                    return method;
                }
            }
            return OTHER;
        }

        /**
         * Like LoginMethod, prints the stored string, so LOCAL_LOGOUT prints as "local".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Fields keep Java defaults until a setter runs: null for objects and enums, false for
     * loggedIn and 0 for launchCount.
     */
    private LoginMethod loginMethod;
    private LogoutMethod logoutMethod;
    private String userId;
    private boolean loggedIn;
    private String advertisingId;
    private String sessionId;
    private Date createdDate;
    private String sessionType;
    private String appSetId;
    private Location location;
    private String appVersion;
    private String lastVersion;
    private int launchCount;
    private Date initialLaunchDate;
    private Date lastLaunchDate;
    private Date lastUpdateDate;
    /**
     * Held weakly so this object does not keep the activity alive; get() returns null once the
     * activity is collected, so readers must check it.
     */
    private WeakReference<Activity> activityRef;
    private String launchSource;
    private String easyId;

    public LoginMethod getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(LoginMethod loginMethod) {
        this.loginMethod = loginMethod;
    }

    public LogoutMethod getLogoutMethod() {
        return logoutMethod;
    }

    public void setLogoutMethod(LogoutMethod logoutMethod) {
        this.logoutMethod = logoutMethod;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** "" while the advertising id is unknown. */
    public String getAdvertisingId() {
        // A null field reads back as "", so callers never get null here, but an unset id and one
        // set to "" look the same.
        return advertisingId == null ? "" : advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getAppSetId() {
        return appSetId;
    }

    public void setAppSetId(String appSetId) {
        this.appSetId = appSetId;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public Date getInitialLaunchDate() {
        return initialLaunchDate;
    }

    public void setInitialLaunchDate(Date initialLaunchDate) {
        this.initialLaunchDate = initialLaunchDate;
    }

    public Date getLastLaunchDate() {
        return lastLaunchDate;
    }

    public void setLastLaunchDate(Date lastLaunchDate) {
        this.lastLaunchDate = lastLaunchDate;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public String getLaunchSource() {
        return launchSource;
    }

    public void setLaunchSource(String launchSource) {
        this.launchSource = launchSource;
    }

    public String getEasyId() {
        return easyId;
    }

    public void setEasyId(String easyId) {
        this.easyId = easyId;
    }

    /**
     * Returns the same WeakReference as getActivityRef; both names read activityRef.
     */
    public WeakReference<Activity> getActivityReference() {
        return activityRef;
    }

    /** "internal" or "external": how the app was launched. */
    public String getReferralType() {
        // Returns launchSource as stored; this class does not check it against the two values
        // named above.
        return launchSource;
    }

    public Date getFirstUseDate() {
        return initialLaunchDate;
    }

    public Date getLastUseDate() {
        return lastLaunchDate;
    }

    public String getPreviousVersion() {
        return lastVersion;
    }

    /**
     * Reads launchCount, the same value as getLaunchCount; this class neither counts launches nor
     * resets the count on upgrade.
     */
    public int getLaunchesSinceLastUpgrade() {
        return launchCount;
    }

    public Date getLastUpgradeDate() {
        return lastUpdateDate;
    }

    /** Local time sent with the event: when the session's manager was created. */
    public Date getLtmDate() {
        // Returns the stored Date reference itself, so changing the returned Date changes the
        // stored one.
        return createdDate;
    }

    /** Session cookie value. */
    public String getCks() {
        return sessionId;
    }

    /** Persistent cookie value: the device identifier. */
    public String getCkp() {
        // Reads no field of this object: each call delegates to DeviceIdentifier's companion, so
        // no setter of this class affects the result.
        return DeviceIdentifier.Companion.getIdentifier();
    }

    /** Google App Set id. */
    public String getGas() {
        // Returns appSetId unchanged; it is null until setAppSetId stores a value.
        return appSetId;
    }
}
