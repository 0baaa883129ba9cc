/*
 * Binds eight views of the SN single merchant card into NewsFeedSingleMerchantSNItemHolder: the
 * card, store logo, cash back, message, coupon code, expiration text, shop button and unread
 * marker. findRequiredView resolves them in this order, so the first missing id throws with its
 * quoted field description and stops before the later fields. A view of another widget type fails
 * its cast. reset nulls all eight fields.
 */
package com.jalvator.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.widget.ShopButtonView;

public class NewsFeedSingleMerchantSNItemHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NewsFeedSingleMerchantSNItemHolder target, Object source)
    {
        target.cardLayout = finder.findRequiredView(source, R.id.cardview_view, "field 'cardLayout'");
        // The logo, cash back, expiration and shop button ids are the same ones CouponViewHolder
        // looks up.
        target.storeLogoImageView = (ImageView) finder.findRequiredView(source, R.id.store_logo_imageview, "field 'storeLogoImageView'");
        target.cashBackTextView = (TextView) finder.findRequiredView(source, R.id.cushback_textview, "field 'cashBackTextView'");
        target.messageTextView = (TextView) finder.findRequiredView(source, R.id.message_textview, "field 'messageTextView'");
        target.couponCodeTextView = (TextView) finder.findRequiredView(source, R.id.coupon_code_textview, "field 'couponCodeTextView'");
        target.expirationTextView = (TextView) finder.findRequiredView(source, R.id.expired_textview, "field 'expirationTextView'");
        target.shopButton = (ShopButtonView) finder.findRequiredView(source, R.id.shop_button, "field 'shopButton'");
        target.unreadImageView = (ImageView) finder.findRequiredView(source, R.id.unread_imageview, "field 'unreadImageView'");
    }

    public static void reset(NewsFeedSingleMerchantSNItemHolder target)
    {
        target.cardLayout = null;
        target.storeLogoImageView = null;
        target.cashBackTextView = null;
        target.messageTextView = null;
        target.couponCodeTextView = null;
        target.expirationTextView = null;
        target.shopButton = null;
        target.unreadImageView = null;
    }
}
