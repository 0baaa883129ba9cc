/*
 * Maps each navigation destination for signed-in use to the fragment class that shows it.
 * TELL_A_FRIEND and REFER_A_FRIEND both open ReferFriendsFragment.
 */
package com.jalvator.enums;

import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.FavoriteStoresFragment;
import com.jalvator.fragment.MyJalvatorDetailsFragment;
import com.jalvator.fragment.PlayWebFragment;
import com.jalvator.fragment.ReferFriendsFragment;
import com.jalvator.fragment.profile.ProfilePageFragment;

public enum NavigationAuthItem {

    BROWSE(BrowseFragment.class),
    TELL_A_FRIEND(ReferFriendsFragment.class),
    REFER_A_FRIEND(ReferFriendsFragment.class),
    MY_CASHBACK(ProfilePageFragment.class),
    MY_CASHBACK_DETAILS(MyJalvatorDetailsFragment.class),
    PLAY(PlayWebFragment.class),
    FAVORITE(FavoriteStoresFragment.class),
    ;

    /**
     * Public and not final, so any write to it is seen by every user of that constant.
     */
    public Class<?> fragmentClass;

    NavigationAuthItem(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static NavigationAuthItem[] getAllItems() {
        // Returns a new array on each call, in declaration order, so callers may change it without
        // affecting the constants.
        return new NavigationAuthItem[]{
                BROWSE,
                TELL_A_FRIEND,
                REFER_A_FRIEND,
                MY_CASHBACK,
                MY_CASHBACK_DETAILS,
                PLAY,
                FAVORITE,
        };
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
