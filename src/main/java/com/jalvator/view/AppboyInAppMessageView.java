/*
 * Base FrameLayout for custom in-app message layouts; each setter fills whichever of the shared
 * child ids the inflated layout contains. Each setter finds its child by id and does nothing when
 * that child is absent, so one class serves layouts that lack some parts. Text setters hide their
 * view on null or empty text. The window-inset hooks do nothing, and the whole view is reported as
 * the clickable area.
 */
package com.jalvator.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;

import com.appboy.ui.inappmessage.IInAppMessageView;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.jalvator.R;
import com.jalvator.util.ImageHelper;
import com.jalvator.util.ViewUtils;

/**
 * Base class for displaying Appboy Message Types
 */
public class AppboyInAppMessageView extends FrameLayout implements IInAppMessageView {

    public AppboyInAppMessageView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Reports insets as never applied, and applyWindowInsets below ignores them.
     */
    @Override
    public boolean hasAppliedWindowInsets() {
        return false;
    }

    @Override
    public void applyWindowInsets(WindowInsetsCompat windowInsetsCompat) {

    }

    /**
     * Sizes the full-screen root to the parent's width and to the display height less the
     * navigation bar height; for example, 2400 px minus 126 px gives 2274 px. The root's layout
     * params are cast to MarginLayoutParams, so the layout must give it params of that kind. A tap
     * anywhere on the root hides the message currently showing.
     */
    public void applyFullScreenLayout(@NonNull Activity activity) {
        final View container = findViewById(R.id.com_appboy_inappmessage_full_root);
        if (container != null) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewUtils.getDisplayHeight(activity) - ViewUtils.getNavigationBarHeight(activity);
            }

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true);
                }
            });
        }
    }

    public void setImage(@Nullable String url, @Nullable String contentDescription) {
        ImageView imageView = findViewById(R.id.com_appboy_inappmessage_image);
        // Unlike the text setters, an empty URL leaves the image's visibility as it was instead of
        // hiding it.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageHelper.loadImageWithFallback(imageView, url, contentDescription);
        }
    }

    public void setTitle(@Nullable String title) {
        final TextView titleView = findViewById(R.id.com_appboy_inappmessage_title);
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setDescription(@Nullable String description) {
        final TextView messageView = findViewById(R.id.com_appboy_inappmessage_message);
        if (messageView != null) {
            if (!TextUtils.isEmpty(description)) {
                // The description is parsed as HTML, so tags in it become styled text rather than
                // literal characters.
                messageView.setText(Html.fromHtml(description));
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    public void setPositiveButton(@Nullable String text, @Nullable OnClickListener listener) {
        Button positiveButton = findViewById(R.id.com_appboy_inappmessage_button_positive);
        if (positiveButton != null) {
            if (!TextUtils.isEmpty(text)) {
                positiveButton.setText(text);
                positiveButton.setOnClickListener(listener);
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the positive button and sets its listener, keeping whatever text the layout already
     * gives it.
     */
    public void setSolidPositiveButton(@Nullable OnClickListener listener) {
        Button positiveButton = findViewById(R.id.com_appboy_inappmessage_button_positive);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(listener);
            positiveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The close button's visibility is left untouched, and a null listener clears any earlier one.
     */
    public void setCloseButtonOnClickListener(@Nullable OnClickListener onClickListener) {
        Button closeButton = findViewById(R.id.com_appboy_inappmessage_button_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * The whole message view is returned as the clickable area.
     */
    @Override
    public View getMessageClickableView() {
        return this;
    }
}
