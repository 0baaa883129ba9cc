/*
 * Adds two text rows to the base message view, one for the target reward and one for previously
 * earned rewards. Each row is hidden when its text is null or empty.
 */
package com.jalvator.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvator.R;

/**
 * Handles displaying Appboy Message Types
 */
public class AppboyTargetedCashBackInAppMessageView extends AppboyInAppMessageView {

    public AppboyTargetedCashBackInAppMessageView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The string is set as given and the row is made visible.
     */
    public void setTargetRewards(@Nullable String rewardText) {
        final TextView rewardTextView = findViewById(R.id.com_appboy_inappmessage_channel_share_your_journey_reward);
        if (rewardTextView != null) {
            if (!TextUtils.isEmpty(rewardText)) {
                rewardTextView.setText(rewardText);
                rewardTextView.setVisibility(View.VISIBLE);
            } else {
                rewardTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a CharSequence so styled text keeps its spans. The null check comes first because
     * toString() is called on the value, and an empty string hides the row just as null does.
     */
    public void setPreviousRewards(@Nullable CharSequence previousRewardText) {
        final TextView previousRewardTextView = findViewById(R.id.com_appboy_inappmessage_channel_share_your_journey_previously_referred);
        if (previousRewardTextView != null) {
            if (previousRewardText != null && !TextUtils.isEmpty(previousRewardText.toString())) {
                previousRewardTextView.setText(previousRewardText);
                previousRewardTextView.setVisibility(View.VISIBLE);
            } else {
                previousRewardTextView.setVisibility(View.GONE);
            }
        }
    }
}
