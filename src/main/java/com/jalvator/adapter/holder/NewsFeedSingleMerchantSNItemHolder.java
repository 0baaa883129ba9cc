/*
 * Holds the SN single merchant card's views on the section cursor adapter's ViewHolder base. After
 * passing the view to super, the constructor has ButterKnife fill all eight fields through the
 * ViewInjector, which throws on a missing view.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.widget.ShopButtonView;
import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

public class NewsFeedSingleMerchantSNItemHolder extends ViewHolder {

    public View cardLayout;
    public ImageView storeLogoImageView;
    public TextView cashBackTextView;
    public TextView messageTextView;
    public TextView couponCodeTextView;
    public TextView expirationTextView;
    public ShopButtonView shopButton;
    public ImageView unreadImageView;

    public NewsFeedSingleMerchantSNItemHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

}
