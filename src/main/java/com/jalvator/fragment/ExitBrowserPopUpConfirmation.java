/*
 * Shows a stacked confirmation dialog for leaving the browser that also lets the user favorite or
 * unfavorite the store. newInstance packs the title, store details and event code into the
 * arguments, and onCreateView reads storeId back, binds the heart views and draws the heart. A tap
 * runs onFavoriteClicked and then toggleFavorite, which only ask FavoriteApiManager for the
 * change. The heart is redrawn later, when a success event reaches onRxEvent through the
 * RxEventBus subscription made in onSubscribe.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvator.R;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.task.AddFavoriteStoreTask;
import com.jalvator.task.RemoveFavoriteStoreTask;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.anim.HeartAnimationHelper;
import com.jalvator.util.managers.FavoriteApiManager;

import timber.log.Timber;

public class ExitBrowserPopUpConfirmation extends ConfirmationStackedDialogFragment{


    /**
     * Bound in onCreateView; refreshHeart needs both images, so it must not run before then.
     */
    public ImageView heartImage;
    public ImageView heartOutline;

    public long storeId;

    @Nullable
    public View favoriteButton;

    /**
     * All values go into the arguments, and the subtitle is stored under "storeName". A null
     * storeId throws NullPointerException when putLong unboxes it.
     */
    public static ExitBrowserPopUpConfirmation newInstance(String subtitle, Long storeId, boolean storeTrackingCashBack, boolean isConsumptionBased, int favoriteStoreProcessingTime, long storeLogoStoreId, int eventCode) {
        ExitBrowserPopUpConfirmation dialog = new ExitBrowserPopUpConfirmation();
        Bundle args = new Bundle();
        String title = StringHelper.getStringWithDefaultText(R.string.exit_browser_dialog_title);
        args.putString("title", title);
        args.putString("storeName", subtitle);
        args.putLong("storeId", storeId);
        args.putBoolean("storeTrackingCashBack", storeTrackingCashBack);
        args.putBoolean("consumptionBased", isConsumptionBased);
        args.putInt("processingTime", favoriteStoreProcessingTime);
        args.putLong("id", storeLogoStoreId);
        args.putInt("buttonType", 2131558769);

        args.putInt("eventCode", eventCode);
        dialog.setArguments(args);
        return dialog;
    }

    public final void onFavoriteClicked(View view) {
        // Read from the cache at tap time, so the action follows the cached state, not what the
        // heart currently shows.
        boolean isFavoriteStore = FavoriteModelManager.isFavorite(storeId);
        String params = StringHelper.getString(2131953473);
        toggleFavorite(storeId, isFavoriteStore, params);
    }

    public final void onFavoriteAdded() {
        refreshHeart();
    }

    /**
     * A non-favorite is added only when FavoriteModelManager is initialized; otherwise the tap
     * does nothing. Neither branch redraws the heart.
     */
    public final void toggleFavorite(long storeId, boolean isFavoriteStore, String extraEventParams) {
        Timber.d("onFavoriteButtonClicked => storeId: %s isFavorited: %s event.extraParams: %s", storeId, isFavoriteStore, extraEventParams);

        if (isFavoriteStore) { // It's a favorite, remove favorite
            FavoriteApiManager.removeFavoriteStore(true, storeId, extraEventParams);
        } else if (FavoriteModelManager.isInitialized()) {
            FavoriteApiManager.addFavoriteStoresDefault(true, new long[]{storeId}, 2131953818, extraEventParams);
        }
    }

    public final void onFavoriteRemoved() {
        refreshHeart();
    }

    /**
     * A fresh tracker is filled for this store and its state. The tracker's pending flag then
     * drives updateHeartScale for both images, and the flag is cleared afterwards.
     */
    public final void refreshHeart() {
        HeartAnimationHelper.FavoriteHeartTracker tracker = new HeartAnimationHelper.FavoriteHeartTracker();
        HeartAnimationHelper.updateFavoriteHeart(tracker, storeId, FavoriteModelManager.isFavorite(storeId));
        HeartAnimationHelper.updateHeartScale(heartImage, heartOutline, tracker.isPendingUpdate(), FavoriteModelManager.isFavorite(storeId));
        tracker.setPendingUpdate(false);
    }

    /**
     * Success events are not matched to storeId, so a change to any store redraws this heart from
     * the cache. Other event types are ignored.
     */
    private void onRxEvent(Object event) {
        if (event instanceof AddFavoriteStoreTask.AddFavoriteStoreSucceededEvent) {
            onFavoriteAdded();
        } else if (event instanceof RemoveFavoriteStoreTask.RemoveFavoriteStoreSucceededEvent) {
            onFavoriteRemoved();
        }
    }

    @Override
    public void onSubscribe() {
        super.onSubscribe();
        subscriptions.add(RxEventBus.observeEvents().subscribe(this::onRxEvent));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_exit_browser;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();

        TextView title = contentView.findViewById(R.id.vTextViewStackedDialogTitle);
        if (!TextUtils.isEmpty(null)) {
            TextView subtitle = contentView.findViewById(R.id.vTextViewStackedDialogSubTitle);
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(null);
            title.setText(StringHelper.getStringWithDefaultText(R.string.you_will_receive));
        } else {
            title.setText(StringHelper.getStringWithDefaultText(R.string.get_rebate_code));
        }
        // Must be set before refreshHeart below and before any tap, since both read it.
        storeId = args.getLong("storeId");
        favoriteButton = contentView.findViewById(R.id.fl_favorite_button);
        heartImage = contentView.findViewById(R.id.favoriteHeartImage);
        heartOutline = contentView.findViewById(R.id.heartOutlineWhiteImage);
        refreshHeart();

        favoriteButton.setOnClickListener(this::onFavoriteClicked);
        return contentView;
    }
}
