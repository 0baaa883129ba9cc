/*
 * Binds the views of a coupon row with findViewById on the item view, and keeps the row view
 * through MultiColumnListViewHolder. A missing id leaves its field null instead of failing, while
 * a view of the wrong widget type makes the cast throw ClassCastException. Subclasses call this
 * constructor first and then look up their own extra views.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvator.R;
import com.jalvator.widget.ShopButtonView;

public class CouponViewHolder extends MultiColumnListViewHolder {

    public ViewGroup storeLayout;
    public ImageView storeLogoImageView;
    public TextView cashBackTextView;
    public TextView titleTextView;
    public LinearLayout detailsLayout;
    public TextView descriptionTextView;
    public TextView expirationTextView;
    public ShopButtonView shopButton;

    public CouponViewHolder(View itemView) {
        super(itemView);
        storeLayout = (ViewGroup) itemView.findViewById(2131362181);
        storeLogoImageView = (ImageView) itemView.findViewById(R.id.store_logo_imageview);
        cashBackTextView = (TextView) itemView.findViewById(R.id.cushback_textview);
        titleTextView = (TextView) itemView.findViewById(R.id.offerdesc_textview);
        detailsLayout = (LinearLayout) itemView.findViewById(R.id.information_layout_tabletcategories);
        descriptionTextView = (TextView) itemView.findViewById(R.id.desc_textview);
        expirationTextView = (TextView) itemView.findViewById(R.id.expired_textview);
        shopButton = (ShopButtonView) itemView.findViewById(R.id.shop_button);
    }

}
