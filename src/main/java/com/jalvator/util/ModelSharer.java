/*
 * Turns one shareable model into a title, a link and a message. The constructor checks login
 * first; when the user is logged out it posts an error snackbar and leaves all three fields null,
 * otherwise resolveModelType maps the model's class to a ModelType and the buildTitle, buildLink
 * and buildMessage switches route to the per-type builders. isComplete tells callers whether all
 * three were filled before they use getShareText, which concatenates message and link.
 */
package com.jalvator.util;

import android.text.TextUtils;

import com.jalvator.api.EndpointManager;
import com.jalvator.api.model.ProductModel;
import com.jalvator.data.CouponModel;
import com.jalvator.data.ReferModel;
import com.jalvator.data.StoreModel;
import com.jalvator.data.TierCoupon;
import com.jalvator.data.UserAccount;
import com.jalvator.event.ShowSnackbarEvent;

public final class ModelSharer {
    public String title;
    public String link;
    public String message;

    /**
     * A model of an unsupported class makes the constructor throw IllegalArgumentException, but
     * only for a logged-in user, since the login check returns before resolveModelType runs.
     */
    public ModelSharer(Object model, int referralAppTypeOrdinal) {
        if(ensureLoggedIn()) return;

        ModelType modelType = resolveModelType(model);
        this.title = buildTitle(modelType, model, referralAppTypeOrdinal);
        this.link = buildLink(modelType, model, referralAppTypeOrdinal);
        this.message = buildMessage(modelType, model, referralAppTypeOrdinal);
    }

    public final String getDomainUrl() {
        // The link builders use this string as a String.format pattern, passing a store identifier
        // as the first argument and a referral token as the second.
        return EndpointManager.getInstance().getRebatesDomain() + StringHelper.getString(2131953343);
    }

    public final String buildCouponMessage(CouponModel coupon) {
        if(hasCouponValue(coupon)) {
            // Special stores get a template without the coupon's formatted description; other
            // stores get description, store name and store URL.
            if(StoreModel.isSpecialStore(coupon.getStoreId())) {
                return StringHelper.getString(2131953278, coupon.getStoreName(), coupon.getStoreUrl());
            } else {
                return StringHelper.getString(2131953337, coupon.getFormattedDescription(), coupon.getStoreName(), coupon.getStoreUrl());
            }
        }
        // Reached when the coupon has no store; the template receives the raw description field
        // and the shared default text.
        return StringHelper.getString(2131953338, coupon.description, StringHelper.getDefaultText());
    }

    public final String buildTierCouponMessage(TierCoupon tierCoupon) {
        return tierCoupon.getDescription();
    }

    public final String buildCouponTitle(CouponModel coupon) {
        int toReturnId;
        // Store id 2524 selects an alternative title resource; it matters only for a coupon whose
        // store is set and not special, since the other branches never read toReturnId.
        if(coupon.getStoreId() == 2524){
            toReturnId = 2131953341;
        } else {
            toReturnId = 2131953339;
        }
        if(hasCouponValue(coupon)) {
            if(StoreModel.isSpecialStore(coupon.getStoreId())) {
                return StringHelper.getString(2131953279, coupon.getStoreUrl(), StringHelper.getDefaultText());
            }else {
                return StringHelper.getString(toReturnId, coupon.getStoreName(), coupon.getStoreUrl(), StringHelper.getDefaultText());
            }
        }
        return StringHelper.getStringWithDefaultText(2131953340);
    }

    public final String buildTierCouponTitle(TierCoupon tierCoupon) {
        return tierCoupon.getDescription();
    }

    public final boolean hasCouponValue(CouponModel coupon) {
        // A coupon counts as having a value only when its store field is set; message, title and
        // link all branch on this.
        return coupon.store != null;
    }

    public final String buildCouponLink(CouponModel coupon) {
        if(hasCouponValue(coupon)) {
            // Needs a loaded account to supply the formatted referral token; a coupon without a
            // store falls back to the generic referral link instead.
            return String.format(getDomainUrl(), coupon.getStoreSlug(), UserAccount.getInstance().loadAccountCopy().getReferralTokenFormatted());
        }
        return ReferralHelper.INSTANCE.getReferralLink();
    }

    public final String buildTierCouponLink(TierCoupon tierCoupon) {
        UserAccount account = UserAccount.getInstance().loadAccountCopy();
        // With no account copy the link is null, which makes isComplete return false. The
        // unformatted referral token fills the second argument here.
        if (account == null) return null;
        return String.format(getDomainUrl(), tierCoupon.getStoreUrlName(), account.getReferralToken());
    }

    public String getNotLoggedInMessage() {
        return StringHelper.getString(2131953342);
    }

    public String getShareText() {
        return message + link;
    }

    /**
     * Returns true when the user is logged out, after posting an error-styled snackbar built from
     * the same string resource as getNotLoggedInMessage; false lets sharing proceed.
     */
    public final boolean ensureLoggedIn() {
        if(!UserAccount.getInstance().isLoggedIn()) {
            RxEventBus.post(new ShowSnackbarEvent(new Snack.Builder(2131953342).
                    setStyle(Snack.Style.ERROR).
                    build())
            );
            return true;
        }
        return false;
    }

    public final boolean hasStore(ProductModel productModel) {
        return productModel.getStoreModel() != null;
    }

