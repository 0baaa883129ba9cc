/*
 * Base model for one reward row in the member's reward history, read from JSON by Gson. Subclasses
 * supply the amounts, dates and ICB flags. The raw type, bonus type and status strings become
 * enums on each read, and empty or unknown strings fall back to each enum's DEFAULT. The type
 * picks the path: purchase-like types use their own section header and sort index, while bonus and
 * unknown types defer to the bonus type. Title, description and section name are built from these
 * enums plus the order number, store name, display text and amounts. The currency comes from the
 * tenant unless a subclass overrides it.
 */
package com.jalvator.api.model;

import android.text.TextUtils;

import com.jalvator.R;
import com.jalvator.api.TenantManager;
import com.jalvator.api.responses.TravelOder;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.util.StringHelper;
import com.jalvator.util.rebates.RebatesStringHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class MemberReward extends MyJalvatorDetailRowModel implements Serializable {

    /**
     * Maps the JSON bonusType string to a sort index and a section-name id. Every entry except the
     * referral and default entries shares the same index and id, so those rows group together.
     */
    public enum BonusType {

        AMBASSADOR ("Ambassador", 7, 2131952815),
        AMBASSADOR_INCENTIVE ("Ambassador Incentive", 7, 2131952815),
        CONSOLIDATION ("Consolidation", 7, 2131952815),
        CREDIT_CARD_SIGNUP ("Credit Card Signup", 7, 2131952815),
        CUSTOMOR_SERVICE ("Customer Service", 7, 2131952815),
        MOBILE_APP_SIGNUP_BONUS ("MOBILEAPPSIGNUPBONUS", 7, 2131952815),
        REFERRAL_INCENTIVE ("Referral Incentive", 7, 2131952815),
        RETURNING_MEMBER ("Returning Member", 7, 2131952815),
        SIGN_UP ("Signup", 7, 2131952815),
        SIGN_UP_INCENTIVE ("Signup Incentive", 7, 2131952815),
        SURVEY ("Survey", 7, 2131952815),
        REFER_A_FRIEND ("Regular Referral", 6, R.string.section_header_refer_a_friend),
        UNSUPPORTED ("Unsupported", 7, 2131952815),
        DEFAULT ("", 8, 2131952811);

        private int sectionNameResourceId;
        private int sortIndex;
        private String value;

        BonusType(String value, int sortOrder, int sectionName) {
            this.value = value;
            sortIndex = sortOrder;
            sectionNameResourceId = sectionName;
        }

        /**
         * Matching is exact and case-sensitive over the declared values. A null or empty string,
         * or one that matches no entry, yields DEFAULT; for example "Signup" gives SIGN_UP, while
         * "signup" gives DEFAULT.
         */
        public static BonusType getBonusByValue(String value) {
            if (!TextUtils.isEmpty(value)) {
                for (BonusType bonusType: BonusType.values()) {
                    if (bonusType.getValue().equals(value)) {
                        return bonusType;
                    }
                }
            }
            return DEFAULT;
        }

        public int getSectionNameResourceId() {
            return sectionNameResourceId;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Status {

        APPROVED ("Approved"),
        PENDING ("Pending"),
        DEFAULT ("");

        private String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Same lookup as the bonus type: an exact match on "Approved" or "Pending", otherwise
         * DEFAULT.
         */
        public static Status getStatusByValue(String value) {
            if (!TextUtils.isEmpty(value)) {
                for (Status status: Status.values()) {
                    if (status.getValue().equals(value)) {
                        return status;
                    }
                }
            }
            return DEFAULT;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Maps the JSON type string to a sort index of 1 to 5 for known types and 8 for DEFAULT. It
     * also holds a section-name id, which getSectionName uses for the four non-bonus types.
     */
    public enum Type {

        PURCHASE ("PurchaseReward", 1, R.string.section_header_purchases),
        IN_STORE_PURCHASE ("InStorePurchaseReward", 2, R.string.section_header_in_store_purchase),
        CREDIT_CARD ("CreditCardReward", 3, R.string.section_header_credit_card_connect),
        ADJUSTMENTS ("AdjustmentReward", 4, R.string.section_header_adjustments),
        BONUS ("BonusReward", 5, 2131952811),
        DEFAULT ("", 8, 2131952811);

        private int sectionNameResourceId;
        private int sortIndex;
        private String value;

        Type(String value, int sortOrder, int sectionName) {
            this.value = value;
            sortIndex = sortOrder;
            sectionNameResourceId = sectionName;
        }

        public static Type getTypeByValue(String value) {
            if (!TextUtils.isEmpty(value)) {
                for (Type type: Type.values()) {
                    if (type.getValue().equals(value)) {
                        return type;
                    }
                }
            }
            return DEFAULT;
        }

        public int getSectionNameResourceId() {
            return sectionNameResourceId;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Number of days the subclass adds to a reward date to compute its future date.
     */
    static final int DAYS_IN_FUTURE = 90;

    /**
     * Compared with the display amount to spot zero-value refer-a-friend tier bonuses.
     */
    static final float DEFAULT_AMOUNT = 0;

    public static final String CASH_BACK_STATUS_PENDING = "Pending";

    public static final String CASH_BACK_STATUS_EXPIRED = "Expired";

    static final String CASH_BACK_STATUS_NORMAL = "Normal";

    /**
     * Phrase that isReferAFriendBonusInvalid searches for in the description.
     */
    private static final String REFER_A_FRIEND_TIER_BONUS = "Refer-A-Friend Tier Bonus";

    /**
     * The raw bonus type, status and type strings are kept as received and parsed to enums on
     * every getter call, so the setters take effect at once.
     */
    @SerializedName("bonusType")
    private String bonusType;

    @SerializedName("display")
    private String display;

    @SerializedName("ICBStatus")
    private String icbStatus;

    @SerializedName("ICBType")
    private String icbType;

    @SerializedName("orderNumber")
    protected String orderNumber;

    @SerializedName("orderTypeId")
    private long orderTypeId;

    @SerializedName("refereeName")
    private String refereeName;

    @SerializedName("status")
    private String status;

    @SerializedName("storeId")
    protected long storeId;

    @SerializedName("storeName")
    protected String storeName;

    /**
     * Travel order attached under the JSON name apitravelOrder. When it is present with an order
     * amount, getConsumptionBasedMerchantsDescription uses that amount instead of getOrderAmount.
     */
    @SerializedName("apitravelOrder")
    private TravelOder travelOder;

    @SerializedName("type")
    private String type;

    private BonusType getBonusType() {
        return BonusType.getBonusByValue(bonusType);
    }

    private Status getStatus() {
        return Status.getStatusByValue(status);
    }

    public abstract float getAmount();

    /**
     * The base currency is the tenant's fallback code, JPY; subclasses may return a code specific
     * to the reward.
     */
    public String getAmountCurrencyCode() {
        return TenantManager.getInstance().getFallbackCurrencyCode();
    }

    /**
     * Bonus rows return the display text as is. Other rows with an order number format that number
     * together with a payout. The payout is the travel order amount, taken through longValue so
     * any fraction is dropped, or getOrderAmount when there is no travel amount. Rows with neither
     * a bonus type nor an order number give null.
     */
    public String getConsumptionBasedMerchantsDescription() {
        if (Type.BONUS == getType()) {
            return display;
        } else if (!TextUtils.isEmpty(orderNumber)) {
            float payout;
            if (travelOder!= null && travelOder.getOrderAmount() != null) {
                payout = (float) travelOder.getOrderAmount().longValue();
            } else {
                payout = getOrderAmount();
            }
            return StringHelper.getString(R.string.consumption_based_merchants_item_description, orderNumber, RebatesStringHelper.formatCurrency(payout, getAmountCurrencyCode()));
        }
        return null;
    }

    public abstract String getDate();

    public abstract long getDateInMilliSec();

    public abstract String getDateWithYear();

    /**
     * Gets the default amount to display.
     *
     * @return The amount string to display
     */
    public abstract String getDefaultAmount();

    /**
     * Same shape as getConsumptionBasedMerchantsDescription, but the travel order is ignored.
     * Pending orders take their payout from getPendingOrderAmount, which is 0 unless a subclass
     * overrides it; other orders use getOrderAmount.
     */
    public String getDescription() {
        if (Type.BONUS == getType()) {
            return display;
        } else if (!TextUtils.isEmpty(orderNumber)) {
            float payout;
            if (isPendingOrder()) {
                payout = this.getPendingOrderAmount();
            } else {
                payout = getOrderAmount();
            }
            return StringHelper.getString(R.string.consumption_based_merchants_item_description, orderNumber, RebatesStringHelper.formatCurrency(payout, getAmountCurrencyCode()));
        }
        return null;
    }

    public abstract float getDisplayAmount();

    /**
     * Retrieves the cash back value of the rebate, formatted in the localized representation.
     *
     * @return Cash back value of this rebate
     */
    public String getDisplayValue(){
        // Formats the display amount in the reward's currency, then passes the text through
        // StringHelper.toNegativeFormat.
        return StringHelper.toNegativeFormat(StringHelper.formatCurrency(getDisplayAmount(), getAmountCurrencyCode()));
    }

    public abstract String getFutureDate();

    /**
     * Bonus rows use the display text and others use the raw order number, with no amount; rows
     * with neither give null.
     */
    public String getICBDescription() {
        if (Type.BONUS == getType()) {
            return display;
        } else if (!TextUtils.isEmpty(orderNumber)) {
            return orderNumber;
        } else {
            return null;
        }
    }

    /**
     * Retrieves the ICB status for this rebate.
     *
     * @return Status of the ICB for this rebate
     */
    public String getICBStatus(){
        return icbStatus;
    }

    public String getICBType() {
        return icbType;
    }

    public abstract float getOrderAmount();

    /**
     * Retrieves the order number for this rebate.
     *
     * @return Order number for this rebate
     */
    public String getOrderNumber(){
        return orderNumber;
    }

    public long getOrderTypeId() {
        return orderTypeId;
    }

    /**
     * Base default for rewards that have no separate pending amount.
     */
    public float getPendingOrderAmount() {
        return 0.0f;
    }

    public String getPendingRewardAmount() {
        return "0.0";
    }

    public abstract long getPurchaseId();

    public abstract String getReportingDate();

    public String getSectionName(){
        String sectionName;

        // Purchase, in-store, credit card and adjustment rows take their header from the type.
        // Bonus and unknown types take it from the bonus type, so a bonus row with bonus type
        // "Regular Referral" gets the refer-a-friend header. A null string from StringHelper
        // becomes empty.
        switch (getType()) {

            case ADJUSTMENTS:
            case CREDIT_CARD:
            case IN_STORE_PURCHASE:
            case PURCHASE:
                sectionName = StringHelper.getString(getType().getSectionNameResourceId());
                break;

            default:
                sectionName = StringHelper.getString(getBonusType().getSectionNameResourceId());
                break;
        }
        return sectionName == null ? "" : sectionName;
    }

    /**
     * Retrieves an index used to sort the history rows by category.
     *
     * @return Index used to sort this by category
     */
    public int getSortIndex(){
        int index;

        // For example, type "PurchaseReward" gives 1, type "BonusReward" with bonus type "Survey"
        // gives 7, and an unknown type with an unknown bonus type gives 8.
        switch (getType()) {

            case ADJUSTMENTS:
            case CREDIT_CARD:
            case IN_STORE_PURCHASE:
            case PURCHASE:
                index = getType().getSortIndex();
                break;

            default:
                index = getBonusType().getSortIndex();
                break;
        }
        return index;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        // Titles are chosen in order. Bonus rows show the formatted amount when it is above zero,
        // otherwise a no-bonus text. Next come refer-a-friend rows: a fixed prefix plus the
        // referee name, if any. After that, the first non-empty of store name, order number and
        // display text is used, else null. A row of type "BonusReward" never reaches the
        // refer-a-friend branch.
        if (Type.BONUS == getType()) {
            float bonusAmount = getAmount();
            if (bonusAmount > 0) {
                return StringHelper.getString(R.string.my_jalvator_reward_bonus_amount, StringHelper.formatCurrency(bonusAmount, getAmountCurrencyCode()));
            }
            return StringHelper.getString(R.string.my_jalvator_no_bonus_amount);
        } else if (BonusType.REFER_A_FRIEND == getBonusType()) {
            StringBuilder title = new StringBuilder();
            title.append(StringHelper.getString(R.string.my_jalvator_reward_title_refer_a_friend));
            if (!TextUtils.isEmpty(refereeName)) {
                title.append(refereeName);
            }
            return title.toString();
        } else if (!TextUtils.isEmpty(storeName)) {
            return storeName;
        } else if (!TextUtils.isEmpty(orderNumber)) {
            return orderNumber;
        } else if (!TextUtils.isEmpty(display)) {
            return display;
        }
        return null;
    }

    public TravelOder getTravelOder() {
        return travelOder;
    }

    public Type getType() {
        return Type.getTypeByValue(type);
    }

    /**
     * Retrieves whether this rebate has a valid ICB status for ICB PPP.
     *
     * @return True if this rebate has an ICB status for ICB PPP
     */
    public abstract boolean hasValidICBStatus();

    /**
     * True when the store cache holds this reward's store id.
     */
    public boolean hasValidStore() {
        return StoreModelManager.hasStore(storeId);
    }

    /**
     * Retrieves whether this rebate is considered expired in ICB.
     *
     * @return True if the rebate is considered expired in ICB, otherwise false
     */
    public abstract boolean isICBExpired();

    /**
     * Retrieves whether this rebate has still pending status in ICB.
     *
     * @return True if the rebate is considered pending in ICB, otherwise false
     */
    public abstract boolean isICBPending();

    /**
     * Retrieves whether this rebate is considered a non-payable pending order.
     *
     * @return True if the rebate is considered a non-payable pending order, otherwise false
     */
    public abstract boolean isNonPayablePendingOrder();

    public abstract boolean isPayableQuarterly();

    /**
     * Retrieves whether this rebate is considered a "pending order".
     *
     * @return True if the rebate is considered a pending order, otherwise false
     */
    public abstract boolean isPendingOrder();

    public boolean isPendingStatus() {
        return getStatus() == Status.PENDING;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isReferAFriendBonusInvalid() {
        // True only when the description contains the tier-bonus phrase and the display amount is
        // exactly 0. A null or empty description, or one without the phrase, gives false. The
        // description is built again by each getDescription call.
        if (TextUtils.isEmpty(getDescription()) || !getDescription().contains(REFER_A_FRIEND_TIER_BONUS)) {
            return false;
        }
        return getDisplayAmount() == DEFAULT_AMOUNT;
    }

    /**
     * Retrieves whether this rebate is considered eligible for ICB PPP.  Does NOT include ICB checks.
     *
     * @return True if the rebate is considered eligible for ICB PPP, otherwise false
     */
    public abstract boolean isRewardICBPPPEligible();

    public boolean isSignUpBonus() {
        // Only the mobile-app signup bonus and the plain signup bonus count; "Signup Incentive"
        // maps to its own entry and does not count.
        BonusType bonusType = getBonusType();
        return BonusType.MOBILE_APP_SIGNUP_BONUS == bonusType || BonusType.SIGN_UP == bonusType;
    }

    public void setBonusType(String bonusType) {
        this.bonusType = bonusType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
