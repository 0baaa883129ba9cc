/*
 * Publishes the app's launcher shortcuts and builds the intents that open screens inside
 * DrawerActivity. updateShortcuts creates three shortcuts whose intents target AppShortcutActivity
 * and carry a numeric type in EXTRA_APP_SHORTCUT_TYPE. getShortcutIntent maps those same codes (1
 * favorites, 2 profile, 3 news feed, 4 product search) to DrawerActivity intents that name the
 * fragment to show and pass its arguments bundle. One shared instance is reached through
 * getInstance.
 */
package com.jalvator.util.managers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import com.jalvator.R;
import com.jalvator.activity.AppShortcutActivity;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.fragment.FavoriteStoresFragment;
import com.jalvator.fragment.newsfeed.NewsFeedFragment;
import com.jalvator.fragment.profile.ProfilePageFragment;
import com.jalvator.fragment.rebates.RebatesProductSearchResultFragment;
import com.jalvator.tracking.TrackingData;

import java.util.Arrays;

public final class AppShortcutManager {

    /**
     * Holder class: the instance is created when getInstance first loads this class, not when
     * AppShortcutManager itself loads.
     */
    public static class SingletonHelper {
        public static final AppShortcutManager instance = new AppShortcutManager();
    }

    public static AppShortcutManager getInstance() {
        return SingletonHelper.instance;
    }

    public AppShortcutManager() {
    }

    /**
     * Updates the dynamic shortcuts
     */
    public void updateShortcuts(Context context) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // Returns without publishing anything when the system supplies no ShortcutManager.
        if (shortcutManager == null) return;
        String shortcutLabel = context.getString(R.string.menu_option_search_experience);
        // Each shortcut uses one string as both its short and long label. The int passed to
        // createAppShortcutIntent is the type code that getShortcutIntent maps, here 4 for product
        // search.
        ShortcutInfo create = createShortcutInfo(context, "search_shortcut", shortcutLabel,
                shortcutLabel, R.drawable.ic_shortcut_search,
                createAppShortcutIntent(context, 4));
        shortcutLabel = context.getString(R.string.side_menu_title_my_account);
        ShortcutInfo myAccount = createShortcutInfo(context, "my_account_shortcut", shortcutLabel,
                shortcutLabel, R.drawable.ic_shortcut_profile,
                createAppShortcutIntent(context, 2));
        shortcutLabel = context.getString(R.string.side_menu_title_favorite_stores);
        ShortcutInfo favorite = createShortcutInfo(context, "favorite_shortcut", shortcutLabel,
                shortcutLabel, R.drawable.ic_shortcut_heart,
                createAppShortcutIntent(context, 1));
        // setDynamicShortcuts replaces the whole dynamic set, so afterwards this list is the
        // complete set. Type 3, news feed, is mapped by getShortcutIntent but is not published
        // here.
        shortcutManager.setDynamicShortcuts(Arrays.asList(create, myAccount, favorite));
    }

    /**
     * Creates the dynamic shortcut info
     */
    public final ShortcutInfo createShortcutInfo(Context context, String shortcutId,
                                            String shortLabel, String longLabel, int drawableId,
                                            Intent intent) {
        return new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(context, drawableId))
                .setIntent(intent)
                .build();
    }

    /**
     * Creates the favorite intent
     */
    public final Intent createFavoriteIntent(Context context) {
        Intent intent = new Intent(context, DrawerActivity.class);
        // The fragment class goes in as a Serializable extra, and its arguments, including the
        // tracking data, go in a separate bundle extra. The profile, news feed and product search
        // builders use the same layout.
        intent.putExtra("fragment_to_launch", FavoriteStoresFragment.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tracking_data", new TrackingData(2131953733));
        intent.putExtra("fragment_to_launch_args", bundle);
        return intent;
    }

    /**
     * Creates the intent that launches the AppShortcutActivity
     */
    public final Intent createAppShortcutIntent(Context context, int shortcutType) {
        Intent intent = new Intent(context, AppShortcutActivity.class);
        // The type is stored as an int extra and uses the same codes that getShortcutIntent
        // switches on.
        intent.putExtra("EXTRA_APP_SHORTCUT_TYPE", shortcutType);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    public static Intent createProfileIntent(Context context) {
        Intent intent = new Intent(context, DrawerActivity.class);
        intent.putExtra("fragment_to_launch", ProfilePageFragment.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tracking_data", new TrackingData(2131953733));
        intent.putExtra("fragment_to_launch_args", bundle);
        return intent;
    }

    public static Intent createNewsFeedIntent(Context context) {
        Intent intent = new Intent(context, DrawerActivity.class);
        intent.putExtra("fragment_to_launch", NewsFeedFragment.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tracking_data", new TrackingData(2131953733));
        intent.putExtra("fragment_to_launch_args", bundle);
        return intent;
    }

    public static Intent createProductSearchIntent(Context context) {
        Intent intent = new Intent(context, DrawerActivity.class);
        intent.putExtra("fragment_to_launch", RebatesProductSearchResultFragment.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tracking_data", new TrackingData(2131953733));
        intent.putExtra("fragment_to_launch_args", bundle);
        return intent;
    }

    public Intent getShortcutIntent(Context context, int shortcutType) {
        // Unknown codes, including 0, fall back to a plain DrawerActivity intent with no fragment
        // extras.
        switch (shortcutType) {
            case 1:
                return createFavoriteIntent(context);
            case 3:
                return createNewsFeedIntent(context);
            case 2:
                return createProfileIntent(context);
            case 4:
                return createProductSearchIntent(context);
            default:
                return new Intent(context, DrawerActivity.class);
        }
    }
}
