package com.jalvator.cache;

/**
 * Helper class to store and retrieve member details json response
 * Singleton to guarantee a single instance at a given time
 */
public class MemberDetailsCacheManager {

    /**
     * MemberDetailsCacheManager SingletonHelper
     */
    public static class SingletonHelper {
        // Follow the thread-safe Bill Pugh Singleton implementation
        public static final MemberDetailsCacheManager INSTANCE = new MemberDetailsCacheManager();
    }

    /**
     * MemberDetailsCacheManager instance
     * @return MemberDetailsCacheManager SingletonHelper INSTANCE
     */
    public static MemberDetailsCacheManager getInstance() {
        // The holder class is initialized on first access, and JVM class initialization creates
        // INSTANCE only once.
        return SingletonHelper.INSTANCE;
    }


    /**
     * Raw JSON. Null until setDetails and again after clearDetails.
     */
    public String details;

    public String getDetails() {
        return details;
    }

    public void clearDetails() {
        details = null;
    }

    public void setDetails(String json) {
        this.details = json;
    }
}