    public final String buildProductMessage(ProductModel productModel) {
        String toReturn;
        // With a store the message also carries the store name and cash-back share text; without
        // one it has only product name, price and default text.
        if (hasStore(productModel)) {
            toReturn = StringHelper.getString(2131953345, productModel.getProductName(), productModel.getPriceText(),
                    productModel.getStoreName(), productModel.getCashBackShareText(), StringHelper.getDefaultText());
        } else {
            toReturn = StringHelper.getString(2131953346, productModel.getProductName(), productModel.getPriceText(), StringHelper.getDefaultText());
        }
        return toReturn;
    }

    public final String buildProductTitle(ProductModel productModel) {
        return StringHelper.getString(2131953347, productModel.getProductName(), productModel.getPriceText(), StringHelper.getDefaultText());
    }

    public final String buildProductLink(ProductModel productModel) {
        if (hasStore(productModel)) {
            String productUrl = String.format(getDomainUrl(), productModel.getStoreUrlName(),
                    UserAccount.getInstance().loadAccountCopy().getReferralTokenFormatted());

            return productUrl;
        }
        return ReferralHelper.INSTANCE.getReferralLink();
    }

    public final String buildStoreMessage(StoreModel storeModel) {
        if (StoreModel.isSpecialStore(storeModel.getStoreId())) {
            return StringHelper.getString(2131953280, storeModel.getStoreName(), storeModel.getCurrentCashBack());
        } else {
            return StringHelper.getString(2131953348, storeModel.getCurrentCashBack(), storeModel.getStoreName());
        }
    }

    public final String buildStoreTitle(StoreModel storeModel) {
        return StringHelper.getString(2131953349, storeModel.getCurrentCashBack(), storeModel.getStoreName(), StringHelper.getDefaultText());
    }

    public final String buildStoreLink(StoreModel storeModel) {
        return String.format(getDomainUrl(), storeModel.storeCategory, UserAccount.getInstance().loadAccountCopy().getReferralTokenFormatted());
    }

    public boolean isComplete() {
        // TextUtils.isEmpty treats null as empty, so a logged-out instance or a null tier-coupon
        // link is reported incomplete.
        return !TextUtils.isEmpty(message) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(link);
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public enum ModelType {
        /**
         * allValues returns a new array of the five constants in declaration order; a constant
         * added to the enum needs adding there and a case in each of the three build switches.
         */
        COUPON, LYFT_COUPON, PRODUCT, STORE, REFER_A_FRIEND;
        public static ModelType[] allValues(){return new ModelType[]{COUPON, LYFT_COUPON, PRODUCT, STORE, REFER_A_FRIEND};}
    }

    public ModelType resolveModelType (Object o) {
        // A null model matches no instanceof test and falls through to the exception.
        if(o instanceof CouponModel) { return ModelType.COUPON;
        } else if(o instanceof TierCoupon){ return ModelType.LYFT_COUPON;
        } else if(o instanceof ProductModel) { return ModelType.PRODUCT;
        } else if(o instanceof StoreModel) { return ModelType.STORE;
        } else if( o instanceof ReferModel) { return ModelType.REFER_A_FRIEND;
        } else {
            throw new IllegalArgumentException("Only CouponModel, TierCoupon, ProductModel, StoreModel, and ReferModel are supported.");
        }
    }

    public final String buildMessage(ModelType modelType, Object model, int referralAppTypeOrdinal) {
        switch (modelType) {
            case COUPON:
                return buildCouponMessage((CouponModel) model);
            case LYFT_COUPON:
                return buildTierCouponMessage((TierCoupon) model);
            case PRODUCT:
                return buildProductMessage((ProductModel) model);
            case STORE:
                return buildStoreMessage((StoreModel) model);
            case REFER_A_FRIEND:
                // The only builder that reads referralAppTypeOrdinal; ReferModel picks the message
                // text from it.
                return ((ReferModel)model).getMessageForType(referralAppTypeOrdinal);
            // Each ModelType constant has a case here, so this default is reached only if a
            // constant is added without one; the same holds for the other two switches.
            default:
                throw new IllegalArgumentException("I should have already thrown an argument, something is wrong.");
        }
    }

    public final String buildTitle(ModelType modelType, Object model, int referralAppTypeOrdinal) {
        switch (modelType) {
            case COUPON:
                return buildCouponTitle((CouponModel) model);
            case LYFT_COUPON:
                return buildTierCouponTitle((TierCoupon) model);
            case PRODUCT:
                return buildProductTitle((ProductModel) model);
            case STORE:
                return buildStoreTitle((StoreModel) model);
            case REFER_A_FRIEND:
                return ((ReferModel) model).getShareTitle();
            default:
                throw new IllegalArgumentException("I should have already thrown an argument, something is wrong.");
        }
    }

    public final String buildLink(ModelType modelType, Object model, int referralAppTypeOrdinal) {
        switch (modelType) {
            case COUPON:
                return buildCouponLink((CouponModel) model);
            case LYFT_COUPON:
                return buildTierCouponLink((TierCoupon) model);
            case PRODUCT:
                return buildProductLink((ProductModel) model);
            case STORE:
                return buildStoreLink((StoreModel) model);
            case REFER_A_FRIEND:
                return ((ReferModel) model).getReferralLink();
            default:
                throw new IllegalArgumentException("I should have already thrown an argument, something is wrong.");
        }
    }
}
