/*
 * Adds a banner image to the base message view and loads it with Glide from a URL.
 */
package com.jalvator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jalvator.R;

/**
 * Handles displaying Appboy Message Types
 */
public class AppboyDefaultInAppMessageView extends AppboyInAppMessageView {

    public AppboyDefaultInAppMessageView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Shows the banner image loaded from the given url, if the url is not null or blank.
     */
    public void setBannerImageUrl(@Nullable String imageUrl) {
        final ImageView bannerImage = (ImageView) findViewById(R.id.com_appboy_inappmessage_type_slideup_image);
        // Nothing changes when the image view is missing or the URL is null, empty or only
        // whitespace, so the banner keeps the visibility its layout gave it. The trimmed URL is
        // what gets loaded, and the same loading drawable serves as both placeholder and error
        // image.
        if (bannerImage != null && imageUrl != null) {
            final String trimmedUrl = imageUrl.trim();
            if (!trimmedUrl.isEmpty()) {
                bannerImage.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(trimmedUrl)
                        .placeholder(R.drawable.component_icon_loading_navy)
                        .error(R.drawable.component_icon_loading_navy)
                        .into(bannerImage);
            }
        }
    }
}
