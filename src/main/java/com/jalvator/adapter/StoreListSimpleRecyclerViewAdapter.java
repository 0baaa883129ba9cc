/*
 * Extends the store row binding with logo loading through Glide, after the parent has filled the
 * text and click handling. It prefers the icon URL when iconPath is set and otherwise uses the
 * best image URL. The image has its transparent borders cropped, is then fit-centred, and is sized
 * in pixels from the subclass's width and height dimension resources. With no URL, the logo view
 * is hidden but keeps its space.
 */
package com.jalvator.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.jalvator.JalvatorApp;
import com.jalvator.data.StoreModel;
import com.jalvator.util.transforms.CropTransparentBordersTransform;

import java.util.HashMap;
import java.util.List;

public abstract class StoreListSimpleRecyclerViewAdapter extends StoreListRecyclerViewAdapter {

    public abstract int getLogoWidthRes();

    public abstract int getLogoHeightRes();

    public StoreListSimpleRecyclerViewAdapter(List dataList, String externalParam) {
        super(dataList, externalParam);
    }

    public StoreListSimpleRecyclerViewAdapter(List dataList, String externalParam, HashMap<String, String> trackingParams) {
        super(dataList, externalParam, trackingParams);
    }

    @Override
    public void bindStoreItem(StoreItemLayoutViewHolder holder, int position) {
        super.bindStoreItem(holder, position);
        final StoreModel item = getStoreModel(position);
        String imageUrl = item.getBestImageUrl();
        // A non-empty iconPath wins over the best image, even when both are present.
        if (!TextUtils.isEmpty(item.iconPath)) {
            imageUrl = item.getIconUrl();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            holder.storeLogoImageView.setVisibility(View.VISIBLE);
            // Loads with the application context, so the request is not tied to an activity's
            // lifecycle. The transparent borders are cropped before FitCenter scales the result.
            Glide.with(JalvatorApp.getInstance())
                    .load(imageUrl)
                    .transform(new CropTransparentBordersTransform(), new FitCenter())
                    .apply(new RequestOptions()
                            .override(JalvatorApp.getInstance().getResources().getDimensionPixelSize(getLogoWidthRes()), JalvatorApp.getInstance().getResources().getDimensionPixelSize(getLogoHeightRes())))
                    .into(holder.storeLogoImageView);
        } else {
            // INVISIBLE keeps the logo's space so rows stay aligned.
            holder.storeLogoImageView.setVisibility(View.INVISIBLE);
        }
    }
}
