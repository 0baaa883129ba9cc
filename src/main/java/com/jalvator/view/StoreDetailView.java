/*
 * Builds the store detail screen on top of BaseStoreDetailView. Once store data is ready,
 * onStoreDetailReady adds a list header, then a subheader view with shop, promo, status, tier and
 * title sections, then a footer with reward, about, terms, guarantee and popular-store sections,
 * and last sets the list adapter. The order matters because every section method looks up children
 * of subheadersView or footerView, so those must exist first. Almost every click handler posts an
 * event object on BusProvider or RxEventBus rather than acting here. isSpecialStore and
 * isRestricted switch whole sections off: restricted stores get only the info banner, no footer
 * and no adapter.
 */
package com.jalvator.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.adapter.MultiListAdapter;
import com.jalvator.adapter.PrimaryCampaignRecommendedAdapter;
import com.jalvator.adapter.StoreDetailsAdapter;
import com.jalvator.adapter.SimilarStoresAdapter;
import com.jalvator.adapter.TierAdapter;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.TenantManager;
import com.jalvator.api.model.Tier;
import com.jalvator.api.responses.StorePromotionResponseFEC;
import com.jalvator.cache.OptimizelyDataCacheManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.CouponModel;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.enums.StoreStatus;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.PersonalizedPushCampaignFragment;
import com.jalvator.fragment.StoreSummaryDialogFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.model.StoreDetailModel;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.DateTimeHelper;
import com.jalvator.util.FeatureDiscoveryHelper;
import com.jalvator.util.OptimizelyManager;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SegmentManager;
import com.jalvator.util.ShoppingHelper;
import com.jalvator.util.StoreUtils;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.rebates.RebatesMobileWebHelper;
import com.jalvator.util.rebates.RebatesNavigationHelper;
import com.jalvator.util.rebates.RebatesStringHelper;
import com.jalvator.widget.HollowTenantButton;
import com.jalvator.widget.RakutenInfoBannerView;
import com.jalvator.widget.ShopButton;
import com.jalvator.widget.SolidTenantDrawableButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StoreDetailView extends BaseStoreDetailView {

    public View footerView;
    public StoreDetailSubheadersView subheadersView;
    /**
     * statusView, promoView and shopNowView stay null until their section is first looked up in
     * subheadersView; onStoreDetailReady treats a null promoView as "promo banner never shown".
     */
    public View statusView;
    public View promoView;
    public View shopNowView;
    /**
     * Copied from isStoreEligible in bindStoreDetail. When true, the regular shop section and
     * promo banner are skipped, the special shop button is shown instead, and the list gets no
     * adapter.
     */
    public boolean isSpecialStore;

    /**
     * Filled by StoreDetailView$$ViewInjector.inject and set back to null by its reset.
     */
    public View storeDetailView;

    public StoreDetailView(Fragment fragment, Bundle bundle) {
        super(fragment, bundle);
    }

    /**
     * Must run after setupSubheaders and setupFooter. setCountVisibility needs subheadersView, and on
     * older ListView versions header and footer views have to be added before setAdapter.
     */
    private void setupListView() {
        // Missing or unavailable stores leave the count label untouched. updateCoupons sets
        // isLoaded when its coupon list is empty, and in that case the label is hidden here.
        if (storeModel != null && !storeModel.isUnavailable()) {
            setCountVisibility(isLoaded ? View.GONE : View.VISIBLE);
        }
        // Special and restricted stores get a null adapter, so the list shows only the views added
        // as headers and footers.
        observableListView.setAdapter(isSpecialStore || isRestricted() ? null : createAdapter());
        observableListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean b, boolean b2) {
                // Scroll positions reach onScrollChanged only while the fragment is active; down,
                // up and cancel motion events are ignored.
                if(isFragmentActive())
                    StoreDetailView.this.onScrollChanged(scrollY);
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter is created once and then reused. Stores with a banner image or an available
        // rebate get a MultiListAdapter; all others get a SimilarStoresAdapter. If the fragment is
        // inactive and no adapter exists yet, null is returned.
        if(isFragmentActive() && adapter == null)
            adapter = hasBannerImage || isRebateAvailable ? new MultiListAdapter() : new SimilarStoresAdapter();
        return adapter;
    }

    /**
     * True only when storeModel is non-null and isCashBackOnlyOnOtherPlatform returns true. A null model counts
     * as not restricted.
     */
    public final boolean isRestricted() {
        return !(storeModel == null || !storeModel.isCashBackOnlyOnOtherPlatform());
    }

    @Override
    public void appendItems(List items) {
        // Empty lists are not passed to the base class. The badge check still runs either way,
        // because it depends on the adapter's count rather than on the new items.
        if(!ArrayHelper.isCollectionEmpty(items))
            super.appendItems(items);

        showCouponCountBadge();
    }


    /**
     * Carries no data. It is posted on BusProvider by the promo button, the view-all-coupons
     * button, the regular shop button and the special shop button.
     */
    public static class StoreDetailShopNowClickedEvent {
    }

    /**
     * Posted by the tier section's see-all button. It carries the full sorted tier list, including
     * tiers beyond those shown in the capped list.
     */
    public static class StoreSeeAllTierCategoriesClicked {
        public final List<Tier> tiers;
        public StoreSeeAllTierCategoriesClicked(List<Tier> tiers){
            this.tiers = tiers;
        }

        public List<Tier> getTiers() {
            return tiers;
        }
    }

    /**
     * Creates subheadersView and adds it as a list header; every later section update looks up
     * views inside it. The info banner is set for every store, and restricted stores stop right
     * after it. For other stores the header background, both shop sections, the promo banner, the
     * status banner, the tiers and the title follow.
     */
    public final void setupSubheaders() {
        subheadersView = new StoreDetailSubheadersView(getActivity(), observableListView);
        observableListView.addHeaderView(subheadersView);
        updateRakutenBanner();

        if (isRestricted())
            return;

        updateHeaderBackground();
        updateShopButton();
        showShopNowBanner();
        setupSpecialShopButton();
        updateStatusBanner();
        setupTiersView();
        updateHeaderTitle();
    }

    /**
     * Update info title of the store.
     */
    public final void updateHeaderTitle() {
        if(subheadersView != null) {
            TextView pointBackRetailerText = (TextView)subheadersView.findViewById(R.id.pointBackRetailerText);
            if (storeModel != null) {
                // Terminated stores never show the condition. Other stores show it only when it is
                // non-empty, cut to at most 38 characters; for example, a 50-character condition
                // shows its first 38.
                if (StoreStatus.TERMINATED.getValue().equals(storeModel.getStatus())) {
                    pointBackRetailerText.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(storeModel.getPointBackCondition())) {
                    pointBackRetailerText.setVisibility(View.VISIBLE);
                    pointBackRetailerText.setText((storeModel.getPointBackCondition().length() > 38) ? storeModel.getPointBackCondition().substring(0, 38) : storeModel.getPointBackCondition());
                } else {
                    pointBackRetailerText.setVisibility(View.GONE);
                }
            } else {
                pointBackRetailerText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Update background color of the header.
     */
    public final void updateHeaderBackground() {
        View headerGradientView = subheadersView.findViewById(R.id.topGradient);
        // Needs subheadersView to exist. The gradient shows in the coupon badge color only with
        // both a banner image and a special offer; otherwise it is hidden, so a later call can
        // undo an earlier one.
        if (hasBannerImage && hasSpecialOffer()) {
            // Header with image and display special coupon.
            headerGradientView.setVisibility(View.VISIBLE);
            headerGradientView.setBackgroundColor(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.coupon_badge_bubble_color));
        } else {
            headerGradientView.setVisibility(View.GONE);
        }
    }

    /**
     * Update store status message.
     */
    public void updateStatusBanner() {
        // Nothing changes while storeModel is null.
        if (storeModel != null) {
            statusView = subheadersView.findViewById(R.id.store_status_view);
            TextView storeStatusAlertTitle = (TextView) statusView.findViewById(R.id.store_status_title);
            TextView storeStatusAlertDesc = (TextView) statusView.findViewById(R.id.store_status_desc);
            // Non-reward and disabled stores show the alert title and description, each hidden on
            // its own when empty. Without a store alert, the whole status view is hidden again.
            if (StoreStatus.NON_REWARD.getValue().equals(storeModel.getStatus())) {
                statusView.setVisibility(View.VISIBLE);
                if (storeModel.getStoreAlert() != null) {
                    storeStatusAlertTitle.setVisibility((TextUtils.isEmpty(storeModel.getStoreAlert().getTitle()) ? View.GONE : View.VISIBLE));
                    storeStatusAlertDesc.setVisibility((TextUtils.isEmpty(storeModel.getStoreAlert().getDescription()) ? View.GONE : View.VISIBLE));
                    storeStatusAlertTitle.setText(storeModel.getStoreAlert().getTitle());
                    storeStatusAlertDesc.setText(storeModel.getStoreAlert().getDescription());
                } else {
                    statusView.setVisibility(View.GONE);
                }
            } else if (StoreStatus.DISABLED.getValue().equals(storeModel.getStatus())) {
                statusView.setVisibility(View.VISIBLE);
                if (storeModel.getStoreAlert() != null) {
                    storeStatusAlertTitle.setVisibility((TextUtils.isEmpty(storeModel.getStoreAlert().getTitle()) ? View.GONE : View.VISIBLE));
                    storeStatusAlertDesc.setVisibility((TextUtils.isEmpty(storeModel.getStoreAlert().getDescription()) ? View.GONE : View.VISIBLE));
                    storeStatusAlertTitle.setText(storeModel.getStoreAlert().getTitle());
                    storeStatusAlertDesc.setText(storeModel.getStoreAlert().getDescription());
                } else {
                    statusView.setVisibility(View.GONE);
                }
            } else if (StoreStatus.TERMINATED.getValue().equals(storeModel.getStatus())) {
                // Terminated stores also reshape the header: the toolbar turns white with a
                // termination title, the store name and heart container are hidden, and the list
                // header shrinks to the status bar height. The alert handling that follows is the
                // same as above.
                applyFragmentLayout(TenantManager.getInstance().getToolbarMenuItemColor());
                setToolbarColor(getResources().getColor(R.color.white));
                setTitleAndSubtitle(StringHelper.getString(R.string.header_store_status_terminate, storeModel.getStoreName()), "");
                setStoreNameRightMargin(0);
                storeNameLayout.setVisibility(View.GONE);
                imgHeartFilledContainer.setVisibility(View.GONE);
                if (getListHeaderView() != null) {
                    // The header view is a ListView child, so it needs AbsListView.LayoutParams
                    // rather than a generic type.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getStatusBarHeight());
                    getListHeaderView().setLayoutParams(params);
                }
                headerLayout.setVisibility(View.GONE);

                statusView.setVisibility(View.VISIBLE);
                if (storeModel.getStoreAlert() != null) {
                    storeStatusAlertTitle.setVisibility((TextUtils.isEmpty(storeModel.getStoreAlert().getTitle()) ? View.GONE : View.VISIBLE));
                    storeStatusAlertDesc.setVisibility((TextUtils.isEmpty(storeModel.getStoreAlert().getDescription()) ? View.GONE : View.VISIBLE));
                    storeStatusAlertTitle.setText(storeModel.getStoreAlert().getTitle());
                    storeStatusAlertDesc.setText(storeModel.getStoreAlert().getDescription());
                } else {
                    statusView.setVisibility(View.GONE);
                }
            } else {
                // Any status other than non-reward, disabled or terminated hides the status view.
                statusView.setVisibility(View.GONE);
            }
        }
    }

    public final void showShopNowBanner() {
        // The promo banner appears only when all of these hold: the store is not special, is
        // enabled and has cash back available, and isUnbrandedTcb is false. updateShopButton
        // covers exactly the opposite cases for non-special stores.
        if (isSpecialStore || storeModel == null || !storeModel.getEnabled() || !storeModel.isCashBackAvailable() || UserAccount.getInstance().isUnbrandedTcb()) {
            return;
        }

        promoView = subheadersView.findViewById(R.id.shop_now_promo_view);
        promoView.setVisibility(View.VISIBLE);
        TextView shopNowLabel = (TextView) subheadersView.findViewById(R.id.shop_now_promo_label);
        // The pointer drawable is wrapped and mutated before tinting, so the cash back tint does
        // not change the drawable's shared state used by other views.
        Drawable drawableLeft = DrawableCompat.wrap(ContextCompat.getDrawable(JalvatorApp.getInstance(), R.drawable.shopnow_pointer));
        DrawableCompat.setTint(drawableLeft.mutate(), ContextCompat.getColor(JalvatorApp.getInstance(), R.color.cashback_color));
        shopNowLabel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        TextView rewardCompact = (TextView) subheadersView.findViewById(R.id.compact_reward_text_view);
        final View shopNowLabelContainer = subheadersView.findViewById(R.id.shop_now_promo_container);
        // Measuring with 0, 0 (an unspecified spec) gives the reward text's natural width, and the
        // label container is set to that width.
        rewardCompact.measure(0, 0);
        shopNowLabelContainer.getLayoutParams().width = rewardCompact.getMeasuredWidth();

        final Button shopNow = (AppCompatButton) subheadersView.findViewById(R.id.shop_now_promo_button);
        shopNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShopNowEvent(v);
            }
        });

        // The subtitle and the compact reward label keep their layout text when subtitleText or
        // headerText is null.
        if (subtitleText != null) {
            TextView subtitle = (TextView) subheadersView.findViewById(R.id.shop_now_promo_subtitle);
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(subtitleText);
        }
        if (headerText != null) {
            TextView rewardText = (TextView) subheadersView.findViewById(R.id.shop_now_promo_button_compact_label);
            rewardText.setText(headerText);
        }
    }

    public static void postShopNowEvent(View v) {
        BusProvider.post(new StoreDetailShopNowClickedEvent());
    }

    public final void setCountVisibility(final int visibility) {
        // Does nothing until setupSubheaders has created subheadersView, which lets updateCoupons
        // call it at any time. The label text is rebuilt from storeName on every call.
        if (subheadersView == null) return;
        TextView noOfCoupons = (TextView) subheadersView.findViewById(R.id.noOfCoupons);
        noOfCoupons.setVisibility(visibility);
        noOfCoupons.setText(StringHelper.getString(R.string.storedetail_coupon_count_label, storeName));
    }

    public final void updateShopButton() {
        if (isSpecialStore || storeModel == null) {
            return;
        }

        // This section appears only in the cases showShopNowBanner skips: a disabled store, an
        // enabled store without cash back, or isUnbrandedTcb being true.
        if (!storeModel.getEnabled() || (storeModel.getEnabled() && !storeModel.isCashBackAvailable()) || UserAccount.getInstance().isUnbrandedTcb()) {
            shopNowView = subheadersView.findViewById(R.id.shop_now_button_view);
            shopNowView.setVisibility(View.VISIBLE);
            // hasHeaderText is false for null and for the default rebate string, so the default
            // value counts as having no header text.
            final boolean hasHeaderText = !(headerText == null || headerText.equals(StringHelper.getString(R.string.storedetail_shopnow_default_rebate)));

            TextView rewardHeader = (TextView) subheadersView.findViewById(R.id.store_reward_header);
            ShopButton shopNow = (ShopButton) subheadersView.findViewById(R.id.shop_now_button);
            TextView shopnowCouponsButton = (TextView) subheadersView.findViewById(R.id.shop_now_coupons_button);
            shopnowCouponsButton.setVisibility(View.GONE);
            TextView reward = (TextView) subheadersView.findViewById(R.id.store_reward);
            TextView headline = (TextView) subheadersView.findViewById(R.id.store_reward_headline);

            // Non-reward stores hide the shop button. Instead they show a bold non-reward message,
            // the store description and a view-all-coupons button that posts the shop-now event.
            if (StoreStatus.NON_REWARD.getValue().equals(storeModel.getStatus())) {
                rewardHeader.setVisibility(View.VISIBLE);
                rewardHeader.setText(R.string.storedetail_shopnow_cashback_earned_label);
                reward.setVisibility(View.VISIBLE);
                reward.setTypeface(Typeface.DEFAULT_BOLD);
                reward.setText(StringHelper.getStringOrEmpty(R.string.non_reward_shopnow));
                headline.setText(storeModel.description);
                shopNow.setVisibility(View.GONE);
                Button btnViewAllCoupons = (Button) subheadersView.findViewById(R.id.view_all_coupons_button);
                btnViewAllCoupons.setVisibility(View.VISIBLE);
                btnViewAllCoupons.setOnClickListener(v -> postShopNowEvent(v));
            } else if (StoreStatus.DISABLED.getValue().equals(storeModel.getStatus())) {
                rewardHeader.setVisibility(View.VISIBLE);
                rewardHeader.setText(R.string.storedetail_shopnow_cashback_earned_label);
                reward.setVisibility(View.VISIBLE);
                reward.setTypeface(Typeface.DEFAULT_BOLD);
                reward.setText(StringHelper.getStringOrEmpty(R.string.non_reward_shopnow));
                headline.setText(storeModel.description);
                shopNow.setVisibility(View.GONE);
            } else if (StoreStatus.TERMINATED.getValue().equals(storeModel.getStatus())) {
                // Terminated stores hide the whole section; updateStatusBanner reshapes the header
                // for them.
                shopNowView.setVisibility(View.GONE);
            } else {
                // Any other status keeps the shop button bound to the store. If canOpenNativeApp
                // is true, the button label switches to the tablet-app text.
                boolean isTabletInstalled = storeModel.canOpenNativeApp();
                shopNow.setVisibility(View.VISIBLE);
                shopNow.bindStore(storeModel);
                if (isTabletInstalled)
                    shopNow.setTextResId(R.string.store_page_open_in_tablet_app);
                // Example: with no banner image and custom header text, storedetail_shopnow__label
                // is chosen. A banner image, or null or default text, chooses the cash-back-earned
                // label instead.
                rewardHeader.setText(hasBannerImage || !hasHeaderText ? R.string.storedetail_shopnow_cashback_earned_label : R.string.storedetail_shopnow__label);

                ViewUtils.setViewShown(rewardHeader, hasHeaderText);
                if (headerText != null) {
                    // With no banner image and custom header text, the reward line is hidden. In
                    // every other case where headerText is set, reward shows it with the reward
                    // icon in the secondary text color.
                    if (!hasBannerImage && hasHeaderText) {
                        reward.setVisibility(View.GONE);
                    } else {
                        TenantHelper.setSecondaryTextColor(reward);
                        reward.setText(headerText);
                        reward.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tcb_status_icon_reward, 0, 0, 0);
                        reward.setVisibility(View.VISIBLE);
                        // For a special offer, text like "5%\nspecial" is split at newlines: "5%"
                        // stays on reward and "special" goes to the suffix view, and parts after a
                        // second newline are not shown. "5%\n" gives an empty suffix, because the
                        // -1 limit keeps trailing empty parts.
                        if (hasSpecialOffer() && headerText.toString().contains("\n")) {
                            String rewardText = headerText.toString().split("\n", -1)[0];
                            String rewardTextSuffix = headerText.toString().split("\n", -1)[1];
                            reward.setText(rewardText);
                            TextView rewardSuffix = (TextView) subheadersView.findViewById(R.id.store_reward_suffix);
                            rewardSuffix.setText(rewardTextSuffix);
                            rewardSuffix.setVisibility(View.VISIBLE);
                        }

                        // When the tablet app can open the store, the header replaces the label
                        // set earlier with tablet text in white on the tcb_bg_selector background.
                        if (isTabletInstalled) {
                            rewardHeader.setText(StringHelper.getString(R.string.fec_shopnow_topbar_tcb_incontent_tablet));
                            rewardHeader.setTextColor(ContextCompat.getColor(JalvatorApp.getInstance().getApplicationContext(), android.R.color.white));
                            rewardHeader.setBackground(ContextCompat.getDrawable(JalvatorApp.getInstance().getApplicationContext(), R.drawable.tcb_bg_selector));
                        }
                    }

                    // The headline shows the store description only with both a banner image and
                    // custom text. Otherwise it shows the earned-label description, formatted with
                    // an empty argument, on unlimited lines with no ellipsis.
                    if (hasBannerImage && hasHeaderText) {
                        headline.setText(storeModel.description);
                    } else {
                        headline.setEllipsize(null);
                        headline.setMaxLines(Integer.MAX_VALUE);
                        headline.setText(StringHelper.getString(R.string.storedetail_shopnow_cashback_earned_label_description, ""));
                    }

                    // Whenever headerText is set, btn_view_all_coupons is hidden here,
                    // independently of the click listener that updateCoupons may attach to it.
                    HollowTenantButton btnViewAllCoupons = (HollowTenantButton) subheadersView.findViewById(R.id.btn_view_all_coupons);
                    ViewUtils.setViewShown(btnViewAllCoupons, false);
                }

                // Clicks are tracked before the shop-now event is posted. The tooltip check is
                // deferred until the shop button is laid out, so reward has a real screen
                // position.
                shopNow.setOnClickListener(v -> trackShopNowClick(v));
                ScrollUtils.addOnGlobalLayoutListener(shopNow, () -> showTooltip(reward));
            }
        }
    }

    public final void updateRakutenBanner() {
        // Touches the banner only while the fragment is active. setupSubheaders calls this before
        // its restriction check, so restricted stores also get the banner flag applied.
        if(isFragmentActive()) {
            RakutenInfoBannerView rakutenInfoBannerView = (RakutenInfoBannerView) subheadersView.findViewById(R.id.rakuten_info_banner);
            rakutenInfoBannerView.setRakutenInfoBannerVisibility(shouldDisplayRakutenBanner);
        }
    }

    public final void showCouponCountBadge() {
        // The badge shows only for SimilarStoresAdapter stores (no banner image and no rebate),
        // once the adapter has at least one item. Nothing here hides it again.
        if (hasBannerImage || isRebateAvailable || adapter == null || adapter.getCount() <= 0) return;
        subheadersView.findViewById(R.id.coupon_notificationpill).setVisibility(View.VISIBLE);
    }

    public static void trackShopNowClick(View v) {
        // A logged-in user whose isBuyerPreference is false is reported under their guid
        // preference. The experiment client can be null, so each report checks it first.
        if (UserAccount.getInstance().isLoggedIn() && !UserAccount.getInstance().isBuyerPreference()) {
            if (OptimizelyManager.INSTANCE.getClient() != null) {
                OptimizelyManager.INSTANCE.getClient().track("store_detail_page_cta_button",
                        UserAccount.getInstance().getGuidPreference());
            }
        }
        OptimizelyManager opm = OptimizelyManager.INSTANCE;
        // Logged-out users are reported only until the detail page is discovered, using the
        // Segment anonymous id. Both reports are skipped while the client is null.
        if (opm.getClient() != null && !UserAccount.getInstance().isLoggedIn() && !FeatureDiscoveryHelper.isDetailPageDiscovered()) {
            opm.getClient().track("store_detail_page_cta_button", SegmentManager.INSTANCE.getAnonymousId());
        }
        BusProvider.post(new StoreDetailShopNowClickedEvent());
    }

    public static void showTooltip(final TextView reward) {
        if (UserAccount.getInstance().isBuyerPreference()) return;
        if (UserAccount.getInstance().isLoggedIn() && (FeatureDiscoveryHelper.isDetailPageDiscovered() || !FeatureDiscoveryHelper.isTopPageDiscovered())) {
            // Logged-in users skip the tooltip unless only the top page tooltip has been discovered
        } else if (UserAccount.getInstance().isLoggedIn()
                || !FeatureDiscoveryHelper.isDetailPageDiscovered()
                && !"rjp-10198-control".equals(OptimizelyDataCacheManager.INSTANCE.getVariation10198())
                && !FeatureDiscoveryHelper.isDetailPageDiscovered()) {
            // Resolve tooltip text and anchor position
            String tip = UserAccount.getInstance().isLoggedIn() ?
                    StringHelper.getString(R.string.fec_initialpopup_fectest_onnowcash_loggedin_tcb_status_tone_text) :
                    StringHelper.getString(R.string.fec_initialpopup_fectest_onnowcash_not_loggedin_tcb_status_tone_text);
            // getLocationOnScreen fills x at index 0 and y at index 1. The values are only
            // meaningful after layout, which is why updateShopButton defers this method.
            int[] location = new int[2];
            reward.getLocationOnScreen(location);
        }
    }

    /**
     * Needs a non-null storeModel and subheadersView. Tiers are shown only for available stores
     * with a banner image and at least one tier after addRewardTiers; otherwise the section keeps
     * its layout visibility. Up to maxTierCount rows are listed; overflow adds an overlay row with
     * the hidden count and shows see-all.
     */
    public final void setupTiersView() {
        Timber.d("setupTiersCategoriesView => %s", storeModel.getExtraReward() != null);

        final List<Tier> tiers = StoreUtils.getSortedTiers(storeModel);
        if (hasBannerImage && !storeModel.isUnavailable()) {
            StoreUtils.addRewardTiers(storeModel, tiers);
            if (!tiers.isEmpty()) {
                ViewGroup tiersView = (ViewGroup) subheadersView.findViewById(R.id.rebates_campaign_tiers);
                tiersView.setVisibility(View.VISIBLE);

                TextView seeAll = (TextView) tiersView.findViewById(R.id.btn_see_all);
                seeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusProvider.post(new StoreSeeAllTierCategoriesClicked(tiers));
                    }
                });

                int tierHeight = getResources().getDimensionPixelSize(R.dimen.item_store_tier_height);
                int tiersCount = tiers.size();
                // Store id 1 lists up to 10 tiers; every other store lists up to 3.
                int maxTierCount = storeModel.getStoreId() == 1 ? 10 : 3;
                // Example: 5 tiers with a cap of 3 and a 48px tier height give a list height of
                // 144px. The overlay then reads 2, from 5 minus 3.
                int height = (tiersCount > maxTierCount ? maxTierCount : tiersCount) * tierHeight;

                if (tiersCount > maxTierCount) {
                    ViewUtils.setViewShown(seeAll, true);
                    View seeAllOverlay = LayoutInflater.from(getActivity()).inflate(R.layout.item_store_tier_see_all, tiersView, false);
                    TextView tierCount = (TextView)seeAllOverlay.findViewById(R.id.see_all_overlay_text);
                    tierCount.setText(StringHelper.getString(R.string.store_tier_count, tiersCount - maxTierCount));
                    FrameLayout.LayoutParams seeAllParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tierHeight);
                    seeAllParams.gravity = Gravity.CENTER;
                    tiersView.addView(seeAllOverlay, seeAllParams);
                } else {
                    ViewUtils.setViewShown(seeAll, false);
                    // With no overflow there is no overlay row, so tierHeight is zeroed to keep it
                    // out of the container height below.
                    tierHeight = 0;
                }

                ListView tierList = (ListView) tiersView.findViewById(R.id.rebates_campaign_tiers_list);
                // The list gets one divider height of extra room on top of its rows.
                tierList.getLayoutParams().height = height + getResources().getDimensionPixelSize(R.dimen.list_divider_height);
                // subList keeps only the first min(cap, count) tiers for the adapter, while the
                // see-all event still carries every tier.
                tierList.setAdapter(new TierAdapter(tiers.subList(0, Math.min(maxTierCount, tiersCount))));

                int containerPaddings = getResources().getDimensionPixelSize(R.dimen.margin_top_align_text_above_image);
                int dividerHeight = getResources().getDimensionPixelSize(R.dimen.list_divider_height);
                // Container height is rows + overlay row (if any) + padding + divider. In the
                // 5-tier example that is 144 + 48 + padding + divider.
                tiersView.getLayoutParams().height = height + tierHeight + containerPaddings + dividerHeight;
            }
        }
    }

    public final void setupSpecialShopButton() {
        // Only special stores with a model get this button. It shows headerText in the secondary
        // color and posts the shop-now event without the tracking that trackShopNowClick does.
        if (!isSpecialStore || storeModel == null) return;

        subheadersView.findViewById(R.id.store_detail_shop_now_button_view).setVisibility(View.VISIBLE);
        ((TextView) subheadersView.findViewById(R.id.store_detail_shop_now_button_title)).setText(headerText);
        TenantHelper.setSecondaryTextColor(subheadersView.findViewById(R.id.store_detail_shop_now_button_title));

        ShopButton shopNow = (ShopButton) subheadersView.findViewById(R.id.store_detail_shop_now_button);
        shopNow.bindStore(storeModel);
        shopNow.setOnClickListener((v) -> postShopNowFromSubheader(v));
    }

    public static void postShopNowFromSubheader(View v) {
        BusProvider.post(new StoreDetailShopNowClickedEvent());
    }

    public void updateCoupons(List<CouponModel> allRebates) {
        // isLoaded is true for an empty list, which hides the count label; setupListView reads the
        // same flag.
        isLoaded = ArrayHelper.isCollectionEmpty(allRebates);
        setCountVisibility(!isLoaded ? View.VISIBLE : View.GONE);
        if (!isLoaded && subheadersView != null) {
            // "View all coupons" opens the store's coupon list through the presenter
            StoreDetailsAdapter.StoreSeeCouponsClickedEvent seeCoupons = new StoreDetailsAdapter.StoreSeeCouponsClickedEvent();
            // Only the first coupon travels with the event, so the list must be non-empty; the
            // isLoaded check above guarantees this.
            seeCoupons.coupon = allRebates.get(0);
            subheadersView.findViewById(R.id.btn_view_all_coupons).setOnClickListener(v -> RxEventBus.post(seeCoupons));
        }
    }

    public void showTierSummaryDialog(List<Tier> tiers) {
        if(isFragmentActive()) {
            DialogFragment newFragment = StoreSummaryDialogFragment.newInstance(tiers);
            FragmentManager fm = getFragment().getFragmentManager();
            // No dialog is shown when the fragment has no FragmentManager, as happens when it is
            // not attached.
            if (fm != null)
                newFragment.show(fm, StoreSummaryDialogFragment.class.getCanonicalName());
        }
    }

    public static void openRebatesHome(View v) {
        // Calls RebatesNavigationHelper.launchProductSearchResults directly instead of posting an
        // event.
        RebatesNavigationHelper.launchProductSearchResults();
    }

    public static void openPointsBackPage(View v) {
        Bundle bundle = new Bundle();
        String pointsBackUrl = EndpointManager.getInstance().getJalvatorSecureApi();
        // Exactly one slash joins the base and the path: both "base/" and "base" become
        // "base/static/points-back".
        pointsBackUrl = pointsBackUrl + (pointsBackUrl.endsWith("/") ? "static/points-back" : "/static/points-back");
        bundle.putString("url", RebatesMobileWebHelper.appendHiddenNavigation(pointsBackUrl));
        bundle.putString("title", StringHelper.getString(R.string.points_back_guarantee));
        LaunchFragmentEvent fragmentEvent = new LaunchFragmentEvent(WebViewFragment.class, bundle);
        fragmentEvent.setAnimationType(1);
        RxEventBus.post(fragmentEvent);
    }

    public final void onSeeAllClicked(View view) {
        // Reads storeModel.getPopularStore() without a null check. The campaign id and the source
        // string resource id go in the bundle for the pushed campaign screen.
        Timber.d("seeAllTextView onClick => %s", storeModel.getPopularStore().getCampaignId());
        Bundle bundle = new Bundle();
        bundle.putLong("campaign_id", storeModel.getPopularStore().getCampaignId());
        bundle.putInt("EXTRA_SOURCE", R.string.campaign_source_store_details);
        LaunchFragmentEvent fragmentEvent = new LaunchFragmentEvent(PersonalizedPushCampaignFragment.class, bundle, R.string.campaign_source_store_details);
        fragmentEvent.setAnimationType(1);
        RxEventBus.post(fragmentEvent);
    }

    public final void setupFooter() {
        if (isRestricted()) return;
        // Inflated with the list as parent, so it gets list layout params, but it is not attached,
        // because addFooterView does the attaching.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_storedetail_footer, observableListView, false);
        observableListView.addFooterView(footerView);
        populateFooter();
    }

    public final void setTextOrHide(int prefixResId, int textResId, String text) {
        TextView textView = (TextView) footerView.findViewById(textResId);
        // Null or empty text hides the view (if it was visible) and stops there. Otherwise the
        // text is joined to the prefix from prefixResId with the double-space format, and the view
        // is shown.
        if (TextUtils.isEmpty(text)) {
            if (textView.getVisibility() == View.VISIBLE) {
                textView.setVisibility(View.GONE);
            }
            return;
        }
        textView.setText(RebatesStringHelper.buildPrefixedTextFromMain(prefixResId, text, R.string.text_prefixed_double_space));
        textView.setVisibility(View.VISIBLE);
    }

    public final void setupPopularStores() {
        View polularStoresView = footerView.findViewById(R.id.popular_stores_view);
        polularStoresView.setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.view_popular_stores_seperator).setVisibility(View.VISIBLE);
        // The section and its separator are shown even when the popular list is empty, and in that
        // case no adapter is set.
        if (!ArrayHelper.isCollectionEmpty(storeModel.getPopularStore().getPopularStores())) {
            List<Long> storesIds = new ArrayList<>();
            // At most the first 4 popular stores are used; each entry is cast to
            // StorePromotionResponseFEC to read its store id.
            for (int index = 0; index < 4 && index < storeModel.getPopularStore().getPopularStores().size(); index++) {
                storesIds.add(((StorePromotionResponseFEC) storeModel.getPopularStore().getPopularStores().get(index)).getStoreId());
            }

            // The ids are resolved to StoreModel objects through StoreModelManager, and the result
            // goes into a horizontal list.
            List<StoreModel> popularstoresList = StoreModelManager.getStoresByIds(storesIds);

            RecyclerView campaignStoresRecyclerView = (RecyclerView) polularStoresView.findViewById(R.id.campaign_stores);
            campaignStoresRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            PrimaryCampaignRecommendedAdapter adapter = new PrimaryCampaignRecommendedAdapter(popularstoresList, "");
            campaignStoresRecyclerView.setAdapter(adapter);
        }
        ((TextView) polularStoresView.findViewById(R.id.see_all_cta)).setOnClickListener((v) -> onSeeAllClicked(v));
    }

    public final void setupBottomButton() {
        SolidTenantDrawableButton ctaJalvatorHome = (SolidTenantDrawableButton) footerView.findViewById(R.id.rebate_btn_bottom);
        ctaJalvatorHome.setButtonDrawableLeft(R.drawable.ic_jalvator_logo_svg);
        ctaJalvatorHome.setCustomBackgroundResource(R.drawable.btn_bg_solid_blue);
        ctaJalvatorHome.setButtonText(R.string.rebates_home_button_text);
        ctaJalvatorHome.setOnClickListener((v) -> openRebatesHome(v));
    }

    public void populateFooter() {
        // footerView is null when setupFooter returned early for a restricted store.
        if (footerView == null) return;
        // Apart from popular stores, sections are only ever made visible here, so a repeat call
        // does not hide a section whose data has since gone. Example: rewardCount 0 with
        // rewardLevel 500 shows this block with only the top price filled.
        if (storeModel != null && (storeModel.rewardCount > 0 || storeModel.rewardLevel > 0)) {
            footerView.findViewById(R.id.view_storedetail_cashbacks).setVisibility(View.VISIBLE);
            TextView shoppingTimeNote = (TextView) footerView.findViewById(R.id.store_shipping_times_note);
            if (storeModel.rewardCount > 0) {
                TextView currentPrice = (TextView) footerView.findViewById(R.id.store_cashback_price);
                currentPrice.setText(StringHelper.formatCurrency(storeModel.rewardCount, null));
            }
            if (storeModel.rewardLevel > 0) {
                TextView topPrice = (TextView) footerView.findViewById(R.id.store_cashback_top_price);
                topPrice.setText(StringHelper.formatCurrency(storeModel.rewardLevel, null));
            }
            // The shipping note depends on the current hour. It is shown only when the helper
            // returns text and the layout has the note view.
            String shoppingTimeNoteText = ShoppingHelper.getShippingTimeNote(storeModel.tierLevel, storeModel.showAdvanced, true, DateTimeHelper.getCurrentHour());
            if (!TextUtils.isEmpty(shoppingTimeNoteText) && shoppingTimeNote != null) {
                shoppingTimeNote.setVisibility(View.VISIBLE);
                shoppingTimeNote.setText(shoppingTimeNoteText);
            }
        }

        // The about block appears when either the title or the description is set; setTextOrHide
        // then hides whichever of the two is empty.
        if (!TextUtils.isEmpty(storeTitle) || !TextUtils.isEmpty(storeDescription)) {
            footerView.findViewById(R.id.store_about_view).setVisibility(View.VISIBLE);
            TextView storeName = (TextView) footerView.findViewById(R.id.store_name);
            storeName.setText(StringHelper.getString(R.string.storedetail_about_label));
            setTextOrHide(R.string.text_empty, R.id.store_desc, storeDescription);
            setTextOrHide(R.string.storedetail_tb_title_label, R.id.store_title, storeTitle);
        }

        if (storeModel != null && !TextUtils.isEmpty(storeModel.cashBackTerms)) {
            footerView.findViewById(R.id.terms_label).setVisibility(View.VISIBLE);
            TextView termsText = (TextView) footerView.findViewById(R.id.terms_text);
            termsText.setText(storeModel.cashBackTerms);
        }

        CharSequence attributesSpannable = storeModel != null ? storeModel.getDescriptionWithAttributes() : null;
        // The spannable is set as-is, so any styling it carries is kept in the label.
        if (!TextUtils.isEmpty(attributesSpannable)) {
            footerView.findViewById(R.id.best_local_container).setVisibility(View.VISIBLE);
            TextView bestLocalView = (TextView) footerView.findViewById(R.id.best_local_label);
            bestLocalView.setText(attributesSpannable);
        }

        if (!TextUtils.isEmpty(storeDetailUrl)) {
            footerView.findViewById(R.id.trusted_by_zipmark).setVisibility(View.VISIBLE);
            TextView storeUrlTxt = (TextView) footerView.findViewById(R.id.trusted_by_zipmark_url);
            // storeDetailUrl is parsed as HTML, and LinkMovementMethod makes the links in it
            // clickable.
            storeUrlTxt.setText(Html.fromHtml(storeDetailUrl));
            storeUrlTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Only a positive storeId shows the guarantee block; its wording comes from
        // formatDurationLabel.
        if (storeId != null && storeId > 0) {
            LinearLayout pointsBackGuaranteeView = (LinearLayout) footerView.findViewById(R.id.storedetail_pointsback_btn_view);
            pointsBackGuaranteeView.setVisibility(View.VISIBLE);
            TextView pointsBackDescription = (TextView) pointsBackGuaranteeView.findViewById(R.id.points_back_guarantee_description);
            pointsBackDescription.setText(formatDurationLabel(storeId));
            TextView pointsBackLearnMore = (TextView) pointsBackGuaranteeView.findViewById(R.id.points_back_guarantee_learn_more);
            pointsBackLearnMore.setOnClickListener(v -> openPointsBackPage(v));
        }

        setupBottomButton();

        // Popular stores need a model with a non-empty status; without one, the section and its
        // separator are hidden.
        if (storeModel != null && !TextUtils.isEmpty(storeModel.getStatus())) {
            setupPopularStores();

            setupBottomButton();

        } else {
            footerView.findViewById(R.id.popular_stores_view).setVisibility(View.GONE);
            footerView.findViewById(R.id.view_popular_stores_seperator).setVisibility(View.GONE);
        }
    }

    /**
     * Maps storeId to wording by range: 9 or less passes the id itself into the days text, 10–14
     * and 15–21 give 2 and 3 days, 22–38, 39–62 and 63–93 give 1, 2 and 3 weeks, and above 93 the
     * generic text is used. For example, 40 gives the 2-week text. A null argument fails when
     * unboxed.
     */
    public String formatDurationLabel(Long storeId) {
        if (storeId <= 9)
            return (StringHelper.getString(R.string.store_detail_points_back_guarantee_4_days, storeId));
        if (storeId <= 14)
            return (StringHelper.getString(R.string.store_detail_points_back_guarantee_adaptive_days, 2));
        if (storeId <= 21)
            return (StringHelper.getString(R.string.store_detail_points_back_guarantee_adaptive_days, 3));
        if (storeId <= 38)
            return (StringHelper.getString(R.string.store_detail_points_back_guarantee_adaptive_weeks, 1));
        if (storeId <= 62)
            return (StringHelper.getString(R.string.store_detail_points_back_guarantee_adaptive_weeks, 2));
        if (storeId <= 93)
            return (StringHelper.getString(R.string.store_detail_points_back_guarantee_adaptive_weeks, 3));
        return (StringHelper.getString(R.string.store_detail_points_back_guarantee_adaptive));
    }

    @Override
    public void bindStoreDetail(final StoreDetailModel storeDetail) {
        // A null detail or an inactive fragment leaves the earlier binding unchanged, including
        // isSpecialStore.
        if(isFragmentActive() && storeDetail != null) {
            super.bindStoreDetail(storeDetail);
            isSpecialStore = storeDetail.isStoreEligible();
        }
    }

    @Override
    public void onStoreDetailReady() {
        if(!isFragmentActive())
            return;
        if (getActivity().getSupportActionBar() != null) {
            getActivity().getSupportActionBar().show();
        }
        // The first call builds everything once, in the order setupListView relies on.
        // isHeaderVisible keeps later calls from adding the header, subheaders and footer a second
        // time.
        if (!isHeaderVisible) {
            isHeaderVisible = true;
            setupListHeaderView();
            setupSubheaders();
            setupFooter();
            setupListView();
        } else if (storeModel != null && storeModel.getEnabled()) {
            if (subheadersView == null) {
                subheadersView = new StoreDetailSubheadersView(getActivity(), observableListView);
                observableListView.addHeaderView(subheadersView);
            }
            if (shopNowView != null && shopNowView.getVisibility() == View.VISIBLE) {
                shopNowView.setVisibility(View.GONE);
            }
            // The promo banner is retried on each later call for as long as showShopNowBanner has
            // returned early and left promoView null.
            if (promoView == null) {
                showShopNowBanner();
            }
        }
    }

}
