/*
 * Gson fills the provider list from the JSON array under "provider", and the outer getters expose
 * only the first entry's fields. Each outer getter checks the list with
 * ArrayHelper.isCollectionEmpty. When the list is not reported empty, the getter calls a static
 * Provider accessor on element 0; otherwise it returns null, or 0 for the id. Provider keeps its
 * getters private, so the static ...Of methods are the only way outer code reads its fields.
 */
package com.jalvator.api.responses;

import com.jalvator.util.ArrayHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EligibleCardsResponse {
    /**
     * Only index 0 is ever read; any further providers in the array are parsed but ignored by
     * every getter here.
     */
    @SerializedName("provider")
    private List<Provider> providers;

    public static class Provider {
        @SerializedName("providerID")
        private int providerId;

        @SerializedName("providerName")
        private String providerName;

        @SerializedName("logoURL")
        private String logoUrl;

        @SerializedName("termsURL")
        private String termsUrl;

        @SerializedName("termsString")
        private String termsString;

        @SerializedName("privacyURL")
        private String privacyUrl;

        @SerializedName("privacyString")
        private String privacyString;

        /**
         * Private no-arg constructor: instances come from Gson, which sets the private fields
         * directly by reflection.
         */
        private Provider() {}

        private String getProviderName() {
            return providerName;
        }

        private String getLogoUrl() {
            return logoUrl;
        }

        private String getTermsUrl() {
            return termsUrl;
        }

        private String getTermsString() {
            return termsString;
        }

        private String getPrivacyUrl() {
            return privacyUrl;
        }

        private String getPrivacyString() {
            return privacyString;
        }

        private int getProviderId() {
            return providerId;
        }

        /**
         * Static bridge to the private getter; passing null throws NullPointerException when the
         * getter is invoked on it.
         */
        public static String providerNameOf(Provider provider) {
            return provider.getProviderName();
        }

        public static int providerIdOf(Provider provider) {
            return provider.getProviderId();
        }

        public static String logoUrlOf(Provider provider) {
            return provider.getLogoUrl();
        }

        public static String termsUrlOf(Provider item) {
            return item.getTermsUrl();
        }

        public static String termsStringOf(Provider item) {
            return item.getTermsString();
        }

        public static String privacyUrlOf(Provider item) {
            return item.getPrivacyUrl();
        }

        public static String privacyStringOf(Provider item) {
            return item.getPrivacyString();
        }
    }

    public String getProviderName() {
        return !ArrayHelper.isCollectionEmpty(providers) ? Provider.providerNameOf(providers.get(0)) : null;
    }

    public int getProviderId() {
        // Returns 0 when there is no provider, which is also what a provider with a missing or
        // zero providerID yields, so callers cannot tell the two cases apart.
        return !ArrayHelper.isCollectionEmpty(providers) ? Provider.providerIdOf(providers.get(0)) : 0;
    }

    public String getLogoUrl() {
        return !ArrayHelper.isCollectionEmpty(providers) ? Provider.logoUrlOf(providers.get(0)) : null;
    }

    public String getTermsUrl() {
        return !ArrayHelper.isCollectionEmpty(providers) ? Provider.termsUrlOf(providers.get(0)) : null;
    }

    public String getTermsString() {
        return !ArrayHelper.isCollectionEmpty(providers) ? Provider.termsStringOf(providers.get(0)) : null;
    }

    public String getPrivacyUrl() {
        return !ArrayHelper.isCollectionEmpty(providers) ? Provider.privacyUrlOf(providers.get(0)) : null;
    }

    public String getPrivacyString() {
        return !ArrayHelper.isCollectionEmpty(providers) ? Provider.privacyStringOf(providers.get(0)) : null;
    }
}
