package com.jalvator.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvator.api.responses.Subscription;
import com.jalvator.api.responses.SubscriptionFEC;
import com.jalvator.enums.SettingsItem;
import com.jalvator.fragment.DebugFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.fragment.rebates.RebatesDeleteAccountFragment;
import com.jalvator.task.PostSubscriptionsTask;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.RxEventBusInjectable;
import com.jalvator.util.JalvatorHelpManager;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.SubscriptionHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.valvilio.rebates.R;

import timber.log.Timber;

/**
 * Model for Settings
 */

public class SettingsModel {

    /**
     * The presenter calls this only when there is no saved instance state.
     */
    public void refreshSubscriptions() {
        SubscriptionHelper.fetchSubscriptions();
    }

    /**
     * Get the bundle for the settings item clicked values
     * @param item selected item
     * @return Bundle, or null for items without one
     */
    public Bundle getBundleForItem(SettingsItem item) {
        // Only the four web help items get a bundle, built fresh on each call. HELP_VERSION and
        // HELP_DELETE_ACC return null. Any other item, including the notification, rate and
        // log-out items, throws.
        switch (item) {
            case HELP_GETTING_STARTED:
                return getUserGuideBundle();

            case HELP_CONTACT_US:
                return getContactUsBundle();

            case HELP_ACKNOWLEDGEMENTS:
                return getAcknowledgmentsBundle();

            case HELP_ABOUT:
                return getAboutBundle();

            case HELP_VERSION:
                //no-op
                break;

            case HELP_DELETE_ACC:
                //no-op
                break;

            default:
                throw new IllegalArgumentException("Invalid section.");
        }

        return null;
    }

    /**
     * Get the resource item/ fragment class based on the settings item
     * @param item selected item
     * @return Class<?>
     */
    public Class<?> getFragmentClassForItem(SettingsItem item) {
        // launchFragment asks for the class before the bundle, so an item missing here throws
        // before any bundle is built. Keep this switch covering every item getBundleForItem
        // accepts.
        switch (item) {
            case HELP_GETTING_STARTED:
            case HELP_CONTACT_US:
            case HELP_ACKNOWLEDGEMENTS:
            case HELP_ABOUT:
                return WebViewFragment.class;
            case HELP_VERSION:
                return DebugFragment.class;
            case HELP_DELETE_ACC:
                return RebatesDeleteAccountFragment.class;
            default:
                throw new IllegalArgumentException("Invalid section.");
        }
    }

    /**
     * Return {@link Bundle} for "User Guide" link.
     *
     * @return Bundle
     */

    public final Bundle getUserGuideBundle() {
        final Bundle bundle = new Bundle();

        bundle.putString("title", StringHelper.getString(R.string.help_rebates_user_guide));
        // All help bundles share the "title", "url" and EXTRA_ENABLE_LOCAL_STORAGE keys. Renaming
        // one means changing it in every builder here.
        bundle.putString("url", JalvatorHelpManager.getInstance().getUserGuideUrl());

        bundle.putBoolean("EXTRA_ENABLE_LOCAL_STORAGE", true);

        return bundle;
    }



    /**
     * Return {@link Bundle} for "Contact Us" link.
     *
     * @return Bundle
     */

    public final Bundle getContactUsBundle() {
        final Bundle bundle = new Bundle();

        bundle.putString("title", StringHelper.getString(R.string.help_contact_customer_service));

        String url = JalvatorHelpManager.getInstance().getContactHelpUrl();
        // When the help manager gives a null or empty URL, the "url" key is left out rather than
        // stored empty. The mobile web helper is only called with a non-empty URL.
        if (!TextUtils.isEmpty(url)) {
            url = MobileWebHelper.buildUrlCompact(url, true, true);
            bundle.putString("url", url);
        }

        bundle.putBoolean("EXTRA_ENABLE_LOCAL_STORAGE", true);
        // The chatbot flag is set only for Contact Us and About.
        bundle.putBoolean("EXTRA_ENABLE_CHATBOT_SUPPORT", true);

        return bundle;
    }

    /**
     * Return {@link Bundle} for "Acknowledgments" link.
     *
     * @return Bundle
     */

    public final Bundle getAcknowledgmentsBundle() {
        final Bundle bundle = new Bundle();

        // The URL here is a local file path from a string resource, so no mobile web conversion is
        // applied.
        bundle.putBoolean("openLinksInBrowser", true);
        bundle.putString("url", StringHelper.getString(R.string.help_acknowledgments_local_file_path));
        bundle.putString("title", StringHelper.getString(R.string.acknowledgments));

        bundle.putBoolean("EXTRA_ENABLE_LOCAL_STORAGE", true);

        return bundle;
    }

    /**
     * Return {@link Bundle} for "About" link.
     *
     * @return Bundle
     */

