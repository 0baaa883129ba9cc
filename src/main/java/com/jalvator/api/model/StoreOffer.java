/*
 * Gson-mapped offer tied to a store. It carries a total reward and a base reward, an expiry in
 * epoch seconds, a link status and card ids. Reward getters format through CashBackFormatter or
 * return raw values as strings, and each returns null when the reward it needs is missing. A
 * former cash back is shown when the total reward exceeds the base. An offer counts as valid when
 * it has a non-empty offerId and has not expired. Setters allow the offer to be built in code as
 * well as from JSON.
 */
package com.jalvator.api.model;

import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.responses.Reward;
import com.jalvator.util.CashBackFormatter;
import com.jalvator.util.CashBackFormatter.CashBackFormatterStyle;
import com.jalvator.util.CashBackFormatter.CashBackTextType;
import com.jalvator.util.ExpirationHelper;
import com.google.gson.annotations.SerializedName;
import com.twotoasters.servos.util.Truss;

import java.io.Serializable;
import java.util.List;

public class StoreOffer implements Serializable {

    /**
     * isLinked compares against this exactly, so case matters.
     */
    private static final String STATUS_LINKED = "LINKED";

    /**
     * Represents the store associated with this offer.
     */
    public static class Store implements Serializable {
        @SerializedName("id")
        private long storeId;

        @SerializedName("name")
        private String name;

        public Store(long _storeId, String _name) {
            storeId = _storeId;
            name = _name;
        }

        public String getName() {
            return name;
        }

        public long getStoreId() {
            return storeId;
        }
    }

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("subtitle")
    private String subtitle;

    /**
     * May be null; getStoreId then returns 0 and getStoreName returns null.
     */
    @SerializedName("store")
    public Store store;

    @SerializedName("linkId")
    private String linkId;

    @SerializedName("offerId")
    private String offerId;

    /**
     * Epoch seconds; 0 or less means no expiry. Each use multiplies it by 1000 to get
     * milliseconds.
     */
    @SerializedName("dateExpires")
    private long dateExpires;

    @SerializedName("cardIds")
    private List<Long> cardIds;

    @SerializedName("status")
    private String status;

    @SerializedName("totalReward")
    private Reward totalReward;

    /**
     * Compared with totalReward in hasPreviousCashBack; when the total is higher, this base reward
     * is what getPrevCashBackText shows.
     */
    @SerializedName("reward")
    private Reward baseReward;

    public String getCashBackText() {
        if (totalReward != null) {
            return CashBackFormatter.formatRewardAuto(CashBackFormatterStyle.STANDARD, totalReward);
        }
        return null;
    }

    /**
     * Needs both rewards; if only the total is set, this returns null while the one-argument
     * overload still formats it.
     */
    public String getCashBackText(CashBackTextType type, CashBackFormatterStyle style, boolean withTypesAppended) {
        if (totalReward != null && baseReward != null) {
            return CashBackFormatter.formatCashBack(type, style, this.getReward(), this.getBaseReward(), withTypesAppended);
        }
        return null;
    }

    public Reward getBaseReward() {
        return baseReward;
    }

    /**
     * Float.toString renders an amount of 5 as "5.0".
     */
    public String getBaseRewardAmount() {
        if (baseReward != null) {
            return Float.toString(baseReward.getAmount());
        }
        return null;
    }

    public String getBaseRewardCurrencyCode() {
        return baseReward == null ? null : baseReward.getAmountCurrencyCode();
    }

    public String getBaseRewardDescription() {
        return baseReward == null ? null : baseReward.getDescription();
    }

    public String getBaseRewardDisplay() {
        return baseReward == null ? null : baseReward.getDisplay();
    }

    public String getBaseRewardRange() {
        if (baseReward != null) {
            return Float.toString(baseReward.getRangeHigh());
        }
        return null;
    }

    public List<Long> getCardIds() {
        return cardIds;
    }

    public String getCustomExpirationText() {
        if (dateExpires > 0) {
            return ExpirationHelper.formatExpirationDate(dateExpires * 1000);
        }
        return null;
    }

    public long getDateExpires() {
        return dateExpires;
    }

    public String getDescription() {
        return description;
    }

    public String getExpirationText() {
        if (dateExpires > 0) {
            return ExpirationHelper.formatExpiresOn(dateExpires * 1000);
        }
        return null;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getOfferId() {
        return offerId;
    }

    /**
     * The red span is pushed but not popped before build, so it covers the whole formatted base
     * text.
     */
    public CharSequence getPrevCashBackText() {
        if (hasPreviousCashBack()) {
            Truss prevCashBackBuilder = new Truss();
            prevCashBackBuilder.pushSpan(new ForegroundColorSpan(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.red)))
                    .append(getCashBackText(CashBackTextType.BASE, CashBackFormatterStyle.FORMER, false));
            return prevCashBackBuilder.build();
        }
        return null;
    }

    public Reward getReward() {
        return totalReward;
    }

    public String getRewardAmount() {
        if (totalReward != null) {
            return Float.toString(totalReward.getAmount());
        }
        return null;
    }

    public String getRewardCurrencyCode() {
        return totalReward == null ? null : totalReward.getAmountCurrencyCode();
    }

    public String getRewardDescription() {
        return totalReward == null ? null : totalReward.getDescription();
    }

    public String getRewardDisplay() {
        return totalReward == null ? null : totalReward.getDisplay();
    }
    public String getRewardRange() {
        if (totalReward != null) {
            return Float.toString(totalReward.getRangeHigh());
        }
        return null;
    }

    public String getStatus() {
        return this.status;
    }

    public Store getStore() {
        return store;
    }

    public long getStoreId() {
        return this.store != null ? this.store.getStoreId() : 0;
    }

    public String getStoreName() {
        return this.store != null ? this.store.getName() : null;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasPreviousCashBack() {
        // Total 10 against base 5 gives true. Equal amounts with range highs of 8 against 6 also
        // give true. Fully equal rewards, or a missing reward, give false.
        return totalReward != null && baseReward != null && (totalReward.getAmount() > baseReward.getAmount() || totalReward.getRangeHigh() > baseReward.getRangeHigh());
    }

    public boolean isExpired() {
        // An expiry of 0 never expires. A positive expiry, once converted to milliseconds, is
        // expired as soon as it is earlier than the current time.
        return dateExpires > 0 && dateExpires * 1000 < System.currentTimeMillis();
    }

    public boolean isLinked() {
        return status != null && status.equals(STATUS_LINKED);
    }

    public boolean isValid() {
        // An empty or null offerId makes the offer invalid even if it has not expired.
        return !TextUtils.isEmpty(offerId) && !isExpired();
    }

    public void setBaseReward(Reward baseReward) {
        this.baseReward = baseReward;
    }

    public void setCardIds(List<Long> ids) {
        cardIds = ids;
    }

    public void setDateExpires(long dateSeconds) {
        dateExpires = dateSeconds;
    }

    public void setDescription(String s) {
        description = s;
    }

    public void setLinkId(String s) {
        linkId = s;
    }

    public void setOfferId(String s) {
        offerId = s;
    }

    public void setStatus(String s) {
        status = s;
    }

    public void setStore(Store s) {
        store = s;
    }

    public void setSubtitle(String s) {
        subtitle = s;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setTotalReward(Reward reward) {
        this.totalReward = reward;
    }
}
