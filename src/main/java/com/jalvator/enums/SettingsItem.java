package com.jalvator.enums;

import com.jalvator.R;
import com.jalvator.util.StringHelper;

/**
 * The rows of the settings screen. Notification rows carry the preference key of their
 * subscription and show a switch; help rows open a page or run an action.
 */
public enum SettingsItem {
    HELP_GETTING_STARTED(R.string.help_center_guide_title, 0, null),
    HELP_CONTACT_US(R.string.help_center_contact_us_title, 0, null),
    HELP_ACKNOWLEDGEMENTS(R.string.setting_category_licenses, 0, null),
    HELP_ABOUT(R.string.help_center_about_us_title, 0, null),
    HELP_RATE_THE_APP(R.string.profile_page_navigation_item_title_rate_app, 0, null),
    HELP_LOG_OUT(R.string.profile_page_navigation_item_title_logout, 0, null),
    HELP_DELETE_ACC(R.string.help_center_delete_account, 0, null),
    HELP_VERSION(R.string.profile_page_navigation_item_title_app_version, 0, null),
    NOTIFICATION_DEALS(R.string.notification_settings_offers_title, R.string.notification_settings_offers_content, "dealAlerts"),
    NOTIFICATION_CASH_BACK(R.string.notification_settings_rebates_title, R.string.notification_settings_rebates_content, "cashBackAlerts"),
    NOTIFICATION_PAYMENT(R.string.notification_settings_engagement_title, R.string.notification_settings_engagement_content, "paymentAlerts");

    private final int titleResId;
    private final int descriptionResId;
    private final String preferenceKey;

    SettingsItem(int titleResId, int descriptionResId, String preferenceKey) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.preferenceKey = preferenceKey;
    }

    public String getTitle() {
        return StringHelper.getString(titleResId);
    }

    /**
     * Null for rows without a description (StringHelper gives null for id 0).
     */
    public String getDescription() {
        return StringHelper.getString(descriptionResId);
    }

    /**
     * Only notification rows have one; a row with a subtitle shows its switch.
     */
    public String getSubtitle() {
        return preferenceKey != null ? getDescription() : null;
    }

    /**
     * 0 keeps the row's text color.
     */
    public int getTextColor() {
        return 0;
    }

    public int getIconResId() {
        return 0;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }
}