    public final Bundle getAboutBundle() {
        final Bundle bundle = new Bundle();

        bundle.putString("title", StringHelper.getString(R.string.about));

        String url = StringHelper.getString(R.string.help_about_rakuten_global_link);
        if (!TextUtils.isEmpty(url)) {
            url = MobileWebHelper.buildUrlCompact(url, true, true);
            bundle.putString("url", url);
        }

        bundle.putBoolean("EXTRA_ENABLE_LOCAL_STORAGE", true);
        bundle.putBoolean("EXTRA_ENABLE_CHATBOT_SUPPORT", true);

        return bundle;
    }


    /**
     * The presenter redraws the settings list only when refresh is true.
     */
    public static class FetchSubscriptionsEvent
    {
        public boolean refresh;

        public FetchSubscriptionsEvent(boolean refresh)
        {
            this.refresh = refresh;
        }

        public boolean getRefresh()
        {
            return refresh;
        }
    }

    /**
     * @return Settings sections and map of items for each section.
     */
    public LinkedHashMap<String, List<SettingsItem>> getSettingsSections()
    {
        // LinkedHashMap keeps insertion order, so push notifications always appear before help in
        // the view. Each getter builds a new list on every call.
        LinkedHashMap<String, List<SettingsItem>> settingsMap = new LinkedHashMap<>();

        //push notifications
        if (!getNotificationItems().isEmpty()) {
            settingsMap.put(StringHelper.getString(R.string.settings_section_push_notifications), getNotificationItems());
        }

        //help
        if (!getHelpItems().isEmpty()) {
            // The help section is stored under an empty header key. Another section put under the
            // same key would replace it in the map.
            settingsMap.put("", getHelpItems());
        }

        return settingsMap;
    }

    /**
     * @return Settings items for Help section.
     */
    public final List<SettingsItem> getHelpItems()
    {
        final List<SettingsItem> list = new ArrayList<SettingsItem>();

        list.add(SettingsItem.HELP_GETTING_STARTED);
        list.add(SettingsItem.HELP_CONTACT_US);
        list.add(SettingsItem.HELP_RATE_THE_APP);
        list.add(SettingsItem.HELP_LOG_OUT);
        list.add(SettingsItem.HELP_DELETE_ACC);
        list.add(SettingsItem.HELP_VERSION);

        return list;
    }

    /**
     * Returns the push notifications settings as a {@link List}.
     *
     * @return notification settings items
     */
    public final List<SettingsItem> getNotificationItems() {
        // The order here is the display order. buildSubscriptions skips any item whose preference
        // key is empty.
        final List<SettingsItem> list = new ArrayList<SettingsItem>();

        //notifications
        list.add(SettingsItem.NOTIFICATION_DEALS);
        list.add(SettingsItem.NOTIFICATION_CASH_BACK);
        list.add(SettingsItem.NOTIFICATION_PAYMENT);

        return list;
    }

    /**
     * Build the subscription list and FEC subscriptions for a push notifications
     * that need to be subscribed or unsubscribed
     *
     * @param preferenceKey settings item key to be toggle
     * @param value value of the settings item
     * @return ArrayList of subscription objects
     */
    public final ArrayList<? extends Subscription> buildSubscriptions(String preferenceKey,
                                                                      boolean value) {
        // The toggled key goes first with the value passed in, not its stored preference. Every
        // other notification key follows with its stored value, false if never saved. For example,
        // switching cash back on while deals is stored true and payment was never saved gives
        // [cash back=true, deals=true, payment=false].
        final ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(new SubscriptionFEC(value, preferenceKey));

        // build subscription and fec subscription syncing all notification values
        for (SettingsItem item : getNotificationItems()) {
            String key = item.getPreferenceKey();
            // Skipping the toggled key keeps it from appearing twice. If preferenceKey is null,
            // nothing is skipped and all three stored values follow the first entry.
            if (!TextUtils.isEmpty(key) && !key.equals(preferenceKey)) {
                boolean isNotificationEnabled = SharedPreferencesHelper.getPreferences().getBoolean(key, false);
                Timber.d("Push setting => preferenceKey: %s value: %s", key, isNotificationEnabled);
                subscriptions.add(new SubscriptionFEC(isNotificationEnabled, key));
            }
        }

        return subscriptions;
    }

    /**
     * Push notification settings, subscribe item and subscribe/unsubscribe the items.
     *
     * @param preferenceKey settings item key
     * @param value value of the settings item
     */
    public void updateSubscriptions(String preferenceKey,
                                    boolean value) {
        PostSubscriptionsTask task = new PostSubscriptionsTask(new RxEventBusInjectable(RxEventBus.getInstance()));
        for (Subscription subscription : buildSubscriptions(preferenceKey, value)) {
            task.postSubscription(subscription.getSubscriptionId(), subscription.isSubscribed());
        }
    }

    /**
     * Marker event with no fields. The presenter answers it by redrawing the list and showing a
     * save error.
     */
    public static class UpdateSubscriptionsFailedEvent
    {

    }

}
