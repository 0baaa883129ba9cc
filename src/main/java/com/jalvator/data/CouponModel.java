/*
 * Holds one coupon's values, filled from an API Coupon or its CouponFEC form, a Room entity, or
 * either of two stored database models. A StoreModel can be attached through bind or setStore.
 * Store-related getters read the attached store and return null or false without one, except
 * getStoreId, which falls back to the coupon's own storeId. getTypeName and getTypeId derive a
 * display category from storeId, type and scope. The create methods package the coupon into
 * Bundles and LaunchFragmentEvents for the browse, store coupons and store detail screens.
 */
package com.jalvator.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.responses.Coupon;
import com.jalvator.api.responses.CouponFEC;
import com.jalvator.api.responses.Reward;
import com.jalvator.database.CouponDbModel;
import com.jalvator.database.SecondaryCouponDbModel;
import com.jalvator.database.room.CouponEntity;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.StoreCouponsFragment;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.ExpirationHelper;
import com.jalvator.util.StringHelper;

import java.io.Serializable;
import java.util.HashMap;

public class CouponModel implements Serializable {
    /**
     * Each label is resolved once, when the class is first loaded, from JalvatorApp.getInstance().
     * The app instance must exist by then, and later resource changes do not reach these fields.
     */
    public static final String storeWideLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_store);
    public static final String freeShippingLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_shipping);
    public static final String departmentLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_department);
    public static final String productLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_product);
    public static final String freeGiftsLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_gifts);
    public static final String exclusiveOffersLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_exclusive);
    public static final String limitedTimeLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_limited_time);
    public static final String moneyOffLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_money_off);
    public static final String salesLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_sales);
    public static final String storeSalesLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_store_sales);
    public static final String otherLabel = JalvatorApp.getInstance().getString(R.string.coupon_type_other);
    /**
     * Filled by the static block below. "Money Off Coupons" and "Deals of the Week" share the
     * money-off label, and a type string that is not listed or differs in case makes get return
     * null.
     */
    public static final HashMap<String, String> labelsByType = new HashMap<>();

    // Lookup table of coupon type to UI label
    static {
        labelsByType.put("Money Off Coupons", moneyOffLabel);
        labelsByType.put("Deals of the Week", moneyOffLabel);
        labelsByType.put("Sales", salesLabel);
        labelsByType.put("Free Shipping", freeShippingLabel);
        labelsByType.put("Exclusive Offers", exclusiveOffersLabel);
        labelsByType.put("Free Gifts", freeGiftsLabel);
        labelsByType.put("Limited Time Offers", limitedTimeLabel);
        labelsByType.put("Store Wide", storeWideLabel);
        labelsByType.put("Department", departmentLabel);
        labelsByType.put("Product", productLabel);
        labelsByType.put("Store Sales", storeSalesLabel);
    }

    public long couponId;
    public String couponCode;
    public String description;
    public long expires;
    public long storeId;
    public String type;
    public String productImageUrl;
    public int score;
    public String scope;
    /**
     * The populate methods leave this unchanged; it is null until bind or setStore attaches a
     * store.
     */
    public StoreModel store;

    /**
     * Leaves numbers at 0 and references at null, for callers that fill the model later through
     * bind or a populate method.
     */
    public CouponModel() {

    }

    public CouponModel(Coupon coupon) {
        populateFrom(coupon);
    }

    public CouponModel(CouponEntity couponEntity) {
        populateFromEntity(couponEntity);
    }

    /**
     * From a stored ActiveAndroid coupon row; null numbers become 0.
     */
    public CouponModel(CouponDbModel dbModel) {
        populateFromDb(dbModel.getCouponId(), dbModel.getStoreId(), dbModel.getCode(), dbModel.getDescription(),
                dbModel.getExpires(), dbModel.getType(), dbModel.getScore(), dbModel.getScope());
    }

    /**
     * Applies the same null-to-zero mapping as the CouponDbModel constructor, here to a
     * SecondaryCouponDbModel.
     */
    public CouponModel(SecondaryCouponDbModel dbModel) {
        populateFromDb(dbModel.getCouponId(), dbModel.getStoreId(), dbModel.getCode(), dbModel.getDescription(),
                dbModel.getExpires(), dbModel.getType(), dbModel.getScore(), dbModel.getScope());
    }

    /**
     * Boxed numbers may arrive null and are unboxed only after the null check, since unboxing null
     * would throw; strings are copied as they are, null included.
     */
    private void populateFromDb(Long couponId, Long storeId, String code, String description, Long expires,
                                String type, Integer score, String scope) {
        this.couponId = couponId == null ? 0 : couponId;
        this.storeId = storeId == null ? 0 : storeId;
        this.couponCode = code;
        this.description = description;
        this.expires = expires == null ? 0 : expires;
        this.type = type;
        this.score = score == null ? 0 : score;
        this.scope = scope;
    }

    /**
     * A null argument leaves the model unchanged. Otherwise the shared Coupon fields are copied
     * first, then productImageUrl, which populateFrom does not set.
     */
    public final void populateFromFec(CouponFEC coupon) {
        if (coupon != null) {
            populateFrom(coupon);
            // Add the FEC field
            productImageUrl = coupon.getProductImageUrl();
        }
    }

    /**
     * store_id comes from the storeId field rather than getStoreId. store_name and store_trackable
     * come from the attached store, so they are null and false when none is set.
     */
    public Bundle toBundle(TrackingData trackingData) {
        Bundle bundle = new Bundle();
        bundle.putLong("coupon_id", couponId);
        bundle.putString("coupon_code", couponCode);
        bundle.putString("coupon_description", description);
        bundle.putLong("store_id", storeId);
        bundle.putString("store_name", getStoreName());
        bundle.putBoolean("store_trackable", isStoreTrackable());
        bundle.putSerializable("tracking_data", trackingData);
        return bundle;
    }

    /**
     * trackingData must not be null, because its screen id is read directly. The bundle is built
     * by toBundle, and the event uses animation type 1 like the other launch events here.
     */
    public LaunchFragmentEvent createBrowseEvent(TrackingData trackingData) {
        LaunchFragmentEvent event = new LaunchFragmentEvent(BrowseFragment.class, toBundle(trackingData), trackingData.getScreenId());
        event.setAnimationType(1);
        return event;
    }

    public String getStoreImageUrl() {
        return store != null ? store.getCashBackSummary() : null;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Passes the raw expires value to ExpirationHelper; database rows with a null expiry reach it
     * as 0.
     */
    public String getExpirationText() {
        return ExpirationHelper.formatExpiresOn(expires);
    }

    /**
     * Maps the label from getTypeName back to a Type by a case-insensitive scan in declaration
     * order and returns the first match's index. Example: storeId 10, type null and scope
     * "Department" give the department label and index 1. An empty name or no match gives OTHER's
     * index, 5.
     */
    public int getTypeId() {
        String famType = getTypeName();
        if (!TextUtils.isEmpty(famType)) {
            for (Type type: Type.values()) {
                if(famType.equalsIgnoreCase(type.getName())) {
                    return type.getIndex();
                }
            }
        }

        return Type.OTHER.getIndex();
    }

    public int getScore() {
        return score;
    }

    public String getStoreUrl() {
        return store != null ? store.getCurrentCashBack() : null;
    }

    public String getFormattedDescription() {
        return StringHelper.removeTrailingPeriod(description);
    }

    /**
     * Checks run in a fixed order and the first match wins: store id first, then the free-shipping
     * test on the label mapped from type, then scope compared ignoring case. FREE_SHIPPING is
     * chosen only when labelsByType.get(type) itself reads "Free Shipping", ignoring case.
     * Example: storeId 10, type null and scope "store wide" give the sitewide label, while storeId
     * 2524 gives OTHER whatever the type or scope.
     */
    public String getTypeName() {
        if(storeId <= 0 || storeId == 2524) {
            // Store ids that are not positive or equal to 2524 always get the generic type
            return Type.OTHER.getName();
        }
        else if( type != null && "Free Shipping".equalsIgnoreCase(labelsByType.get(type))) {
            return Type.FREE_SHIPPING.getName();
        }
        else if( scope == null) {
            return Type.OTHER.getName();
        }
        else if( "Store Wide".equalsIgnoreCase(scope)) {
            return Type.SITEWIDE_SALE.getName();
        }
        else if("Department".equalsIgnoreCase(scope)) {
            return Type.DEPARTMENT_SALE.getName();
        }
        else if("Product".equalsIgnoreCase(scope)) {
            return Type.PRODUCT_SALE.getName();
        }
        else {
            return Type.OTHER.getName();
        }
    }

    public Reward getStoreReward() {
        return store != null ? store.getSecondaryReward() : null;
    }

    /**
     * Uses the EXTRA_STORE_ID and EXTRA_STORE_NAME keys, not toBundle's store_id and store_name.
     * The id comes through getStoreId, so the attached store's id takes precedence.
     */
    public final Bundle createStoreBundle(TrackingData trackingData) {
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_STORE_ID", getStoreId());
        bundle.putString("EXTRA_STORE_NAME", getStoreName());
        bundle.putSerializable("tracking_data", trackingData);
        return bundle;
    }

    public LaunchFragmentEvent createStoreCouponsEvent(TrackingData currentTrackingData){
        LaunchFragmentEvent event = new LaunchFragmentEvent(StoreCouponsFragment.class, createStoreBundle(currentTrackingData), currentTrackingData.getScreenId());
        event.setAnimationType(1);
        return event;
    }

    /**
     * With no store attached, the fallback bundle's store_name is always null because getStoreName
     * needs a store, and store_id is the coupon's own storeId. currentTrackingData must not be
     * null on either path.
     */
    public LaunchFragmentEvent createStoreDetailEvent(TrackingData currentTrackingData) {
        if (store != null) {
            // Launching StoreDetailFragment with store data if available
            return store.buildStoreDetailEvent(currentTrackingData);
        } else {
            // Launching StoreDetailFragment with store minimal info
            Bundle bundle = new Bundle();
            bundle.putLong("store_id", getStoreId());
            bundle.putString("store_name", getStoreName());
            bundle.putSerializable("tracking_data", currentTrackingData);
            LaunchFragmentEvent event = new LaunchFragmentEvent(StoreDetailFragment.class, bundle, currentTrackingData.getScreenId());
            event.setAnimationType(1);
            return event;
        }
    }

    public long getStoreId() {
        return store != null ? store.getStoreId() : storeId;
    }

    public StoreModel getStore() {
        return store;
    }

    public String getStoreName() {
        return store != null ? store.getStoreName() : null;
    }

    public Reward getStoreBonusReward() {
        return store != null ? store.getBaseReward() : null;
    }

    public String getStoreSlug() {
        return store != null ? store.getStoreCategory() : null;
    }

    /**
     * Returns false for both a null and an empty code.
     */
    public boolean hasCode() {
        return !TextUtils.isEmpty(couponCode);
    }

    /**
     * Exact, case-sensitive match on the raw type string, unlike the case-insensitive scope tests
     * in getTypeName.
     */
    public boolean isExclusiveOffer() {
        return "Exclusive Offers".equals(type);
    }

    public boolean isStoreTrackable(){
        return store != null && store.isCashBackAvailable();
    }

    /**
     * A null argument leaves the model unchanged. Otherwise all eight coupon fields are
     * overwritten, while productImageUrl and store keep their current values.
     */
    public void populateFrom(Coupon couponDto) {
        if (couponDto != null) {
            this.couponId = couponDto.getCouponId();
            this.storeId = couponDto.getStoreId();
            this.couponCode = couponDto.getCouponCode();
            this.description = couponDto.getDescription();
            this.expires = couponDto.getExpires();
            this.type = couponDto.getType();
            this.score = couponDto.getScore();
            this.scope = couponDto.getScope();
        }
    }

    /**
     * The instanceof test routes CouponFEC through populateFromFec so that productImageUrl is
     * filled too. The store is set only for a non-null coupon, so bind(null, store) changes
     * nothing, while a null store with a valid coupon clears any earlier store.
     */
    public void bind(Coupon coupon, StoreModel store) {
        if (coupon != null) {
            if (coupon instanceof CouponFEC) {
                populateFromFec((CouponFEC) coupon);
            } else {
                populateFrom(coupon);
            }
            setStore(store);
        }
    }

    public void setStore(StoreModel store) {
        this.store = store;
    }

    /**
     * Expiry and score are null-checked before unboxing. Id, store id, code, description, type and
     * scope are assigned exactly as the entity returns them.
     */
    public final void populateFromEntity(CouponEntity couponEntity) {
        if (couponEntity != null) {
            couponId = couponEntity.getCouponId();
            storeId = couponEntity.getStoreId();
            couponCode = couponEntity.getCode();
            description = couponEntity.getDescription();
            expires = couponEntity.getExpires() == null ? 0 : couponEntity.getExpires();
            type = couponEntity.getType();
            score = couponEntity.getScore() == null ? 0 : couponEntity.getScore();
            scope = couponEntity.getScope();
        }
    }

    /**
     * Index values 0 to 5 follow declaration order, so getIndex equals ordinal() for every
     * constant. Each label is one of the class's static label strings.
     */
    public enum Type {
        SITEWIDE_SALE(storeWideLabel, 0),
        DEPARTMENT_SALE(departmentLabel, 1),
        FREE_SHIPPING(freeShippingLabel, 2),
        FREE_GIFTS(freeGiftsLabel, 3),
        PRODUCT_SALE(productLabel, 4),
        OTHER(otherLabel, 5);

        public int index;
        public String label;

        Type(String label, int index) {
            this.index = index;
            this.label = label;
        }

        /**
         * Returns a new array in declaration order on each call, so a caller may change it without
         * affecting other callers.
         */
        public static Type [] getAll() {
            return new Type[] {
                    SITEWIDE_SALE,
                    DEPARTMENT_SALE,
                    FREE_SHIPPING,
                    FREE_GIFTS,
                    PRODUCT_SALE,
                    OTHER
            };
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return label;
        }
    }
}
