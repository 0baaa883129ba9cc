/*
 * Describes the main navigation destinations, each tied to the fragment class that shows it and to
 * an int that fromId matches against. createArguments builds the Bundle that fragment receives,
 * combining the constant's sourceId with help URLs and tracking parameters. sourceId starts at 0
 * and changes only through setSourceFromClassName. Enum constants are single shared instances, so
 * a value set there lasts for the whole process and appears in every later createArguments call on
 * that constant.
 */
package com.jalvator.enums;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvator.fragment.AdvertisingDisclosureFragment;
import com.jalvator.fragment.AllStoresFragment;
import com.jalvator.fragment.DebugFragmentWrapper;
import com.jalvator.fragment.FavoriteStoresFragment;
import com.jalvator.fragment.ParentCategoryFragment;
import com.jalvator.fragment.ReferFriendsFragment;
import com.jalvator.fragment.newsfeed.NewsFeedFragment;
import com.jalvator.fragment.profile.ProfilePageFragment;
import com.jalvator.fragment.rebates.RebatesHelpCenterFragment;
import com.jalvator.fragment.rebates.RebatesSearchFragment;
import com.jalvator.fragment.top.TopPageFragment;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.util.JalvatorHelpManager;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.StringHelper;

public enum NavigationItem {

    FEATURED(TopPageFragment.class, 2131362638),
    NEWS_FEED(NewsFeedFragment.class, 2131362648),
    ALL_STORES(AllStoresFragment.class, 2131362628),
    CATEGORY(ParentCategoryFragment.class, 2131362634),
    FAVORITES(FavoriteStoresFragment.class, 2131362637),
    TELL_A_FRIEND(ReferFriendsFragment.class, 2131362650),
    REFER_A_FRIEND(ReferFriendsFragment.class, 2131362650),
    MY_ACCOUNT(ProfilePageFragment.class, 2131362646),
    HELP(RebatesHelpCenterFragment.class, 2131362642),
    SEARCH(RebatesSearchFragment.class, 2131362633),
    ADVERTISING_DISCLOSURE(AdvertisingDisclosureFragment.class, 2131362627),
    DEBUG(DebugFragmentWrapper.class, 2131362636),
    ;

    public Class<?> fragmentClass;
    /**
     * The constructor does not set this field. It stays 0 until setSourceFromClassName assigns it,
     * and the last assignment wins.
     */
    public int sourceId;
    public int titleResId;

    NavigationItem(Class<?> fragmentClass, int titleResId) {
        this.fragmentClass = fragmentClass;
        this.titleResId = titleResId;
    }

    public static NavigationItem[] getAllItems() {
        return new NavigationItem[]{
                FEATURED,
                NEWS_FEED,
                ALL_STORES,
                CATEGORY,
                FAVORITES,
                TELL_A_FRIEND,
                REFER_A_FRIEND,
                MY_ACCOUNT,
                HELP,
                SEARCH,
                ADVERTISING_DISCLOSURE,
                DEBUG,
        };
    }

    public static NavigationItem getDefault() {
        return FEATURED;
    }

    /**
     * The item whose menu id (titleResId) is the given one, or null. TELL_A_FRIEND comes before
     * REFER_A_FRIEND, which shares its id.
     */
    public static NavigationItem fromId(int id) {
        for (NavigationItem item : values()) {
            if (item.titleResId == id) {
                return item;
            }
        }
        return null;
    }


