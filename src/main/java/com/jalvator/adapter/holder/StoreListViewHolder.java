/*
 * Holds the views of one row in the store list, with field names that match the bindings the
 * injector fills. Each holder also gets its own tracker for the favorite heart state.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.util.anim.HeartAnimationHelper;
import com.jalvator.widget.ShopButtonView;

public class StoreListViewHolder extends MultiColumnListViewHolder
{
    public ViewGroup storeLayout;
    public View favoriteLayout;
    public ImageView favoriteImageView;
    /**
     * Filled with the same ImageView as favoriteImageView, so changing one also changes the other.
     */
    public ImageView imgHeartActivated;
    public ImageView favoriteImageContour;
    /**
     * Shares its view with favoriteImageContour in the same way.
     */
    public ImageView imgHeartDeactivated;
    public ImageView storeLogoImageView;
    public TextView cashBackTextView;
    public TextView previousCashBackTextView;
    public ImageButton shareImageButton;
    public ShopButtonView shopButton;
    public TextView promoTitleTextView;

    public HeartAnimationHelper.FavoriteHeartTracker favoriteHeartTracker;
    
    public StoreListViewHolder(View view)
    {
        super(view);

        // Fills the view fields from the row view after the base class has run its own setup; they
        // are null until this call.
        ButterKnife.inject(this, view);

        // A new tracker per holder, so the heart state of one row does not leak into another row.
        favoriteHeartTracker = new HeartAnimationHelper.FavoriteHeartTracker();
    }
}
