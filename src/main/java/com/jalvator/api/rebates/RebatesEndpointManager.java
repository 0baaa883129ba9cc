/*
 * Singleton that supplies the member base URL. getBaseRakutenMemberUrl first reads the current
 * endpoint through SharedPreferencesHelper and then returns the production URL.
 */
package com.jalvator.api.rebates;

import com.jalvator.util.SharedPreferencesHelper;

public final class RebatesEndpointManager {

    private static final String MEMBER_BASE_URL_QA = "https://member.example/";

    private static final String MEMBER_BASE_URL_PROD = "https://member.example/";

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    public static final RebatesEndpointManager INSTANCE = new RebatesEndpointManager();

    private RebatesEndpointManager() {
        // Private constructor to prevent instantiation
    }

    public static final String getBaseRakutenMemberUrl() {
        // The same member URL is used for every endpoint
        INSTANCE.getCurrentEndpoint();
        return MEMBER_BASE_URL_PROD;
    }

    private final int getCurrentEndpoint() {
        return SharedPreferencesHelper.getEndPoint(1);
    }
}
