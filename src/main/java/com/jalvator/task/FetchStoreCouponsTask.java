/*
 * Fetches one store's coupons for the user's target set and reports the result on the Otto bus.
 * The callback dispatches to three overridable hooks: postFailure, postNoContent and
 * onCouponsReceived. FetchStoreCouponByCouponCodeTask replaces these hooks. The default
 * onCouponsReceived caches the coupons, sorts them by scope and posts them as CouponModel objects.
 */
package com.jalvator.task;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.Coupon;
import com.jalvator.api.responses.StoreCouponsListResponse;
import com.jalvator.cache.CouponModelManager;
import com.jalvator.data.CouponModel;
import com.jalvator.data.UserAccount;
import com.jalvator.service.BaseService;
import com.jalvator.util.ArrayHelper;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class FetchStoreCouponsTask extends BaseService {

    public static class FetchStoreCouponsSucceededEvent {
        public List<CouponModel> coupons;

        public FetchStoreCouponsSucceededEvent(List<CouponModel> coupons) {
            this.coupons = coupons;
        }

        public List<CouponModel> getCoupons() {
            return coupons;
        }
    }

    public static class FetchStoreCouponsNoContentEvent {
    }

    public static class FetchStoreCouponsFailedEvent {
    }

    @Override
    public void run(Object... args) {
        // Exactly one argument is required; anything else throws before a request is sent.
        if (args == null || args.length != 1) {
            throw new IllegalArgumentException("Only supports fetching coupons for one store at a time");
        }

        long storeId = (Long) args[0];

        // create the call to fetch coupons...
        call = JalvatorUpdatedApis.getTunerApiFEC().storeCoupons(storeId, UserAccount.getInstance().getTargetSetPreference());
        call.enqueue(new BaseCallBack<StoreCouponsListResponse>() {

            @Override
            public void onCallBackSuccess(Call<StoreCouponsListResponse> call, Response<StoreCouponsListResponse> response) {
                StoreCouponsListResponse storeCouponsListResponse = response.body();
                // A missing body counts as a failure, while an empty coupon array counts as no
                // content.
                if (storeCouponsListResponse != null) {
                    Coupon[] coupons = storeCouponsListResponse.getCoupons();
                    if (!ArrayHelper.isArrayEmpty(coupons)) {
                        onCouponsReceived(coupons);
                    } else {
                        postNoContent();
                    }
                } else {
                    postFailure();
                }
            }

            @Override
            public void onCallBackFailure(Call<StoreCouponsListResponse> call, Response<StoreCouponsListResponse> response, Throwable t) {
                postFailure();
            }
        });
    }

    public void postFailure() {
        BusProvider.post(new FetchStoreCouponsFailedEvent());
    }

    public void onCouponsReceived(Coupon[] coupons) {
        // Coupons are cached in server order, before sortCoupons reorders the array.
        CouponModelManager.putCoupons(coupons);
        // sortCoupons sorts this same array in place and returns it.
        List<CouponModel> couponModels = CouponModelManager.convertCoupons(sortCoupons(coupons));
        BusProvider.post(new FetchStoreCouponsSucceededEvent(couponModels));
    }

    public void postNoContent() {
        BusProvider.post(new FetchStoreCouponsNoContentEvent());
    }

    /**
     * Orders coupons by scope in descending order, ignoring case. A null scope counts as the empty
     * string and so ends up last. Example: the scopes "Store", null and "category" sort to
     * "Store", "category", null.
     */
    public final Coupon[] sortCoupons(Coupon[] coupons) {

        Comparator<Coupon> couponComparator = new Comparator<Coupon>() {
            @Override
            public int compare(Coupon coupon1, Coupon coupon2) {

                String scope1 = (coupon1.getScope() == null) ? "" : coupon1.getScope().toLowerCase();
                String scope2 = (coupon2.getScope() == null) ? "" : coupon2.getScope().toLowerCase();

                // For reverse order, compare scope2 with scope1 instead
                return scope2.compareTo(scope1);
            }

        };

        // If sorting throws IllegalArgumentException, the error is logged and the array is
        // returned in whatever order it has at that point.
        try {
            Arrays.sort(coupons, couponComparator);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Unable to sort coupons");
        }

        return coupons;
    }
}
