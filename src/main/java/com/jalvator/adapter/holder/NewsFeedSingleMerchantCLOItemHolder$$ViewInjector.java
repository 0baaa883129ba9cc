/*
 * Binds seven views of a single merchant card into NewsFeedSingleMerchantCLOItemHolder: the card,
 * store logo, current and previous cash back text, description, link button and unread marker.
 * Each is resolved with findRequiredView in order. The first missing id throws with its quoted
 * field description and leaves the remaining fields unset, and a view of the wrong type fails its
 * cast. reset sets all seven fields to null.
 */
package com.jalvator.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.widget.LinkButtonCustomView;

public class NewsFeedSingleMerchantCLOItemHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NewsFeedSingleMerchantCLOItemHolder target, Object source)
    {
        target.cardLayout = finder.findRequiredView(source, R.id.cardview_view, "field 'cardLayout'");
        target.storeLogoImageView = (ImageView) finder.findRequiredView(source, R.id.store_logo_imageview, "field 'storeLogoImageView'");
        target.cashBackTextView = (TextView) finder.findRequiredView(source, R.id.cushback_textview, "field 'cashBackTextView'");
        // Previous cash back has its own id, separate from the cushback_textview used for the
        // current value.
        target.previousCashBackTextView = (TextView) finder.findRequiredView(source, R.id.previous_cushback_textview, "field 'previousCashBackTextView'");
        target.descriptionTextView = (TextView) finder.findRequiredView(source, R.id.desc_textview, "field 'descriptionTextView'");
        target.linkButtonView = (LinkButtonCustomView) finder.findRequiredView(source, R.id.linkbutton_view, "field 'linkButtonView'");
        target.unreadImageView = (ImageView) finder.findRequiredView(source, R.id.unread_imageview, "field 'unreadImageView'");
    }

    public static void reset(NewsFeedSingleMerchantCLOItemHolder target)
    {
        target.cardLayout = null;
        target.storeLogoImageView = null;
        target.cashBackTextView = null;
        target.previousCashBackTextView = null;
        target.descriptionTextView = null;
        target.linkButtonView = null;
        target.unreadImageView = null;
    }
}
