// Stand-in for the analytics tracker build configs (not served by any registry): the endpoint and accounts a RAT tracker is created with.
package config;

import com.valvilio.tech.mobile.analytics.rat.RatTrackerFactory;

import java.util.List;

public final class TrackerConfigs {

    private TrackerConfigs() {
    }

    public static final class RatConfig {

        private final String endpoint;
        private final RatTrackerFactory.RatAccount primaryAccount;
        private final List<RatTrackerFactory.RatAccount> duplicateAccounts;

        public RatConfig(String endpoint, RatTrackerFactory.RatAccount primaryAccount,
                         List<RatTrackerFactory.RatAccount> duplicateAccounts) {
            this.endpoint = endpoint;
            this.primaryAccount = primaryAccount;
            this.duplicateAccounts = duplicateAccounts;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public RatTrackerFactory.RatAccount getPrimaryAccount() {
            return primaryAccount;
        }

        public List<RatTrackerFactory.RatAccount> getDuplicateAccounts() {
            return duplicateAccounts;
        }
    }
}
