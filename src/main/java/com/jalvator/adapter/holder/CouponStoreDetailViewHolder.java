/*
 * Extends the coupon row holder with a card layout, a store name text and an action button. The
 * superclass constructor binds the shared coupon views first, and any lookup that finds nothing
 * leaves its field null.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.jalvator.R;
import com.jalvator.widget.HollowTenantButton;

public class CouponStoreDetailViewHolder extends CouponViewHolder {

    public View cardLayout;
    public HollowTenantButton actionButton;
    public TextView storeNameTextView;

    public CouponStoreDetailViewHolder(View itemView) {
        super(itemView);
        cardLayout = itemView.findViewById(2131362912);
        storeNameTextView = (TextView) itemView.findViewById(R.id.storename_textview);
        actionButton = (HollowTenantButton) itemView.findViewById(2131362914);
    }

}
