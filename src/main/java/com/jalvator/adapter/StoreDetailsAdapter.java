/*
 * Shared base for store-detail coupon lists. It binds each coupon row: the cash-back text with the
 * store image, title and details, description, an expiration line shown only for exclusive offers,
 * and the shop button. Label binding, browse clicks and sorting are left to subclass hooks.
 * notifyDataSetChanged sorts before the refresh, so positions captured in click handlers match the
 * sorted list. It also declares event types whose coupon field is public and is set directly after
 * construction.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.adapter.holder.CouponStoreDetailViewHolder;
import com.jalvator.adapter.holder.MultiColumnListViewHolder;
import com.jalvator.data.CouponModel;
import com.jalvator.data.StoreModel;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;

public abstract class StoreDetailsAdapter extends CouponListAdapter {

    @Override
    public void bindItemView(ViewGroup parent, final int position, MultiColumnListViewHolder holder) {
        // The cast only works when the row was built with the holder type that getViewHolderClass
        // reports; any other holder throws ClassCastException.
        CouponStoreDetailViewHolder viewHolder = (CouponStoreDetailViewHolder) holder;

        // Assumes every item in the list is a CouponModel.
        final CouponModel item = (CouponModel) getItem(position);

        setTextWithIcon(viewHolder.cashBackTextView, item.getStoreImageUrl(), true);

        TenantHelper.setSecondaryTextColor(viewHolder.cashBackTextView);

        bindCouponView(item, viewHolder.titleTextView, viewHolder.detailsLayout);

        viewHolder.descriptionTextView.setText(item.description);
        viewHolder.expirationTextView.setText(item.getExpirationText());

        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX. Applied
        // in the default SP unit, it would be scaled a second time.
        viewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, JalvatorApp.getInstance().getResources().getDimension(R.dimen.jalvator_normal_fontsize));
        viewHolder.expirationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, JalvatorApp.getInstance().getResources().getDimension(R.dimen.jalvator_smaller_fontsize));

        // show/hide expiration text if this coupon is exclusive
        viewHolder.expirationTextView.setVisibility(item.isExclusiveOffer() ? View.VISIBLE : View.GONE);

        // The store may be null. It is still handed to the shop button, and only the native-app
        // check below guards against null.
        StoreModel store = item.getStore();

        viewHolder.shopButton.setStoreModel(store);
        // The lambda captures the position and item of this bind; a recycled row gets a new
        // listener when it is rebound.
        viewHolder.shopButton.setOnClickListener(v -> dispatchBrowseClick(position, item, v));

        // Only stores that can open their native app get the shop-now label here.
        if (store != null && store.canOpenNativeApp()) {
            viewHolder.shopButton.setText(StringHelper.getString(R.string.app_content_shopNow));
        }

        // Runs last, once every other field of the row is bound.
        this.bindCouponLabel(position, viewHolder);
    }

    /**
     * Hook called at the end of bindItemView; StoreCouponsAdapter overrides it to show or hide the
     * label card.
     */
    public void bindCouponLabel(final int position, final CouponStoreDetailViewHolder viewHolder) {
        // implemented by subclasses
        throw null;
    }

    @Override
    public Class<? extends MultiColumnListViewHolder> getViewHolderClass() {
        return CouponStoreDetailViewHolder.class;
    }

    @Override
    public void loadMargins() {
        /* there should not be any margins between coupons */
        horizontalMargin = verticalMargin = 0;
    }

    /**
     * Final, so subclasses change click behaviour through onCouponBrowseClicked; the context comes
     * from the clicked view.
     */
    public final void dispatchBrowseClick(int position, CouponModel coupon, View v) {
        onCouponBrowseClicked(v.getContext(), position, coupon);
    }

    public void onCouponBrowseClicked(Context c, int position, final CouponModel coupon) {
        // implemented by subclasses
        throw null;
    }

    /**
     * Hook called from notifyDataSetChanged before the list refreshes.
     */
    public void sortCoupons() {
        // implemented by subclasses
        throw null;
    }

    /**
     * Has no constructor; senders assign the public coupon field after creating it.
     */
    public static final class StoreSeeCouponsClickedEvent {

        public CouponModel coupon;

        public CouponModel getCoupon() {
            return coupon;
        }
    }

    public static final class StoreDetailsBrowseClickedEvent {
        public CouponModel coupon;

        public CouponModel getCoupon() {
            return coupon;
        }
    }

    public static final class StoreDetailsCouponLayoutClickedEvent {
        public CouponModel coupon;

        public CouponModel getCoupon() {
            return coupon;
        }
    }

    /**
     * Marker event that carries no data.
     */
    public static class ProductShowMoreButtonClickedEvent {
    }

    @Override
    public void notifyDataSetChanged() {
        // Sorting has to come first so the views are rebound against the reordered items.
        sortCoupons();
        super.notifyDataSetChanged();
    }
}
