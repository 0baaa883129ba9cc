/*
 * Defines the fixed set of application-wide event constants, each paired with a human-readable
 * label string. Callers read the label through getLabel or the public field, and allValues hands
 * back every constant as a fresh array. The enum is nested in an otherwise empty final holder
 * class, so the type is referred to as JalvatorEvents.JalvatorEvent.
 */
package com.jalvator.util;

public final class JalvatorEvents {

    /**
     * Enum of "Global" events used across the entire application.
     */
    public enum JalvatorEvent {

        //APP LAUNCH SECTION
        OPEN_APPLICATION("Open Application"),

        //SHOPPING SECTION
        BROWSER_SHOP_START("Start Shopping Trip"),
        BROWSER_SHOP_END("Close Browser Shopping Session"),
        BUTTON_SHOP_ERROR("Error with Button Network"),
        BROWSER_ORDER_CONFIRMATION("Complete Commerce Capture Order"),

        //LOGIN AND ACCOUNT SECTION
        LOG_IN("Complete Log In"),
        COMPLETE_LOG_OUT("Complete Log Out"),

        //LANDING EVENTS SECTION
        OPEN_DEEP_LINK("Open Deep link"),
        OPEN_PUSH("Open Push Notification"),
        INAPP_SHOWN("Show In App Message"),
        INAPP_CONVERSION("Convert In App Message"),
        TAP_NEWSFEED("Tap News Feed Card"),

        //REFER A FRIEND SECTION
        START_REFER_A_FRIEND("Start Refer A Friend"),

        //MERCHANT SECTION
        ADD_FAVORITE_STORE("Add Favorite Store"),
        REMOVE_FAVORITE_STORE("Remove Favorite Store"),
        /**
         * Labels need not echo constant names: this constant reads as a merchant visit and
         * VIEW_TCPP below carries a terms-of-service label, so match incoming label strings
         * against the label text, not the constant name.
         */
        VIEWED_MERCHANT_PAGE("Visit Merchant"),

        //MENU EVENT SECTION
        VISIT_MY_ACCOUNT("Visit My Account"),
        VISIT_NOTIFICATION_CENTER("Visit Notification Center"),
        VISIT_ALL_STORES("Visit All Stores"),
        VISIT_CATEGORIES("Visit Categories"),
        VISIT_FEATURED("Visit Featured"),
        VISIT_REFERRAL_ACTIVITY("Visit Referral Activity"),
        VISIT_ATTESTATION("Visit Attestation"),
        VISIT_PRIVACY_PREFERENCES_CENTER("Visit Privacy Preferences Center"),
        VISIT_WEB_VIEW("Visit Web View"),

        //GLOBAL SEARCH SECTION
        SEARCH_RESULTS_TAPPED("Tap Search Result"),

        //PAYMENT SETTINGS SECTION
        UPDATE_PAYMENT_SETTINGS("Update Payment Settings"),
        PAYMENT_SETTINGS_FAILED("Error in Payment Settings"),

        //TREASURE Event Section
        VIEW_TILE("View Tile"),
        VIEW_TOPIC("View Topic"),
        SCROLL_TOPIC("Scroll Topic"),

        //Transition Section
        SHOW_RAKUTEN_TRANSITION_MESSAGE("Show Brand Transition Message"),
        APP_PERMISSIONS_PROMPT_ACCEPTED("Accept App Permissions"),
        VIEW_TCPP("View Terms of Service"),

        //NPS Section
        NPS_SURVEY_START("Start Survey")
        ,

        //Privacy Events
        PRESENT_MODAL("Present Modal"),
        CONVERT_ON_MODAL("Convert on Modal"),
        VIEW_PRIVACY_PROMPT("View Privacy Prompt");


        /**
         * Public and non-final, and each enum constant is one shared instance, so a write to this
         * field changes the label every caller sees for that constant from then on.
         */
        public String label;

        JalvatorEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Lists all 38 constants in declaration order, the same content as the built-in values(),
         * and builds a new array on each call so callers may modify it freely. The list is written
         * out by hand, so a constant added to the enum must also be added here or it will be
         * missing from this array.
         */
        public static JalvatorEvent[] allValues() {
            return new JalvatorEvent[]{OPEN_APPLICATION, BROWSER_SHOP_START, BROWSER_SHOP_END, BUTTON_SHOP_ERROR, BROWSER_ORDER_CONFIRMATION, LOG_IN,
                    COMPLETE_LOG_OUT, OPEN_DEEP_LINK, OPEN_PUSH, INAPP_SHOWN, INAPP_CONVERSION, TAP_NEWSFEED, START_REFER_A_FRIEND, ADD_FAVORITE_STORE,
                    REMOVE_FAVORITE_STORE, VIEWED_MERCHANT_PAGE, VISIT_MY_ACCOUNT, VISIT_NOTIFICATION_CENTER, VISIT_ALL_STORES, VISIT_CATEGORIES,
                    VISIT_FEATURED, VISIT_REFERRAL_ACTIVITY, VISIT_ATTESTATION, VISIT_PRIVACY_PREFERENCES_CENTER, VISIT_WEB_VIEW, SEARCH_RESULTS_TAPPED,
                    UPDATE_PAYMENT_SETTINGS, PAYMENT_SETTINGS_FAILED, VIEW_TILE, VIEW_TOPIC, SCROLL_TOPIC, SHOW_RAKUTEN_TRANSITION_MESSAGE,
                    APP_PERMISSIONS_PROMPT_ACCEPTED, VIEW_TCPP, NPS_SURVEY_START, PRESENT_MODAL, CONVERT_ON_MODAL, VIEW_PRIVACY_PROMPT};
        }

    }


}
