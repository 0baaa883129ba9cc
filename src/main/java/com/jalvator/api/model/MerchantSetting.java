/*
 * Holds per-merchant settings that Gson reads from JSON, with each field bound to a wire key by
 * @SerializedName. Every flag and number is a wrapper type, so a key missing from the payload
 * leaves its field null. The boolean and numeric getters turn that null into a default: false for
 * most flags, true for the collapsing browser, and 0 for the id and the order index. Setters write
 * the same fields, and toString prints only the fields that are non-null.
 */
package com.jalvator.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class MerchantSetting {

    /**
     * Boxed so a missing key stays null, but getMerchantId reports that case as 0, so a caller
     * cannot tell an absent id from an id of 0.
     */
    @SerializedName("merchantId")
    private Long merchantId;

    /**
     * The wire key is package, which cannot be a Java identifier, so it is bound to packageName
     * instead.
     */
    @SerializedName("package")
    private String packageName;

    /**
     * Bound to the key browserEnabled even though the field is named browserSettings; it is read
     * through isBrowserEnabled and written through setIsBrowserEnabled.
     */
    @SerializedName("browserEnabled")
    private Boolean browserSettings;

    @SerializedName("bbId")
    private String bestBuyAffiliateId;

    @SerializedName("bbCode")
    private String bestBuyCode;

    @SerializedName("websiteUrl")
    private String websiteUrl;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("useExternalBrowserForPayPal")
    private Boolean useExternalBrowserForPayPal;

    @SerializedName("webViewMultipleWindows")
    private Boolean supportsWebViewMultipleWindows;

    @SerializedName("dependsOnEDS")
    private Boolean dependsOnEDS;

    @SerializedName("disableCoupons")
    private Boolean disableCoupons;

    @SerializedName("appToAppLinking")
    private Boolean supportsAppToAppLinking;

    /**
     * The wire key has no trailing d, so the annotation string must stay exactly as written to
     * keep matching the payload. setAndroidGoogleAuthRedirectEnabled writes this field.
     */
    @SerializedName("googleAuthRedirectEnable")
    private Boolean googleAuthRedirectEnabled;

    @SerializedName("inStoreOfferEnabled")
    private Boolean inStoreOfferEnabled;

    @SerializedName("webExperienceEnabled")
    private Boolean webExperienceEnabled;

    @SerializedName("buttonEnabled")
    private Boolean buttonEnabled;

    @SerializedName("buttonCouponsEnabled")
    private Boolean buttonCouponsEnabled;

    /**
     * Holds the negative sense, where true means collapsing is turned off; both
     * isCollapsingBrowserEnabled and setIsCollapsingBrowserEnabled invert it.
     */
    @SerializedName("disableCollapsingBrowser")
    private Boolean disableCollapsingBrowserSettings;

    /**
     * Left nullable so that hasISCBMobileOrderIndex can tell a missing index apart from an
     * explicit 0.
     */
    @SerializedName("ISCBMobileOrderIndex")
    private Integer iscbMobileOrderIndex;

    @SerializedName("customMerchantPartnerEnabled")
    private Boolean customMerchantPartnerEnabled;

    /**
     * Skips any null argument, so optional fields that were never set add no line. Each kept entry
     * becomes key, colon, space, value and a newline; for example, key bestBuyCode with value X1
     * appends "bestBuyCode: X1\n".
     */
    private void appendIfValid(@NonNull StringBuilder builder, @NonNull String key, @Nullable Object value) {
        if (builder != null && key != null && value != null) {
            builder.append(key + ": " + value + "\n");
        }
    }

    public String getBestBuyAffiliateId() {
        return this.bestBuyAffiliateId;
    }

    public String getBestBuyCode() {
        return this.bestBuyCode;
    }

    public int getISCBMobileOrderIndex() {
        // Returns 0 when the key was absent. Callers that need to know whether an index was
        // actually sent should check hasISCBMobileOrderIndex first.
        return (this.iscbMobileOrderIndex != null ? this.iscbMobileOrderIndex : 0);
    }

    public long getMerchantId() {
        return (this.merchantId != null ? this.merchantId : 0);
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getWebViewUserAgent() {
        return this.userAgent;
    }

    public String getWebsiteUrl() {
        return this.websiteUrl;
    }

    public boolean hasISCBMobileOrderIndex() {
        return this.iscbMobileOrderIndex != null;
    }

    /**
     * The declared return type is Boolean, but the expression is a primitive boolean, so the
     * result is never null. A null field gives false.
     */
    public Boolean isBrowserEnabled() {
        return this.browserSettings != null && this.browserSettings;
    }

    public boolean isButtonCouponsEnabled() {
        return this.buttonCouponsEnabled != null && this.buttonCouponsEnabled;
    }

    public boolean isButtonEnabled() {
        return this.buttonEnabled != null && this.buttonEnabled;
    }

    public boolean isCollapsingBrowserEnabled() {
        // Uses an inverted default. A null field (key missing) or false gives true, and only an
        // explicit true for disableCollapsingBrowser gives false.
        return (this.disableCollapsingBrowserSettings == null || !this.disableCollapsingBrowserSettings);
    }

    public boolean isCustomMerchantPartnerEnabled() {
        return (this.customMerchantPartnerEnabled != null && this.customMerchantPartnerEnabled);
    }

    public boolean isGoogleAuthRedirectEnabled() {
        return (this.googleAuthRedirectEnabled != null && this.googleAuthRedirectEnabled);
    }

    public boolean isInStoreOfferEnabled() {
        return (this.inStoreOfferEnabled != null && this.inStoreOfferEnabled);
    }

    public boolean isWebExperienceEnabled() {
        return (this.webExperienceEnabled != null && this.webExperienceEnabled);
    }

    /**
     * Writes the same field that isGoogleAuthRedirectEnabled reads.
     */
    public void setAndroidGoogleAuthRedirectEnabled(boolean isAndroidGoogleAuthRedirectEnabled) {
        this.googleAuthRedirectEnabled = isAndroidGoogleAuthRedirectEnabled;
    }

    public void setBestBuyAffiliateId(String bestBuyAffiliateId) {
        this.bestBuyAffiliateId = bestBuyAffiliateId;
    }

    public void setBestBuyCode(String bestBuyCode) {
        this.bestBuyCode = bestBuyCode;
    }

    public void setButtonCouponsEnabled(boolean buttonCouponsEnabled) {
        this.buttonCouponsEnabled = buttonCouponsEnabled;
    }

    public void setDependsOnEDS(boolean dependsOnEDS) {
        this.dependsOnEDS = dependsOnEDS;
    }

    public void setInStoreOfferEnabled(boolean enabled) {
        this.inStoreOfferEnabled = enabled;
    }

    public void setIsBrowserEnabled(boolean isBrowserEnabled) {
        this.browserSettings = isBrowserEnabled;
    }

    /**
     * Takes a Boolean, so passing null puts the field back into its absent state, and
     * isButtonEnabled then reports false.
     */
    public void setIsButtonEnabled(Boolean isButtonEnabled) {
        this.buttonEnabled = isButtonEnabled;
    }

    public void setIsCollapsingBrowserEnabled(Boolean enableCollapsingBrowser) {
        // Stores the negation. For example, setIsCollapsingBrowserEnabled(true) stores disable as
        // false, and isCollapsingBrowserEnabled then returns true.
        this.disableCollapsingBrowserSettings = !enableCollapsingBrowser;
    }

    /**
     * As with setIsButtonEnabled, passing null clears the field, and
     * isCustomMerchantPartnerEnabled then reads it as false.
     */
    public void setIsCustomMerchantPartnerEnabled(Boolean isCustomMerchantPartnerEnabled) {
        this.customMerchantPartnerEnabled = isCustomMerchantPartnerEnabled;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShouldDisableCoupons(boolean shouldDisableCoupons) {
        this.disableCoupons = shouldDisableCoupons;
    }

    public void setSupportsAppToAppLinking(boolean supportsAppToAppLinking) {
        this.supportsAppToAppLinking = supportsAppToAppLinking;
    }

    public void setSupportsWebViewMultipleWindows(boolean supportsWebViewMultipleWindows) {
        this.supportsWebViewMultipleWindows = supportsWebViewMultipleWindows;
    }

    public void setWebExperienceEnabled(boolean enableWebExperience) {
        this.webExperienceEnabled = enableWebExperience;
    }

    public void setWebViewUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public boolean shouldDependOnEDS() {
        return (this.dependsOnEDS != null && this.dependsOnEDS);
    }

    public boolean shouldDisableCoupons() {
        return (this.disableCoupons != null && this.disableCoupons);
    }

    public boolean supportsAppToAppLinking() {
        return (this.supportsAppToAppLinking != null && this.supportsAppToAppLinking);
    }

    public boolean supportsWebViewMultipleWindows() {
        return (this.supportsWebViewMultipleWindows != null && this.supportsWebViewMultipleWindows);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds one line per non-null setting, in the fixed order below. For example, with only
        // dependsOnEDS set to true, the result is "dependsOnEDS: true\nisBrowseEnabled: false\n".
        StringBuilder strBuilder = new StringBuilder();
        appendIfValid(strBuilder, "dependsOnEDS", this.dependsOnEDS);
        appendIfValid(strBuilder, "disableCoupons", this.disableCoupons);
        appendIfValid(strBuilder, "googleAuthRedirectEnabled", this.googleAuthRedirectEnabled);
        appendIfValid(strBuilder, "useExternalBrowserForPayPal", this.useExternalBrowserForPayPal);
        appendIfValid(strBuilder, "inStoreOfferEnabled", this.inStoreOfferEnabled);
        appendIfValid(strBuilder, "supportsAppToAppLinking", this.supportsAppToAppLinking);
        appendIfValid(strBuilder, "supportsWebViewMultipleWindows", this.supportsWebViewMultipleWindows);
        // Uses the getter rather than the field, so this line is printed even when the key was
        // absent and then reads false. Its label matches neither the field name nor the wire key.
        appendIfValid(strBuilder, "isBrowseEnabled", isBrowserEnabled());
        appendIfValid(strBuilder, "webExperienceEnabled", this.webExperienceEnabled);
        appendIfValid(strBuilder, "bestBuyAffiliateId", this.bestBuyAffiliateId);
        appendIfValid(strBuilder, "bestBuyCode", this.bestBuyCode);
        appendIfValid(strBuilder, "buttonEnabled", this.buttonEnabled);
        appendIfValid(strBuilder, "packageName", this.packageName);
        appendIfValid(strBuilder, "buttonCouponsEnabled", this.buttonCouponsEnabled);
        appendIfValid(strBuilder, "userAgent", this.userAgent);
        appendIfValid(strBuilder, "websiteUrl", this.websiteUrl);
        appendIfValid(strBuilder, "disableCollapsingBrowser", this.disableCollapsingBrowserSettings);
        appendIfValid(strBuilder, "iscbMobileOrderIndex", this.iscbMobileOrderIndex);
        appendIfValid(strBuilder, "customMerchantPartnerEnabled", this.customMerchantPartnerEnabled);
        // Returns an empty string only if every value is null, which cannot happen here because
        // the isBrowseEnabled entry is never null.
        return strBuilder.toString();
    }

    public boolean useExternalBrowserForPayPal() {
        // Returns false when the key was absent. No method in this class writes this field.
        return (this.useExternalBrowserForPayPal != null && this.useExternalBrowserForPayPal);
    }
}
