/*
 * Binds rows of a personalized push campaign list: rows of view type 5 are drawn from a
 * MultiListPersonalizedPushCampaignSingleModel into a recycled StoreListViewHolder, and other
 * types are left to MultiListAdapter. Clicks are not acted on here; the static click methods post
 * events on RxEventBus for a listener to handle. The inherited showPreviousCashBack flag, set
 * through setShopButtonEnabled, is read on each bind, so changing it affects only rows bound
 * afterwards.
 */
package com.jalvator.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.JalvatorApp;
import com.jalvator.adapter.holder.StoreListViewHolder;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.PersonalizedPushCampaignRAFShareLinkClickedEvent;
import com.jalvator.event.RequestedAddFavoriteStoreEvent;
import com.jalvator.event.RequestedRemoveFavoriteStoreEvent;
import com.jalvator.event.StoreLayoutClickedEvent;
import com.jalvator.model.MultiListPersonalizedPushCampaignSingleModel;
import com.jalvator.presenter.PersonalizedPushCampaignPresenter;
import com.jalvator.util.ImageHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.anim.HeartAnimationHelper;

import java.io.Serializable;

/**
 * MultiList adapter to be used for personalized push campaigns.
 */
public class PersonalizedPushCampaignAdapter extends MultiListAdapter {

    /**
     * A store that was a favorite when its row was bound gets a remove request, and any other
     * store gets an add request with a one-element id array; either request is wrapped in
     * AuthenticatedWrapperEvent before posting.
     */
    public static void onFavoriteClicked(boolean isFavorite, long storeId, View view) {
        Serializable requestEvent = isFavorite ? new RequestedRemoveFavoriteStoreEvent(storeId) :
                new RequestedAddFavoriteStoreEvent(new long[]{storeId});
        RxEventBus.post(new AuthenticatedWrapperEvent(requestEvent, 2131953810));
    }

    public static void onStoreLayoutClicked(StoreModel store, View view) {
        RxEventBus.post(new StoreLayoutClickedEvent(store));
    }

    public static void onShopNowClicked(StoreModel store, View view) {
        RxEventBus.post(new PersonalizedPushCampaignPresenter.PersonalizedPushCampaignShopNowClickedEvent(store));
    }

    public static void onRafShareLinkClicked(StoreModel store, View view) {
        RxEventBus.post(new PersonalizedPushCampaignRAFShareLinkClickedEvent(store));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Android hands back convertViews of the same view type, so a type 5 convertView will have
        // come from bindSingleView, as its holder cast expects.
        int type = getItemViewType(position);
        switch (type) {
            // view type of a single campaign store row
            case 5:
                return bindSingleView(position, convertView, parent);
            default:
                return super.getView(position, convertView, parent);
        }
    }

    /**
     * Sets Shop Button state
     */
    public void setShopButtonEnabled(boolean isShopButtonEnabled) {
        // The same flag also decides whether bindSingleView shows the former cash back line, not
        // only the shop button.
        showPreviousCashBack = isShopButtonEnabled;
    }

    public final View bindSingleView(final int position, View convertView, ViewGroup parent) {
        StoreListViewHolder holder;
        MultiListPersonalizedPushCampaignSingleModel item = (MultiListPersonalizedPushCampaignSingleModel)getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResourceId(), parent, false);
            holder = new StoreListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoreListViewHolder)convertView.getTag();
        }

       // Visibility is reset on every bind because a recycled row keeps whatever it last showed;
       // the share button is hidden for all rows.
       holder.shareImageButton.setVisibility(View.GONE);
       if (showPreviousCashBack) {
           holder.shopButton.setVisibility(View.VISIBLE);
       } else {
           holder.shopButton.setVisibility(View.GONE);
       }


        final StoreModel store = item.getStoreModel();

        ImageHelper.loadStoreLogoSized(holder.storeLogoImageView, store, 2131165346,
                2131165345);

        boolean isCashBackAvailable = store.isCashBackAvailable();
        holder.cashBackTextView.setText(store.getRewardText());
        // Both branches set the color and the left drawable, so a recycled row does not keep the
        // icon or color of the store it showed before.
        if (isCashBackAvailable) {
            TenantHelper.setSecondaryTextColor(holder.cashBackTextView);
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(2131231304, 0, 0, 0);
        } else {
            TextViewHelper.setTextColorValue(holder.cashBackTextView, JalvatorApp.getInstance().getResources().getColor(
                    2131099864));
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        final String formerCashBackText = store.getFormerCashBackText();
        // The line needs the flag on and non-empty former text; with the flag on but empty text it
        // stays hidden.
        if (!showPreviousCashBack || TextUtils.isEmpty(formerCashBackText)) {
            holder.previousCashBackTextView.setVisibility(View.GONE);
        } else {
            holder.previousCashBackTextView.setText(formerCashBackText);
            holder.previousCashBackTextView.setVisibility(TextUtils.isEmpty(formerCashBackText) ? View.GONE :
                    View.VISIBLE);
        }


        // These finals are captured by the click lambdas below, so the favorite click sends the
        // add or remove request that matches the state read at this bind.
        final long storeId = store.getStoreId();
        final boolean isFavorite = FavoriteModelManager.isFavorite(storeId);
        HeartAnimationHelper.updateFavoriteHeart(holder.favoriteHeartTracker, storeId, isFavorite);
        // updateHeartScale reads the tracker's pending flag, which is then cleared so it affects
        // only this bind.
        HeartAnimationHelper.updateHeartScale(holder.imgHeartActivated, holder.imgHeartDeactivated, holder.favoriteHeartTracker.isPendingUpdate(),
                isFavorite);
        holder.favoriteHeartTracker.setPendingUpdate(false);

        /// Set click listeners
        holder.favoriteLayout.setOnClickListener(view -> onFavoriteClicked(isFavorite, storeId, view));
        holder.storeLayout.setOnClickListener(view -> onStoreLayoutClicked(store, view));

        // The null checks let layouts without a shop or share button use this adapter.
        if (holder.shopButton != null) {
            holder.shopButton.setStoreModel(store);
            holder.shopButton.setOnClickListener(view -> onShopNowClicked(store, view));
        }

        if (holder.shareImageButton != null) {
            holder.shareImageButton.setOnClickListener(view -> onRafShareLinkClicked(store, view));
        }

        return convertView;
    }
}
