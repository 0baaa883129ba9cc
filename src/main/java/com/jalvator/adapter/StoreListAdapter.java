/*
 * Base multi-column adapter for store logo tiles. Each bind fills the logo, the cash-back text and
 * pill, an optional previous cash-back line, the favorite heart, and click handlers for the tile,
 * shop button and share button. Clicks either post RxEventBus events or call overridable hooks.
 * getItem narrows items to StoreModel and returns null otherwise. bindItemView then clears the
 * recycled row instead of binding it. Subclasses decide whether previous cash back shows and how
 * share clicks are handled.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.adapter.holder.MultiColumnListViewHolder;
import com.jalvator.adapter.holder.StoreListViewHolder;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.event.StoreLayoutClickedEvent;
import com.jalvator.util.CashBackFormatter;
import com.jalvator.util.ImageHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.anim.HeartAnimationHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class StoreListAdapter extends MultiColumnBaseListAdapter {

    public StoreListAdapter() {
    }

    /**
     * groupCount goes to the parent; StoreResultsAdapter passes its column count here.
     */
    public StoreListAdapter(int groupCount) {
        super(groupCount);
    }

    /**
     * When false, the previous cash-back line is always hidden.
     */
    public abstract boolean showPreviousCashBack();

    @Override
    public void bindItemView(ViewGroup parent, final int position, MultiColumnListViewHolder holder) {
        StoreListViewHolder viewHolder = (StoreListViewHolder) holder;

        final StoreModel item = getItem(position);


        // Runs before the null check, so it is called for null items too.
        ImageHelper.loadStoreLogo(viewHolder.storeLogoImageView, item);

        // A null item is logged to Crashlytics as a non-fatal error. Every view that could still
        // show the recycled row's data is then cleared, and the tile's click listener is removed.
        if (item == null) {
            FirebaseCrashlytics.getInstance().recordException(new AssertionError("StoreModel[" + position + "] is NULL in " + this.getClass().getSimpleName() + "(" + this.getClass().getCanonicalName() + ")!"));

            viewHolder.previousCashBackTextView.setVisibility(View.GONE);
            viewHolder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.cashBackTextView.setText(null);
            viewHolder.favoriteLayout.setVisibility(View.INVISIBLE);
            viewHolder.storeLayout.setOnClickListener(null);

            // These null checks let layouts without a shop or share button use this adapter.
            if (viewHolder.shopButton != null) {
                viewHolder.shopButton.setVisibility(View.GONE);
            }

            if (viewHolder.shareImageButton != null) {
                viewHolder.shareImageButton.setVisibility(View.GONE);
            }

            return;
        }

        String cashBack;
        if (item.isCashBackAvailable()) {
            // Removes every "+" from the summary; for example "+5% Cash Back" becomes "5% Cash
            // Back".
            cashBack = item.getCashBackSummary().replace("+", "");
            // Both branches clear the drawable here; the pill is chosen further down, once
            // availability is known.
            viewHolder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            viewHolder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cashBack = CashBackFormatter.getStyleFallbackLabel(CashBackFormatter.CashBackFormatterStyle.STANDARD);
        }

        // store unavailable treatment
        if (item.isUnavailable()) {
            // An unavailable store shows the unavailable label in red in place of any cash-back
            // text.
            viewHolder.cashBackTextView.setText(StringHelper.getStringOrEmpty(R.string.app_content_unavailable));
            TextViewHelper.setTextColorValue(viewHolder.cashBackTextView, JalvatorApp.getInstance().getResources().getColor(R.color.jalvator_red_color));
        } else {
            viewHolder.cashBackTextView.setText(cashBack);
            TenantHelper.setSecondaryTextColor(viewHolder.cashBackTextView);
        }

        // The pill drawable appears only when the store is available and offers cash back. An
        // unavailable store with cash back gets no pill.
        if (!item.isUnavailable() && item.isCashBackAvailable()) {
            viewHolder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_pill_line_jalvator_green, 0, 0, 0);
        } else {
            viewHolder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String previousCashBack = item.getFormerCashBackText();
        // Shown only when the subclass allows it and the former cash-back text is non-empty.
        if (showPreviousCashBack() && !TextUtils.isEmpty(previousCashBack)) {
            viewHolder.previousCashBackTextView.setText(previousCashBack);
            viewHolder.previousCashBackTextView.setVisibility(TextUtils.isEmpty(previousCashBack) ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.previousCashBackTextView.setVisibility(View.GONE);
        }

        final long storeId = item.getStoreId();
        // Read once per bind. The click handler below captures this value, so the event reports
        // the state as it was at bind time.
        final boolean favorite = FavoriteModelManager.isFavorite(storeId);

        // Update store favorites heart
        HeartAnimationHelper.updateFavoriteHeart(viewHolder.favoriteHeartTracker, storeId, favorite);
        // The pending flag is read here and cleared on the next line, so only this bind sees it as
        // set.
        HeartAnimationHelper.updateHeartImages(viewHolder.favoriteImageView, viewHolder.favoriteImageContour, viewHolder.favoriteHeartTracker.isPendingUpdate(), favorite);
        viewHolder.favoriteHeartTracker.setPendingUpdate(false);
        viewHolder.favoriteLayout.setVisibility(View.VISIBLE);

        // Uses the two-argument constructor, so externalParam stays null.
        viewHolder.favoriteLayout.setOnClickListener(v -> RxEventBus.post(new FavoriteButtonClickedEvent(favorite, storeId)));

        viewHolder.storeLayout.setOnClickListener(v -> onLayoutClicked(position, item));

        if (viewHolder.shopButton != null) {
            if (item.isCashBackOnlyOnOtherPlatform()) {
                viewHolder.shopButton.setVisibility(View.GONE);
            } else {
                viewHolder.shopButton.setVisibility(View.VISIBLE);

                viewHolder.shopButton.setStoreModel(item);
                // For an unavailable store, the shop button acts like a tap on the tile instead of
                // shop now.
                viewHolder.shopButton.setOnClickListener(v1 -> {
                    if (item.isUnavailable()) {
                        onLayoutClicked(position, item);
                    } else {
                        onShopNowClicked(v1.getContext(), position, item);
                    }
                });
            }
        }

        if (viewHolder.shareImageButton != null) {
            // Defaults to false; subclasses turn sharing on by overriding isShareEnabled.
            if (isShareEnabled()) {
                viewHolder.shareImageButton.setVisibility(View.VISIBLE);

                viewHolder.shareImageButton.setOnClickListener(v -> onShareClicked(item));
            } else {
                viewHolder.shareImageButton.setVisibility(View.GONE);

            }
        }
    }

    public boolean isShareEnabled() {
        return false;
    }

    public abstract void onShareClicked(StoreModel item);

    @Override
    public StoreModel getItem(int position) {
        // Returns the item only if it is a StoreModel. Any other non-null type is logged as a
        // non-fatal error and turned into null. A null item returns null without logging.
        Object item = super.getItem(position);
        if (item instanceof StoreModel) {
            return (StoreModel) item;
        } else if (item != null) {
            FirebaseCrashlytics.getInstance().recordException(new AssertionError("Incorrect object in StoreListAdapter - " + item.getClass().getSimpleName() + "(" + item.getClass().getCanonicalName() + ")!"));
        }
        return null;
    }

    @Override
    public Class<? extends MultiColumnListViewHolder> getViewHolderClass() {
        return StoreListViewHolder.class;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_logo_item, parent, false);
        v.setTag(new StoreListViewHolder(v));
        return v;
    }

    /**
     * No-op by default; subclasses such as StoreResultsAdapter post their own event.
     */
    public void onShopNowClicked(Context context, int position, final StoreModel item) {
    }

    /**
     * Default tile action, which subclasses may replace.
     */
    public void onLayoutClicked(int position, final StoreModel item) {
        RxEventBus.post(new StoreLayoutClickedEvent(item));
    }

    /**
     * Favorite toggle request carrying the state shown when the row was bound. externalParam is
     * set only by the three-argument constructor.
     */
    public static class FavoriteButtonClickedEvent {
        public boolean isFavorite;
        public long storeId;
        public String externalParam;

        public FavoriteButtonClickedEvent(boolean isFavorite, long storeId) {
            this.isFavorite = isFavorite;
            this.storeId = storeId;
        }

        public FavoriteButtonClickedEvent(boolean isFavorite, long storeId, String externalParam) {
            this.isFavorite = isFavorite;
            this.storeId = storeId;
            this.externalParam = externalParam;
        }

        public String getExternalParam() {
            return externalParam;
        }

        public long getStoreId() {
            return storeId;
        }

        public boolean isFavorite() {
            return isFavorite;
        }
    }
}
