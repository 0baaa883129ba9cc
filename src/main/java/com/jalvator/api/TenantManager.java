package com.jalvator.api;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.R;

/**
 * Helper class to have all tenant specific configurations at one place
 */
@SuppressWarnings({"EmptyMethod", "SuspiciousMethodCalls"})
public class TenantManager {

    // Fixed tenant country code; setTenant never changes it, so every caller sees this value.
    private static final String COUNTRY_CODE = "rjp";

    private static final String FALLBACK_CURRENCY_CODE = "JPY";

    private static TenantManager instance;

    private TenantManager() {
        //No Need to initialize anything in this blank constructor
    }

    // Lazily created singleton. Synchronized so that concurrent first calls still create a single
    // instance.
    public static synchronized TenantManager getInstance() {
        if (instance == null) {
            instance = new TenantManager();
        }
        return instance;
    }

    public void init() {
        //no code req now
    }

    @SuppressWarnings("unused")
    public void setTenant(@NonNull String tenant) {
        //no code req, the tenant does not change

    }

    // Colors are resolved from the application context on every call; nothing is cached here.
    public int getPrimaryColor() {
        return ContextCompat.getColor(JalvatorApp.getInstance(), R.color.usc_primary);
    }

    public int getToolbarColor() {
        return ContextCompat.getColor(JalvatorApp.getInstance(), R.color.usc_toolbar_color);
    }

    public int getToolbarMenuItemColor() {
        return ContextCompat.getColor(JalvatorApp.getInstance(), R.color.usc_white_color);
    }

    public int getSecondaryColor() {
        return ContextCompat.getColor(JalvatorApp.getInstance(), R.color.usc_secondary);
    }

    public String getCountryCode() {
        return COUNTRY_CODE;
    }

    // MemberReward falls back to this when a reward carries no currency code of its own.
    public String getFallbackCurrencyCode() {
        return FALLBACK_CURRENCY_CODE;
    }
}
