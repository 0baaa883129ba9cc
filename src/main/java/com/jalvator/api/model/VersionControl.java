/*
 * Parses Android version rules and decides whether an app version string should be sunset or
 * warned. shouldSunset first checks whether the version is below min. Both methods then scan the
 * discrete list for an exact version match that carries the matching state. Each strips "-dev"
 * from the version before comparing.
 */
package com.jalvator.api.model;

import android.text.TextUtils;

import com.jalvator.util.ArrayHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.StringTokenizer;

public class VersionControl {

    /**
     * These are matched case-sensitively against DiscreteVersion.state.
     */
    public static final String STATE_SUNSET = "sunset";
    public static final String STATE_WARN = "warn";

    @SerializedName("android")
    private AndroidVersionControl androidVersionControl;

    public AndroidVersionControl getAndroidVersionControl() {
        return androidVersionControl;
    }

    public static class AndroidVersionControl {

        @SerializedName("discrete")
        private List<DiscreteVersion> discretes;

        /**
         * Dotted version string with no SerializedName, so Gson reads it from the key "min".
         */
        private String min;

        /**
         * Returns true only when version is strictly below min. The two strings must have the same
         * number of dot-separated parts; a different count, an empty min or a non-integer part
         * returns false. Example: min 2.5.0 against 2.4.9 compares 2=2, then 4<5, so true. Against
         * 2.5.0 every part is equal, so it falls through to false. Against 2.5.1, min 2.5 has a
         * different part count, so false.
         */
        private boolean isMinVersion(String version) {
            if (!TextUtils.isEmpty(min)) {
                StringTokenizer minTokenizer = new StringTokenizer(min, ".");
                StringTokenizer versionTokenizer = new StringTokenizer(version, ".");

                if (minTokenizer.countTokens() == versionTokenizer.countTokens()) {
                    while (minTokenizer.hasMoreTokens() && versionTokenizer.hasMoreTokens()) {
                        try {
                            int minVal = Integer.parseInt(minTokenizer.nextToken());
                            int versionVal = Integer.parseInt(versionTokenizer.nextToken());

                            // The first part that differs decides: a higher part means at or above
                            // min, a lower part means below.
                            if (versionVal > minVal) {
                                return false;
                            } else if (versionVal < minVal) {
                                return true;
                            }
                            // If the chunks are equal, keep checking the next chunk, if any
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                }
            }

            return false;
        }

        /**
         * version must not be null because replace is called on it directly, and replace removes
         * every "-dev", not only a trailing one. A version below min is sunset whatever the
         * discrete list says.
         */
        public boolean shouldSunset(String version) {
            // Ignore the dev suffix when comparing versions
            String workingVersion = version.replace("-dev", "");

            // Versions below the minimum are sunset
            if (isMinVersion(workingVersion)) {
                return true;
            }

            // A null or empty discrete list only rules out a discrete sunset; a below-min result
            // has already returned.
            if (ArrayHelper.isCollectionEmpty(discretes)) {
                return false;
            }

            // Determine if the version is discretely sunset
            for (DiscreteVersion discrete : discretes) {
                // Matches exact strings only, so 2.5.0 does not match a listed 2.5.
                if (discrete.isVersionEquals(workingVersion) && discrete.shouldSunset()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Warnings come only from the discrete list. min plays no part here, so a below-min
         * version is warned only if it is listed.
         */
        public boolean shouldWarn(String version) {
            // Ignore the dev suffix when comparing versions
            String workingVersion = version.replace("-dev", "");

            if (ArrayHelper.isCollectionEmpty(discretes)) {
                return false;
            }

            // Determine if the version is discretely warned
            for (DiscreteVersion discrete : discretes) {
                if (discrete.isVersionEquals(workingVersion) && discrete.shouldWarn()) {
                    return true;
                }
            }

            return false;
        }
    }

    public static class DiscreteVersion {

        /**
         * These are read by field name. Only state and version are used by the checks below.
         */
        private String state;
        private String version;
        private long date;

        public String getVersion() {
            return version;
        }

        public boolean isVersionEquals(String checkVersion) {
            // Throws NullPointerException when checkVersion is null; a null stored version simply
            // never matches.
            return checkVersion.equals(version);
        }

        public boolean shouldSunset() {
            return STATE_SUNSET.equals(state);
        }

        public boolean shouldWarn() {
            return STATE_WARN.equals(state);
        }
    }
}
