/*
 * Implements Attributes by letting Gson fill private fields from the JSON keys in the annotations.
 * The overridden getters pass most strings through unchanged. The boolean members turn boxed,
 * possibly-absent flags into primitives, with absent treated as false. shipsToTenant maps a
 * three-state flag onto the interface's shipping strings. The only mutator is setTierExclusion, so
 * tier exclusion is the single value a caller can change after parsing.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttributesFEC implements Attributes, Serializable {

    @SerializedName("isAppMissionStore")
    private Boolean isAppMissionStore;

    @SerializedName("descriptionParameter")
    private String descriptionParameter;

    /**
     * Filled from "chargesDutyFees". The getter returns the raw server string with no
     * normalization to the DUTY_FEE_* constants.
     */
    @SerializedName("chargesDutyFees")
    private String dutyInformation;

    @SerializedName("orderConfirmationDOMRegex")
    private String orderConfirmationDomRegex;

    @SerializedName("orderConfirmationURLRegex")
    private String orderConfirmationUrlRegex;

    @SerializedName("pointBackCondition")
    private String pointBackCondition;

    @SerializedName("primaryCurrencyType")
    private String primaryCurrencyType;

    @SerializedName("salesPersonName")
    private String salesPersonName;

    @SerializedName("secondaryCurrencyType")
    private String secondaryCurrencyType;

    @SerializedName("showSecDescInInterstitial")
    private Boolean showSecDescInInterstitial;

    /**
     * Each of the four store-name fields reads a separate JP-suffixed key, one per script:
     * English, hiragana, kanji and katakana.
     */
    @SerializedName("storeName_en_JP")
    private String storeNameEnglish;

    @SerializedName("storeName_hiragana_JP")
    private String storeNameHiragana;

    @SerializedName("storeName_kanji_JP")
    private String storeNameKanji;

    @SerializedName("storeName_katakana_JP")
    private String storeNameKatakana;

    @SerializedName("storeRewardText")
    private String storeRewardText;

    @SerializedName("localMerchant")
    private Boolean localMerchant;

    @SerializedName("exclusiveToCanada")
    private Boolean exclusiveToCanada;

    /**
     * The JSON key is just "exclusion". The field and getter use the name tierExclusion.
     */
    @SerializedName("exclusion")
    private String tierExclusion;

    @SerializedName("shipsToCanada")
    private Boolean shipsToCanada;

    @Override
    public String getDescriptionParameter() {
        return descriptionParameter;
    }

    @Override
    public String getDutyInformation() {
        return dutyInformation;
    }

    @Override
    public String getOrderConfirmationDomRegex() {
        return orderConfirmationDomRegex;
    }

    @Override
    public String getOrderConfirmationUrlRegex() {
        return orderConfirmationUrlRegex;
    }

    @Override
    public String getPointBackCondition() {
        return pointBackCondition;
    }

    @Override
    public String getPrimaryCurrencyType() {
        return primaryCurrencyType;
    }

    @Override
    public String getSecondaryCurrencyType() {
        return secondaryCurrencyType;
    }

    @Override
    public String getStoreNameEnglish() {
        return storeNameEnglish;
    }

    @Override
    public String getStoreNameHiragana() {
        return storeNameHiragana;
    }

    @Override
    public String getStoreNameKanji() {
        return storeNameKanji;
    }

    @Override
    public String getStoreNameKatakana() {
        return storeNameKatakana;
    }

    @Override
    public String getStoreRewardText() {
        return storeRewardText;
    }

    @Override
    public String getTierExclusion() {
        return tierExclusion;
    }

    @Override
    public boolean isAppMissionStore() {
        // Comparing against Boolean.TRUE returns false for both a missing key (null) and an
        // explicit false, without unboxing null.
        return Boolean.TRUE.equals(isAppMissionStore);
    }

    /**
     * Lets a caller overwrite the value that came from "exclusion" after parsing.
     */
    public void setTierExclusion(final String exclusion) {
        tierExclusion = exclusion;
    }

    @Override
    public String shipsToTenant() {
        // Returns one of three results: null when "shipsToCanada" was absent, SHIPPING_YES when
        // true and SHIPPING_NO when false. SHIPPING_THIRD_PARTY is never produced here.
        if (shipsToCanada != null) {
            return shipsToCanada ? SHIPPING_YES : SHIPPING_NO;
        }
        return null;
    }

    @Override
    public boolean showExclusiveStore() {
        // The null check guards the unboxing, so an absent "exclusiveToCanada" counts as false,
        // not an exception. showLocalMerchant follows the same rule.
        return exclusiveToCanada != null ? exclusiveToCanada : false;
    }

    @Override
    public boolean showLocalMerchant() {
        return localMerchant != null ? localMerchant : false;
    }
}
