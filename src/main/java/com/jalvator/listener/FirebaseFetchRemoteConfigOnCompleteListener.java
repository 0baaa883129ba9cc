package com.jalvator.listener;

import java.util.Map;

/**
 * Listener for the completion of a Firebase Remote Config fetch.
 * <p/>
 * onConfigFetched() receives the remote config keys and their values.
 */
public interface FirebaseFetchRemoteConfigOnCompleteListener {

    /**
     * Values are of no fixed type; check each value's type before casting it.
     */
    void onConfigFetched(Map<String, ? extends Object> remoteConfigKeyAndValues);
}
