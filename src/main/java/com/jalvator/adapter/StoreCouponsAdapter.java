/*
 * Coupon list for a store's details screen. It inflates the coupon row layout, keeps coupons
 * sorted with CouponsComparator and posts browse clicks to RxEventBus as a
 * StoreCouponsBrowseClickedEvent. Section labels live in labelsByPosition, keyed by adapter
 * position. The shared binding in StoreDetailsAdapter calls bindCouponLabel for each row. The
 * parent sorts inside notifyDataSetChanged, so label keys must refer to positions after sorting.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.R;
import com.jalvator.adapter.holder.CouponStoreDetailViewHolder;
import com.jalvator.data.CouponModel;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.comparator.CouponsComparator;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class StoreCouponsAdapter extends StoreDetailsAdapter {

    /**
     * Maps an adapter position to a header label, kept in key order. Nothing in this class adds
     * entries, and a position with no entry gets its label card hidden.
     */
    public Map<Integer, String> labelsByPosition = new TreeMap<>();

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_store_detail_item, parent, false);
        // Stores a CouponStoreDetailViewHolder in the tag, the same class that getViewHolderClass
        // reports and that bindItemView casts to.
        v.setTag(new CouponStoreDetailViewHolder(v));
        return v;
    }

    @Override
    public void sortCoupons() {
        // Sorts items in place. notifyDataSetChanged calls this before every refresh, so positions
        // used while binding refer to sorted order.
        Collections.sort(items, new CouponsComparator());
    }

    @Override
    public void onCouponBrowseClicked(Context c, final int position, final CouponModel coupon) {
        // Only the coupon travels in the event; the context and position are dropped.
        RxEventBus.post(new StoreCouponsBrowseClickedEvent(coupon));
    }

    public static final class StoreCouponsBrowseClickedEvent {
        public final CouponModel coupon;

        public StoreCouponsBrowseClickedEvent(CouponModel coupon) {
            this.coupon = coupon;
        }

        public CouponModel getCoupon() {
            return coupon;
        }
    }

    @Override
    public void bindCouponLabel(final int position, final CouponStoreDetailViewHolder viewHolder) {
        // Uses containsKey, so an entry mapped to null still shows the card, with null text.
        boolean hasLabel = labelsByPosition.containsKey(position);
        // Visibility is set on every bind because rows are recycled. GONE, unlike INVISIBLE, makes
        // unlabeled rows take no space.
        viewHolder.cardLayout.setVisibility(hasLabel ? View.VISIBLE : View.GONE);
        if (hasLabel) {
            String label = labelsByPosition.get(position);
            viewHolder.storeNameTextView.setText(label);
        }
    }

}
