/*
 * Holds a single merchant card's views on the section cursor adapter's ViewHolder base, not
 * RecyclerView's. The constructor hands the view up, then ButterKnife fills all seven fields and
 * throws if any view is missing.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.widget.LinkButtonCustomView;
import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

public class NewsFeedSingleMerchantCLOItemHolder extends ViewHolder {

    public View cardLayout;
    public ImageView storeLogoImageView;
    public TextView cashBackTextView;
    public TextView previousCashBackTextView;
    public TextView descriptionTextView;
    public LinkButtonCustomView linkButtonView;
    public ImageView unreadImageView;

    public NewsFeedSingleMerchantCLOItemHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

}