    public final void putTitleAndUrl(Bundle args) {
        String help;
        String title;
        // REFER_A_FRIEND and HELP fall through to the final branch and get the help-center URL and
        // title. Only ADVERTISING_DISCLOSURE and TELL_A_FRIEND get their own.
        if (this == ADVERTISING_DISCLOSURE) {
            help = JalvatorHelpManager.getInstance().getAdvertisingDisclosureUrl();
            title = StringHelper.getString(2131951740);
        } else if (this == TELL_A_FRIEND) {
            help = JalvatorHelpManager.getInstance().getReferralHelpUrl();
            title = StringHelper.getString(2131953183);
        } else {
            help = JalvatorHelpManager.getInstance().getHelpCenterUrl();
            title = StringHelper.getString(2131952410);
        }
        // TELL_A_FRIEND is the only constant that passes false as the last flag to
        // buildUrlCompact. The value stored under "url" is this rebuilt URL, not the one fetched
        // above.
        help = this == TELL_A_FRIEND ? MobileWebHelper.buildUrlCompact(help, true, false) : MobileWebHelper.buildUrlCompact(help, true, true);
        args.putString("title", title);
        args.putString("url", help);
        args.putBoolean("EXTRA_ENABLE_LOCAL_STORAGE", true);
        args.putBoolean("EXTRA_ENABLE_CHATBOT_SUPPORT", true);
    }

    public final void putListOptions(Bundle args, boolean showDashHeaders, boolean showSortOptions) {
        args.putBoolean("EXTRA_SHOULD_SHOW_DASH_HEADERS", showDashHeaders);
        args.putBoolean("EXTRA_SHOULD_SHOW_SORT_OPTIONS", showSortOptions);
        // Writes sourceId too, so FAVORITES still gets a "source" key through this path.
        args.putInt("source", sourceId);
    }

    public Bundle createArguments() {
        Bundle args = new Bundle();

        // SEARCH and DEBUG match no case and get an empty Bundle. ADVERTISING_DISCLOSURE is the
        // only other case without a "source" key. "source" is whatever sourceId holds at call
        // time, 0 if it was never set.
        switch (this) {

            case MY_ACCOUNT:
            case FEATURED:
            case NEWS_FEED:
                args.putInt("source", sourceId);
                break;

            case ALL_STORES:
                // ALL_STORES and CATEGORY pass the same first tracking string and differ only in
                // the second.
                RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(args, StringHelper.getString(2131952522), StringHelper.getString(2131952926));
                args.putInt("source", sourceId);
                break;

            case CATEGORY:
                RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(args, StringHelper.getString(2131952522), StringHelper.getString(2131952925));
                args.putInt("source", sourceId);
                break;

            case FAVORITES:
                putListOptions(args, false, false);
                break;

            case TELL_A_FRIEND:
            case REFER_A_FRIEND:
            case HELP:
                args.putInt("source", sourceId);
                putTitleAndUrl(args);
                break;

            case ADVERTISING_DISCLOSURE:
                putTitleAndUrl(args);
                break;
        }

        return args;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setSourceFromClassName(String hostedActivityClassName) {
        // A null or empty name leaves sourceId unchanged, as does a name that matches none of the
        // branches below.
        if (TextUtils.isEmpty(hostedActivityClassName)) {
            return;
        }

        // The argument is compared with the canonical names of fragment classes taken from other
        // constants, but only the receiving constant's sourceId changes. For example,
        // FEATURED.setSourceFromClassName with NewsFeedFragment's name sets FEATURED.sourceId, not
        // NEWS_FEED's. Checking REFER_A_FRIEND also covers TELL_A_FRIEND, which shares
        // ReferFriendsFragment.
        if (hostedActivityClassName.equals(REFER_A_FRIEND.fragmentClass.getCanonicalName())) {
            sourceId = 2131953814;
        } else if (hostedActivityClassName.equals(NEWS_FEED.fragmentClass.getCanonicalName())) {
            sourceId = 2131953795;
        } else if (hostedActivityClassName.equals(MY_ACCOUNT.fragmentClass.getCanonicalName())) {
            sourceId = 2131953791;
        } else if (hostedActivityClassName.equals(ALL_STORES.fragmentClass.getCanonicalName())) {
            sourceId = 2131953731;
        } else if (hostedActivityClassName.equals(CATEGORY.fragmentClass.getCanonicalName())) {
            sourceId = 2131953740;
        } else if (hostedActivityClassName.equals(HELP.fragmentClass.getCanonicalName())) {
            sourceId = 2131953753;
        }
    }
}
