/*
 * Shared contract for store attribute objects. It provides store names in several scripts,
 * order-confirmation regexes, currency types, reward and exclusion text, and display flags. It
 * also holds string constants that implementations return or that callers can compare against.
 */
package com.jalvator.api.responses;

/**
 * Interface for the methods found in the various concrete classes
 * of the {@link Attributes} object.
 */
public interface Attributes {
    /**
     * These shipping values are the strings that implementations of shipsToTenant return.
     * AttributesFEC, for instance, returns SHIPPING_YES or SHIPPING_NO.
     */
    String SHIPPING_YES = "Yes";
    String SHIPPING_NO = "No";
    String SHIPPING_THIRD_PARTY = "Via 3rd party";
    String DUTY_FEE_INCLUDED = "Included";
    String DUTY_FEE_NOT_INCLUDED = "Not Included";
    String DUTY_FEE_NO = "No";
    String DUTY_FEE_DOORSTEP = "doorstep";
    String DUTY_FEE_MAYBE = "Duty may be charged";

    /**
     * Currency codes are kept as numeric strings, not ints, so they must be compared with equals.
     */
    String CURRENCY_CODE_CANADIAN = "5";
    String CURRENCY_CODE_US = "1";

    String getDescriptionParameter();

    String getDutyInformation();

    String getOrderConfirmationDomRegex();

    String getOrderConfirmationUrlRegex();

    String getPointBackCondition();

    String getPrimaryCurrencyType();

    String getSecondaryCurrencyType();

    String getStoreNameEnglish();

    String getStoreNameHiragana();

    String getStoreNameKanji();

    String getStoreNameKatakana();

    String getStoreRewardText();

    String getTierExclusion();

    boolean isAppMissionStore();

    String shipsToTenant();

    boolean showExclusiveStore();

    boolean showLocalMerchant();
}
