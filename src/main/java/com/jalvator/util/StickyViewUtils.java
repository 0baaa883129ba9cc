/*
 * Computes pixel heights for the sticky header area and the banner above it, reading dimension
 * resources from the given Context. The banner mode comes from login state: a logged-in user gets
 * STANDARD, anyone else gets PROMPT, and each of those maps to one dimension while the other modes
 * map to zero. computeStickyViewHeight adds that banner height, or the action bar height when the
 * mode is NO_BANNER, to fixed sticky heights, a campaign offset, caller-supplied extra height and
 * paddings chosen by DisplayStateManager flags and the campaign flag.
 */
package com.jalvator.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jalvator.data.UserAccount;
import com.jalvator.util.managers.DisplayStateManager;

public final class StickyViewUtils {

    public enum BannerMode {
        STANDARD,
        CUSTOM_FOR_TENANT,
        PROMPT,
        NO_BANNER
    }

    public static int getBannerHeight(Context context) {
        return getBannerHeightForMode(context, getBannerMode());
    }

    /**
     * Returns the height for the provided banner mode
     */
    public static int getBannerHeightForMode(Context context, BannerMode bannerMode) {
        switch (bannerMode) {
            case PROMPT:
                return context.getResources().getDimensionPixelSize(2131166411);
            case STANDARD:
                return context.getResources().getDimensionPixelSize(2131165287);
            // CUSTOM_FOR_TENANT and NO_BANNER both land here and add no height.
            default:
                return 0;
        }

    }

    /**
     * Only two of the four modes are ever returned, decided solely by whether the shared
     * UserAccount is logged in.
     */
    public static BannerMode getBannerMode() {
        if (UserAccount.getInstance().isLoggedIn()) {
            return BannerMode.STANDARD;
        }
        return BannerMode.PROMPT;
    }

    /**
     * All parts are summed in pixels, with the action bar height taking the banner's place for
     * NO_BANNER. For example, STANDARD with hasCampaign false and both display flags off gives the
     * non-display top offset + the STANDARD banner height + the sticky height + the campaign
     * offset + extraHeight + the no-campaign padding + 0.
     */
    public static int computeStickyViewHeight(Context context, int extraHeight, boolean hasCampaign,
                                              BannerMode bannerMode) {
        int campaignOffset = getCampaignBannerOffset(context);
        int stickyViewHeight = context.getResources().getDimensionPixelSize(2131166532);
        // getDimensionPixelOffset truncates the scaled value, while getDimensionPixelSize on the
        // line above rounds it.
        int topStickyViewHeight = DisplayStateManager.INSTANCE.isDisplayModeEnabled() ? context.getResources().getDimensionPixelOffset(2131165585) : context.getResources().getDimensionPixelOffset(2131165586);
        int campaignTopPadding = hasCampaign ? context.getResources().getDimensionPixelOffset(2131165555) : context.getResources().getDimensionPixelOffset(2131165556);
        // With the override flag on, this reads the same dimension resource used for the STANDARD
        // banner height, as an offset rather than a size.
        int disabledModePadding = DisplayStateManager.INSTANCE.isOverrideEnabled() ? context.getResources().getDimensionPixelOffset(2131165287) : 0;

        if (bannerMode != BannerMode.NO_BANNER) {

            return topStickyViewHeight + getBannerHeightForMode(context, bannerMode) + stickyViewHeight +
                    campaignOffset + extraHeight + campaignTopPadding + disabledModePadding;
        } else {
            return ViewUtils.getActionBarHeight(context) + topStickyViewHeight + stickyViewHeight +
                    campaignOffset + extraHeight + campaignTopPadding + disabledModePadding;
        }
    }

    public static int getStickyViewHeight(Context context, boolean hasCampaign) {
        return computeStickyViewHeight(context, 0, hasCampaign, getBannerMode());
    }

    public static int getCampaignBannerOffset(Context context) {
        Resources resources = context.getResources();
        // The offset applies only when a campaign counter exists but no campaign does; otherwise
        // it is 0.
        int campaignOffset = ScheduledCampaignHelper.hasCampaignCounter() && !ScheduledCampaignHelper.hasCampaign()
                ? resources.getDimensionPixelSize(2131165420) : 0;
        if (!UserAccount.getInstance().isLoggedIn()) {
            TextUtils.isEmpty(SharedPreferencesHelper.getReferrerId());
        }
        return campaignOffset;
    }

    /**
     * This method is true when banner mode is not in NO_BANNER mode
     * @return true if banner is visible
     */
    public static boolean hasBanner() {
        // getBannerMode returns only STANDARD or PROMPT, so with that mode logic this evaluates to
        // true.
        return getBannerMode() != BannerMode.NO_BANNER;
    }
}
