/*
 * Keeps an in-memory, static view of coupons: a map from coupon id to model, the ordered ids of
 * hot-deal coupons, known coupon codes per store, and filter ids. sync reloads the map and
 * hot-deal ids from the local coupon and campaign coupon repositories, while the put and update
 * methods add to the current map in place. findCoupon and getHotDealsCoupons read that state,
 * joining coupons with StoreModelManager's stores, and sortCoupons orders results, using
 * FavoriteModelManager's favorite ids for one order.
 */
package com.jalvator.cache;

import android.text.TextUtils;

import com.jalvator.api.responses.Coupon;
import com.jalvator.api.responses.Reward;
import com.jalvator.data.CouponModel;
import com.jalvator.data.StoreModel;
import com.jalvator.feature.coupon.CouponLocalRepository;
import com.jalvator.feature.coupon.compaign.CampaignCouponLocalRepository;
import com.jalvator.feature.coupon.compaign.CampaignCouponModel;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RewardHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public final class CouponModelManager {
    /**
     * Null until reset or sync installs a map; putCoupon and updateHotDealsCoupons read it without
     * a null check, so one of those must run first.
     */
    public static AtomicReference<Map<Long, CouponModel>> couponMap = new AtomicReference<>();
    /**
     * Maps buildCouponKey(storeId, code) to the code; reset leaves it untouched.
     */
    public static Map<String, String> couponCodeByKey = new HashMap<>();
    public static long filterCouponId;
    /**
     * 0 until set; reset puts -1 here.
     */
    public static long filterStoreId;
    /**
     * The order of ids here is the order getHotDealsCoupons follows before sorting.
     */
    public static AtomicReference<List<Long>> hotDealsCouponIds = new AtomicReference<>();
    /**
     * reset replaces it with a new empty set.
     */
    public static Set<Long> couponIdSet = new HashSet<>();

    /**
     * Adds or replaces by couponId in the current map, without the lock that putCoupons takes.
     */
    public static void putCoupon(CouponModel couponModel) {
        if (couponModel != null) {
            Map<Long, CouponModel> coupons = couponMap.get();
            coupons.put(couponModel.couponId, couponModel);
            couponMap.set(coupons);
        }
    }

    public static void putCoupons(Coupon[] coupons) {
        if (coupons != null && coupons.length > 0) {
            Map<Long, CouponModel> couponsById = couponMap.get();
            if (couponsById != null) {
                // Locks on the map object itself while inserting; readers that do not lock on it
                // can still see it mid-update.
                synchronized (couponsById) {
                    for (Coupon coupon : coupons) {
                        couponsById.put(coupon.getCouponId(), new CouponModel(coupon));
                    }
                }
                // Sets the same map object back, so the map is changed in place, not copied.
                couponMap.set(couponsById);
            }
        }
    }

    public static List<CouponModel> convertCoupons(Coupon[] coupons) {
        return convertCouponsWithStores(coupons, true);
    }

    /**
     * Keeps only coupons whose store StoreModelManager reports as available, binding each to the
     * entry for its store id in the full store map.
     */
    public static List<CouponModel> convertCouponsWithStores(Coupon[] coupons, boolean withStores) {
        List<CouponModel> couponModels = new ArrayList<>();
        if (coupons != null && coupons.length > 0) {
            Map<Long, StoreModel> allStores = StoreModelManager.getAllStores();
            for (Coupon coupon : coupons) {
                long storeId = coupon.getStoreId();
                StoreModel availableStoreFromMap = StoreModelManager.getAvailableStoreFromMap(allStores, storeId);
                if (availableStoreFromMap != null) {
                    CouponModel couponModel = new CouponModel();
                    couponModel.bind(coupon, allStores.get(storeId));
                    couponModels.add(couponModel);
                }
            }
        }
        return couponModels;
    }

    public static void putCouponCode(long storeId, String couponCode) {
        couponCodeByKey.put(buildCouponKey(storeId, couponCode), couponCode);
    }

    public static long getFilterStoreId() {
        return filterStoreId;
    }

    /**
     * Linear search returning the first model, in map iteration order, whose code and store id
     * both match; null for an empty code, a missing map or no match.
     */
    public static CouponModel findCoupon(String couponCode, long storeId) {
        CouponModel couponModel;
        if (TextUtils.isEmpty(couponCode)) {
            return null;
        }
        Map<Long, CouponModel> coupons = couponMap.get();
        if (coupons == null) {
            return null;
        }
        Iterator<CouponModel> iterator = coupons.values().iterator();
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            couponModel = iterator.next();
        } while (couponModel == null || !couponCode.equals(couponModel.getCouponCode()) || couponModel.getStoreId() != storeId);
        return couponModel;
    }

    public static long getFilterCouponId() {
        return filterCouponId;
    }

    /**
     * Walks hot-deal ids in stored order and keeps a coupon only if it is in the map and its store
     * is available with cashback; the store is written onto the shared model, then the list is
     * sorted by sortType. Example: ids [7, 9] where coupon 9's store lacks cashback gives [7].
     */
    public static List<CouponModel> getHotDealsCoupons(int sortType) {
        Timber.d("getHotDealsCoupons");
        long currentTimeMillis = System.currentTimeMillis();
        List<CouponModel> hotDealsCoupons = new ArrayList<>();
        List<Long> couponIds = hotDealsCouponIds.get();
        if (couponIds != null && !couponIds.isEmpty()) {
            Map<Long, CouponModel> coupons = couponMap.get();
            if (coupons != null && !coupons.isEmpty()) {
                Map<Long, StoreModel> allStores = StoreModelManager.getAllStores();
                if (!allStores.isEmpty()) {
                    for (Long couponId : couponIds) {
                        if (coupons.containsKey(couponId)) {
                            CouponModel couponModel = coupons.get(couponId);
                            StoreModel availableStoreFromMap = StoreModelManager.getAvailableStoreFromMap(allStores, couponModel.storeId);
                            if (availableStoreFromMap != null && availableStoreFromMap.isCashBackAvailable()) {
                                couponModel.store = availableStoreFromMap;
                                hotDealsCoupons.add(couponModel);
                            }
                        }
                    }
                }
            }
        }
        Timber.d("*** accessTime: " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
        return sortCoupons(hotDealsCoupons, sortType);
    }

    /**
     * Store id, a colon, then the code. Example: code SAVE and store 10 give 10:SAVE.
     */
    public static String buildCouponKey(long storeId, String couponCode) {
        return storeId + ":" + couponCode;
    }

    /**
     * True only when the stored value equals the code; a null code throws.
     */
    public static boolean hasCouponCode(long storeId, String couponCode) {
        return couponCode.equals(couponCodeByKey.get(buildCouponKey(storeId, couponCode)));
    }

    /**
     * Replaces the coupon map, hot-deal ids and id set with empty ones and sets filterStoreId to
     * -1; couponCodeByKey and filterCouponId keep their values.
     */
    public static void reset() {
        Timber.d("reset");
        couponMap.set(new HashMap<>());
        hotDealsCouponIds.set(new ArrayList<>());
        couponIdSet = new HashSet<>();
        filterStoreId = -1;
    }

    // 0: favorite stores first, 1: by reward, 2: by store name
    public static List<CouponModel> sortCoupons(List<CouponModel> list, int sortType) {
        // Sort types 1 and 2 reorder the passed list in place and return it; any type other than
        // 0, 1 or 2 returns the list unchanged.
        if (sortType != 0) {
            if (sortType != 1) {
                if (sortType != 2) {
                    return list;
                }
                Collections.sort(list, new Comparator<CouponModel>() {
                    @Override
                    public int compare(CouponModel couponModel, CouponModel otherCouponModel) {
                        return StoreModel.compareNames(couponModel.getStoreName(), otherCouponModel.getStoreName());
                    }
                });
                return list;
            }
            Collections.sort(list, new Comparator<CouponModel>() {
                @Override
                public int compare(CouponModel couponModel, CouponModel otherCouponModel) {
                    // Prefers the bonus reward and falls back to the plain store reward on each
                    // side before comparing.
                    Reward storeBonusReward = couponModel.getStoreBonusReward();
                    if (storeBonusReward == null) {
                        storeBonusReward = couponModel.getStoreReward();
                    }
                    Reward otherStoreBonusReward = otherCouponModel.getStoreBonusReward();
                    if (otherStoreBonusReward == null) {
                        otherStoreBonusReward = otherCouponModel.getStoreReward();
                    }
                    return RewardHelper.compareRewards(storeBonusReward, otherStoreBonusReward);
                }
            });
            return list;
        }
        // Type 0 builds a new list with favorite-store coupons first and the others after, each
        // group in its original order. Example: favorites {5} and input [A store 3, B store 5, C
        // store 5] give [B, C, A].
        List<CouponModel> favoriteCoupons = new ArrayList<>();
        List<CouponModel> otherCoupons = new ArrayList<>();
        Set<Long> favoriteIds = FavoriteModelManager.getFavoriteIds();
        for (CouponModel couponModel : list) {
            if (favoriteIds.contains(couponModel.storeId)) {
                favoriteCoupons.add(couponModel);
            } else {
                otherCoupons.add(couponModel);
            }
        }
        favoriteCoupons.addAll(otherCoupons);
        return favoriteCoupons;
    }

    /**
     * Both steps replace their references with freshly built collections, so models added earlier
     * by putCoupon or putCoupons are dropped.
     */
    public static void sync() {
        Timber.d("sync");
        long currentTimeMillis = System.currentTimeMillis();
        syncCoupons();
        syncHotDeals();
        Timber.d("*** syncTime: " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
    }

    /**
     * Duplicate coupon ids from the repository keep the later model; when isCollectionEmpty
     * reports no coupons, an empty map is installed.
     */
    public static void syncCoupons() {
        Timber.d("syncCoupons");
        Map<Long, CouponModel> couponsById = new HashMap<>();
        List<CouponModel> allCoupons = CouponLocalRepository.getInstance().getAllCoupons();
        if (!ArrayHelper.isCollectionEmpty(allCoupons)) {
            for (CouponModel couponModel : allCoupons) {
                couponsById.put(couponModel.couponId, couponModel);
            }
            Timber.d("*** couponCount: " + allCoupons.size());
        }
        couponMap.set(couponsById);
    }

    /**
     * Ids keep the repository's order, which getHotDealsCoupons then follows.
     */
    public static void syncHotDeals() {
        Timber.d("syncHotDeals");
        List<Long> couponIds = new ArrayList<>();
        List<CampaignCouponModel> allCampaignCoupons = CampaignCouponLocalRepository.getInstance().getAllCampaignCoupons();
        if (!allCampaignCoupons.isEmpty()) {
            for (CampaignCouponModel campaignCoupon : allCampaignCoupons) {
                couponIds.add(Long.valueOf(campaignCoupon.getCouponId()));
            }
            Timber.d("*** couponCount: " + couponIds.size());
        }
        hotDealsCouponIds.set(couponIds);
    }

    public static void setFilterStoreId(long storeId) {
        filterStoreId = storeId;
    }

    public static void setFilterCouponId(long couponId) {
        filterCouponId = couponId;
    }

    /**
     * Writes each coupon into the current map, replacing models with the same id, and makes these
     * ids, in array order, the new hot-deal list; needs a non-null array and an installed map.
     */
    public static void updateHotDealsCoupons(Coupon[] coupons) {
        Timber.d("updateHotDealsCoupons");
        Map<Long, CouponModel> couponsById = couponMap.get();
        List<Long> couponIds = new ArrayList<>();
        for (Coupon coupon : coupons) {
            CouponModel couponModel = new CouponModel();
            couponModel.populateFrom(coupon);
            couponsById.put(coupon.getCouponId(), couponModel);
            couponIds.add(Long.valueOf(coupon.getCouponId()));
        }
        couponMap.set(couponsById);
        hotDealsCouponIds.set(couponIds);
    }
}
