/*
 * RecyclerView adapter for store rows. Each bind sets the previous cash-back line, shows either
 * the reward text or a red unavailable label with the matching pill drawable, and wires a tile
 * click. A click builds a store-detail LaunchFragmentEvent from the StoreModel. It adds
 * externalParam and the tracking params to the event's args and posts it on RxEventBus. Subclasses
 * supply the layout id, the tracking type and the previous cash-back toggle. The list is typed
 * Object, but binding assumes every item is a StoreModel.
 */
package com.jalvator.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.data.StoreModel;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.anim.HeartAnimationHelper;
import com.jalvator.widget.ShopButtonView;

import java.util.HashMap;
import java.util.List;

public abstract class StoreListRecyclerViewAdapter extends JalvatorRecyclerViewAdapter<Object> {
    /**
     * Sent with every store launch under the "store_external_param" key.
     */
    public String externalParam;
    /**
     * Stays null when the two-argument constructor is used; it is passed unchanged to
     * putTrackingParams.
     */
    public HashMap<String, String> trackingParams;

    public StoreListRecyclerViewAdapter(List dataList, String externalParam) {
        super(dataList);
        this.externalParam = externalParam;
    }

    public abstract boolean showPreviousCashBack();

    public StoreListRecyclerViewAdapter(List dataList, String externalParam, HashMap<String, String> trackingParams) {
        super(dataList);
        this.externalParam = externalParam;
        this.trackingParams = trackingParams;
    }

    public StoreModel getStoreModel(int position) {
        // The cast throws ClassCastException for any item that is not a StoreModel.
        return (StoreModel) getItem(position);
    }

    public final void onStoreLayoutClicked(final StoreModel item, StoreItemLayoutViewHolder holder, View view) {
        // Reads the position from the holder when the click happens rather than capturing it at
        // bind time.
        final int position = holder.getAdapterPosition();
        postStoreLaunch(item, position);
    }

    @Override
    public void onBindViewHolder(JalvatorRecyclerViewHolder holder, int position) {
        // The catch also covers cast failures inside bindStoreItem, such as a non-StoreModel item.
        // Those rows are skipped with only a stack trace printed.
        try {
            StoreItemLayoutViewHolder storeItemHolder = (StoreItemLayoutViewHolder) holder;
            bindStoreItem(storeItemHolder, position);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    public void bindStoreItem(StoreItemLayoutViewHolder holder, int position) {
        final StoreModel item = getStoreModel(position);

        String previousCashBack = item.getFormerCashBackText();
        if (showPreviousCashBack() && !TextUtils.isEmpty(previousCashBack)) {
            holder.previousCashBackTextView.setText(previousCashBack);
            holder.previousCashBackTextView.setVisibility(TextUtils.isEmpty(previousCashBack) ? View.GONE : View.VISIBLE);
        } else {
            // INVISIBLE, unlike the GONE used in StoreListAdapter, keeps the line's space so row
            // heights stay equal.
            holder.previousCashBackTextView.setVisibility(View.INVISIBLE);
        }

        // Available stores show getRewardText here, not the cash-back summary used by
        // StoreListAdapter.
        holder.cashBackTextView.setText(item.isUnavailable() ? StringHelper.getStringOrEmpty(R.string.app_content_unavailable) : item.getRewardText());

        if (item.isUnavailable()) {
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            TextViewHelper.setTextColorValue(holder.cashBackTextView, JalvatorApp.getInstance().getResources().getColor(R.color.jalvator_red_color));
        } else {
            // For available stores, the pill appears only when cash back is offered; otherwise any
            // pill left from a recycled row is cleared.
            if (item.isCashBackAvailable()) {
                holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_pill_line_jalvator_green, 0, 0, 0);
            } else {
                holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            TenantHelper.setSecondaryTextColor(holder.cashBackTextView);
        }

        // The click handler captures the holder so the position can be looked up when the click
        // happens.
        holder.storeLayout.setOnClickListener(view -> onStoreLayoutClicked(item, holder, view));
    }

    @Override
    public StoreItemLayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from getLayoutId, so one holder class serves several row layouts.
        return new StoreItemLayoutViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    public void postStoreLaunch(StoreModel storeModel, int position) {
        LaunchFragmentEvent event = storeModel.buildStoreDetailEvent(new TrackingData(0, getTrackingType()));

        // Added to the args after the event is built, alongside the tracking params.
        event.getArgs().putString("store_external_param", externalParam);
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(event.getArgs(), trackingParams);
        RxEventBus.post(event);
    }

    /**
     * Deprecated but still abstract, because every launch event is built with it.
     */
    @Deprecated
    public abstract int getTrackingType();

    public static class StoreItemLayoutViewHolder extends JalvatorRecyclerViewHolder {
        public View storeLayout;

        public ImageView storeBannerImageView;

        public ImageView storeLogoImageView;

        public View storeLogoCardView;

        public TextView cashBackTextView;

        public TextView previousCashBackTextView;

        public ShopButtonView shopNowButton;

        public View favoriteLayout;

        public ImageView imgHeartActivated;

        public ImageView imgHeartDeactivated;

        public HeartAnimationHelper.FavoriteHeartTracker favoriteHeartTracker;

        public StoreItemLayoutViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields through the generated ViewInjector for this holder.
            ButterKnife.inject(this, itemView);
            // Created per holder rather than injected, so reset leaves it in place.
            favoriteHeartTracker = new HeartAnimationHelper.FavoriteHeartTracker();

            // Elevation is applied only when the root store layout is a CardView.
            if (storeLayout instanceof CardView) {
                ((CardView) storeLayout).setCardElevation(itemView.getResources().getDimensionPixelSize(R.dimen.store_item_elevation));
            }
        }
    }
}
