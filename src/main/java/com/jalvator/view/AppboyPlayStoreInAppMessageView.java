/*
 * Adds a setter to the base message view that puts a drawable resource behind the play-store
 * image.
 */
package com.jalvator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.jalvator.R;

/**
 * Handles displaying Appboy Message Types
 */
public class AppboyPlayStoreInAppMessageView extends AppboyInAppMessageView {

    public AppboyPlayStoreInAppMessageView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setImageView(@DrawableRes int resource) {
        // A resource id of zero or below leaves the image as it is. The drawable is set as the
        // view's background, not as its image content.
        if (resource > 0) {
            final ImageView image = findViewById(R.id.com_appboy_inappmessage_playstore_image);
            image.setBackgroundResource(resource);
        }
    }
}
