/*
 * Binds the widgets of one store list row to the public fields of a StoreListViewHolder and clears
 * those bindings again. inject looks up each view under the given source by resource ID and stores
 * it in the matching field, while reset sets every one of those fields back to null. Two pairs of
 * fields are filled from a single lookup each, so both names in a pair point at the same
 * ImageView.
 */
package com.jalvator.adapter.holder;

import butterknife.ButterKnife;

import com.jalvator.R;

public class StoreListViewHolder$$ViewInjector
{
    /**
     * Every lookup except the last goes through findRequiredView, which fails with the quoted
     * field description if the ID is absent from the layout, so a row layout must contain all of
     * these IDs except promoTitle.
     */
    public static void inject(ButterKnife.Finder finder, final com.jalvator.adapter.holder.StoreListViewHolder target, Object source)
    {
        target.storeLayout = (android.view.ViewGroup) finder.findRequiredView(source, R.id.storeLayout, "field 'storeLayout'");
        target.favoriteLayout = finder.findRequiredView(source, R.id.favoriteLayout, "field 'favoriteLayout'");
        // The description names both fields because this one view feeds two fields; the next line
        // copies it instead of looking it up twice.
        target.favoriteImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.imgHeart, "field 'favoriteImageView' and field 'imgHeartActivated'");
        target.imgHeartActivated = target.favoriteImageView;
        // Like the heart above, the contour image is looked up once and shared by
        // favoriteImageContour and imgHeartDeactivated.
        target.favoriteImageContour = (android.widget.ImageView) finder.findRequiredView(source, R.id.imgHeartDeactivated, "field 'favoriteImageContour' and field 'imgHeartDeactivated'");
        target.imgHeartDeactivated = target.favoriteImageContour;
        target.storeLogoImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.imgStoreLogo, "field 'storeLogoImageView'");
        target.cashBackTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tvCashBack, "field 'cashBackTextView'");
        target.previousCashBackTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tvPrevCashBack, "field 'previousCashBackTextView'");
        target.shareImageButton = (android.widget.ImageButton) finder.findRequiredView(source, R.id.imgShare, "field 'shareImageButton'");
        target.shopButton = (com.jalvator.widget.ShopButtonView) finder.findRequiredView(source, R.id.shopButton, "field 'shopButton'");
        // The promo title is optional, so on layouts without R.id.promoTitle this field stays null
        // and callers must check it before use.
        target.promoTitleTextView = (android.widget.TextView) finder.findOptionalView(source, R.id.promoTitle);
    }

    /**
     * Clears every field that inject fills, including both aliases of each shared image, so the
     * holder no longer refers to the views.
     */
    public static void reset(com.jalvator.adapter.holder.StoreListViewHolder target)
    {
        target.storeLayout = null;
        target.favoriteLayout = null;
        target.favoriteImageView = null;
        target.imgHeartActivated = null;
        target.favoriteImageContour = null;
        target.imgHeartDeactivated = null;
        target.storeLogoImageView = null;
        target.cashBackTextView = null;
        target.previousCashBackTextView = null;
        target.shareImageButton = null;
        target.shopButton = null;
        target.promoTitleTextView = null;
    }
}
