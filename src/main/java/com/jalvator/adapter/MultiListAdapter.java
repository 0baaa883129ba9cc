/*
 * Turns a list of MultiListModel items into row views for a list widget backed by BaseListAdapter.
 * getView reads each item's integer type and hands the row to one bind method. Each bind method
 * inflates the model's own layout on first use, keeps a holder in the view's tag, and refills that
 * holder on every later bind. Most user actions do not change data here; they post an event object
 * on RxEventBus, and many of those event classes are nested below. Nested RecyclerViews and the
 * two Compose carousels store their scroll positions in the adapter's public maps, so a recycled
 * row can return to where the user left it. The cases in getView must stay within the count that
 * getViewTypeCount reports.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.adapter.holder.CouponViewHolder;
import com.jalvator.adapter.holder.MultiColumnListViewHolder;
import com.jalvator.api.TenantManager;
import com.jalvator.api.model.MultiListGuideBannerModel;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.OptimizelyDataCacheManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.CouponModel;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.AllStoresFragment;
import com.jalvator.fragment.search.component.NoStoreProductSearchResultItemJavaWrapper;
import com.jalvator.fragment.top.product.AdProductCampaignViewJavaWrapper;
import com.jalvator.fragment.top.product.TopPageProductCampaignViewJavaWrapper;
import com.jalvator.listener.rebates.RebatesProductSearchPriceChangedListener;
import com.jalvator.model.AdCampaignProductModel;
import com.jalvator.model.AdProduct;
import com.jalvator.model.AdProductModel;
import com.jalvator.model.BigProductImageModel;
import com.jalvator.model.FlashSaleListModel;
import com.jalvator.model.KeywordModel;
import com.jalvator.model.MultiListFavoriteEmptyModel;
import com.jalvator.model.MultiListFavoriteLPEmptyModel;
import com.jalvator.model.MultiListGroupModel;
import com.jalvator.model.MultiListHeaderModel;
import com.jalvator.model.MultiListModel;
import com.jalvator.model.MultiListPrimaryEssentialsModel;
import com.jalvator.model.MultiListSearchResultHeaderModel;
import com.jalvator.model.MultiListShowMoreModel;
import com.jalvator.model.MultiListSingleCouponModel;
import com.jalvator.model.MultiListSingleModel;
import com.jalvator.model.MultiListSortHeaderModel;
import com.jalvator.model.MultiListSortPlaceholderModel;
import com.jalvator.model.NewMainCarouselModel;
import com.jalvator.model.PreSaleListModel;
import com.jalvator.model.ProductCategoryModel;
import com.jalvator.model.ProductSearchFilterCategoryModel;
import com.jalvator.model.ProductSearchFilterPriceModel;
import com.jalvator.model.RebatesProductSearchResultModel;
import com.jalvator.model.SearchBarModel;
import com.jalvator.model.SearchBoxClickedEvent;
import com.jalvator.model.SearchCategoryModel;
import com.jalvator.model.SearchResultNoResult;
import com.jalvator.model.SecondaryCarouselModel;
import com.jalvator.model.StoreDetailProductModel;
import com.jalvator.model.StoreSearchModel;
import com.jalvator.model.StoreSearchShowMoreModel;
import com.jalvator.model.StoreSearchSuggestionModel;
import com.jalvator.model.StoreSearchSuggestionShowMoreModel;
import com.jalvator.model.TopPageProductCampaignCarouselItemViewState;
import com.jalvator.model.TopPageProductCampaignCarouselModel;
import com.jalvator.model.TopPageProductCampaignCarouselViewState;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.FeatureDiscoveryHelper;
import com.jalvator.util.ImageHelper;
import com.jalvator.util.OnBoardingMissionHelper;
import com.jalvator.util.OptimizelyManager;
import com.jalvator.util.PrimaryCampaignHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SegmentManager;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.anim.HeartAnimationHelper;
import com.jalvator.util.extensions.ViewExtKt;
import com.jalvator.util.rebates.RebatesStringHelper;
import com.jalvator.widget.ItemOffsetDecoration;
import com.jalvator.widget.OnboardingProgressBarView;
import com.jalvator.widget.ShopButtonView;
import com.jalvator.widget.SolidTenantButton;
import com.jalvator.widget.SpaceItemDecoration;
import com.jalvator.widget.autoscroll.AutoScrollRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.HashMap;

/**
 * Items come from getItem, which this class does not define; each bind method casts the item to
 * the model class that its type number stands for. The casts hold only if the list pairs each type
 * number with the matching model class. Public fields and events are the adapter's whole interface
 * to its host: the host reads the scroll maps and subscribes to the events.
 */
public class MultiListAdapter extends BaseListAdapter {

    /**
     * Holds the horizontal scroll state of the group row, keyed by the canonical name of
     * PrimaryCampaignRecommendedAdapter. That single key is shared by every group row, so two such
     * rows on screen read and overwrite the same entry. The state is restored only when the row's
     * adapter is that class, but it is saved under the key whatever the adapter is.
     */
    public HashMap<String, Parcelable> recommendedScrollStates = new HashMap<>();
    /**
     * One entry keyed by the canonical name of SecondaryCarouselAdapter. It is written by the
     * secondary carousel's scroll listener and read back when that row is bound again with a
     * non-empty adapter.
     */
    public HashMap<String, Parcelable> secondaryCarouselScrollStates = new HashMap<>();
    /**
     * Also keyed by the canonical name of SecondaryCarouselAdapter, but it is a separate map from
     * secondaryCarouselScrollStates, so the two carousels never overwrite each other's entries.
     */
    public HashMap<String, Parcelable> newMainCarouselScrollStates = new HashMap<>();
    /**
     * Uses the single fixed key "PRODUCT_CATEGORY_RECYCLER_VIEW_STATE", so there is one saved
     * state no matter how many category rows exist.
     */
    public HashMap<String, Parcelable> productCategoryScrollStates = new HashMap<>();
    /**
     * Uses the single fixed key "PRODUCT_SEARCH_FILTER_CATEGORY_RECYCLER_VIEW_STATE" and follows
     * the same save-on-scroll, restore-on-bind pattern as the category row.
     */
    public HashMap<String, Parcelable> productFilterScrollStates = new HashMap<>();
    /**
     * Keys are the carousel model's canonical class name plus "_" plus the list position. A
     * carousel at position 5 is stored under its name followed by "_5". If the list reorders, the
     * saved position stays with the slot and does not follow the model.
     */
    public HashMap<String, ScrollPosition> campaignScrollPositions = new HashMap<>();
    /**
     * Same key scheme as campaignScrollPositions, built from AdCampaignProductModel's canonical
     * name and the position. It is filled through putAdCampaignScrollPosition from the Compose
     * carousel's scroll callback.
     */
    public HashMap<String, ScrollPosition> adCampaignScrollPositions = new HashMap<>();

    /**
     * Immutable pair of the first visible item index and the offset reported by a Compose
     * carousel. Each update stores a new instance rather than changing one, so a reference read
     * earlier never changes under the reader.
     */
    public static class ScrollPosition {
        public final int firstPosition;
        public final int offset;
        public ScrollPosition(int firstPosition, int offset) {
            this.firstPosition = firstPosition;
            this.offset = offset;
        }
    }
    /**
     * Read only by bindPrimaryEssentialsView. When true, that row shows the former cashback struck
     * through and the current cashback as plain text. When false, the former value is hidden and
     * the cashback text view is set to GONE. It defaults to false until the host sets it.
     */
    public boolean showPreviousCashBack;

    /**
     * Posted when the show-more row is bound with text resource id 0 and its layout is clicked.
     */
    public static class PrimaryCampaignShowMoreButtonClickedEvent {
        // No content
    }

    /**
     * Posted, debounced, from the login button that logged-out users see in the main carousel row.
     */
    public static class LoginButtonClickedEvent {
        // No Content
    }

    /**
     * Posted, debounced, from the sign-up text in the same logged-out layout.
     */
    public static class RegisterButtonClickedEvent {
        // No Content
    }

    /**
     * Posted by the onboarding close button in the STEP_END state, after which the progress bar is
     * also marked hidden.
     */
    public static class OnBoardingCloseButtonClickedEvent {
        // No Content
    }

    /**
     * Not posted anywhere in this adapter; it is declared here alongside the other onboarding
     * events.
     */
    public static class OnBoardingGoToGuidePageClickedEvent {
        // No Content
    }

    /**
     * Carries which show-more variant was clicked. bindShowMoreView posts mode 2 when the model's
     * text resource id is 2, and mode 1 for any id other than 0, 2 or 3.
     */
    public static class AddFavoriteStoreButtonClickedEvent {

        public int mode;

        public AddFavoriteStoreButtonClickedEvent(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * Posted by onGuideBannerClick when the onboarding guide banner is tapped.
     */
    public static class OnBoardingGuidBannerClickedEvent {
        // No Content
    }

    /**
     * missionStep is STEP_MIDDLE or STEP_END of OnBoardingMissionHelper, depending on which guide
     * container state was bound when it was tapped.
     */
    public static class OnBoardingStepGuideClickedEvent {

        public int missionStep;

        public OnBoardingStepGuideClickedEvent(int missionStep) {
            this.missionStep = missionStep;
        }

        public int getMissionStep() {
            return missionStep;
        }
    }

    /**
     * stepIndex is the value that OnboardingProgressBarView passes to its step click listener,
     * forwarded without change.
     */
    public static class OnBoardingStepClickedEvent {

        public int stepIndex;

        public OnBoardingStepClickedEvent(int stepIndex) {
            this.stepIndex = stepIndex;
        }

        public int getStepIndex() {
            return stepIndex;
        }
    }

    /**
     * Lets a row ask for a bottom navigation tab to be selected. The favorites landing-page empty
     * row posts the all-stores item id together with AllStoresFragment as the target class.
     */
    public static class BottomNavigationSetSelectedItemIdEvent {

        public int itemId;
        public Class<?> targetClass;

        public BottomNavigationSetSelectedItemIdEvent(int itemId, Class<?> clazz) {
            this.itemId = itemId;
            this.targetClass = clazz;
        }

        public Class<?> getTargetClass() {
            return targetClass;
        }

        public int getItemId() {
            return itemId;
        }
    }

    /**
     * Wraps the item view state that the Compose campaign carousel reports on a product tap.
     */
    public static class CampaignProductClickEvent {

        public TopPageProductCampaignCarouselItemViewState state;

        public CampaignProductClickEvent(TopPageProductCampaignCarouselItemViewState state) {
            this.state = state;
        }

        public TopPageProductCampaignCarouselItemViewState getState() {
            return state;
        }
    }

    /**
     * Wraps the AdProduct that the Compose ad carousel reports on a product tap.
     */
    public static class AdCampaignProductClickEvent {

        public AdProduct product;

        public AdCampaignProductClickEvent(AdProduct product) {
            this.product = product;
        }

        public AdProduct getProduct() {
            return product;
        }
    }

    /**
     * Carries only the CTA button text reported by the ad carousel, not the product it belongs to.
     */
    public static class AdCampaignProductCtaButtonClickEvent {

        public String buttonText;

        public AdCampaignProductCtaButtonClickEvent(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getButtonText() {
            return buttonText;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The cast throws ClassCastException if an item is not a MultiListModel, so every list
        // entry has to implement it.
        MultiListModel multiListModel = (MultiListModel)getItem(position);

        return multiListModel.getType();
    }

    @Override
    public int getViewTypeCount() {
        // The list widget requires each type to be below this count, so the valid types are 0
        // through 35. Case 35 is the highest that getView handles. Values such as 5, 7, 9 and 20
        // are inside the range but have no case, so they reach the default branch.
        return 36;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycling contract of the list widget hands back a convertView that was made for the
        // same view type. This is why each bind method can cast the view's tag to its own holder
        // class without checking.
        int viewType = getItemViewType(position);
        View view = convertView;
        switch (viewType) {
            case 6:
                view = bindSortHeaderView(position, view, parent);
                break;

            case 3:
                view = bindHeaderView(position, view, parent);
                break;

            case 14:
                view = bindSingleCouponView(position, view, parent);
                break;

            case 2:
                view = bindSortPlaceholderView(position, view, parent);
                break;

            case 1:
                view = bindSingleStoreView(position, view, parent);
                break;

            case 0:
                view = bindGroupView(position, view, parent);
                break;

            case 10:
                view = bindSecondaryCarouselView(position, view, parent);
                break;

            case 17:
                view = bindNewMainCarouselView(position, view, parent);
                break;

            case 15:
                view = bindPreSaleGroupView(position, view, parent);
                break;

            case 8:
                view = bindFlashSaleGroupView(position, view, parent);
                break;

            case 16:
                view = bindGuideBannerView(position, view, parent);
                break;

            case 19:
                view = bindBigProductImageView(position, view, parent);
                break;

            case 21:
                view = bindProductGroupView(position, view, parent);
                break;

            case 22:
                view = bindProductCategoryGroupView(position, view, parent);
                break;

            case 23:
                view = bindProductSearchBarView(position, view, parent);
                break;

            case 24:
                view = bindProductSearchFilterCategoryView(position, view, parent);
                break;

            case 25:
                view = bindSearchResultHeaderView(position, view, parent);
                break;

            case 26:
                view = bindStoreSearchResultView(position, view, parent);
                break;

            case 27:
                view = bindStoreSearchShowMoreView(position, view, parent);
                break;

            case 28:
                view = bindProductSearchFilterPriceView(position, view, parent);
                break;

            case 29:
                view = bindSearchCategoryView(position, view, parent);
                break;

            case 30:
                view = bindKeywordHistoryView(position, view, parent);
                break;

            case 31:
                view = bindSearchStoreSuggestionView(position, view, parent);
                break;

            case 32:
                view = bindSearchStoreSuggestionShowMoreView(position, view, parent);
                break;

            case 33:
                view = bindSearchNoResultView(position, view, parent);
                break;

            case 4:
                view = bindPrimaryEssentialsView(position, view, parent);
                break;

            case 11:
                view = bindShowMoreView(position, view, parent);
                break;

            case 12:
                view = bindSingleFavoriteView(position, view, parent);
                break;

            case 13:
                view = bindFavoriteEmptyView(position, view, parent);
                break;

            case 18:
                view = bindFavoriteLpEmptyView(position, view, parent);
                break;

            case 34:
                view = bindAdCampaignProductView(position, view, parent);
                break;

            case 35:
                view = bindCampaignProductView(position, view, parent);
                break;

            default:
                // An unknown type fails loudly here rather than returning a null view, which the
                // list widget could not draw.
                throw new AssertionError("Invalid MultiList type: "+viewType);
        }
        return view;
    }

    /**
     * The model both supplies the layout and fills the holder, so the sort buttons' state and
     * listeners are decided in MultiListSortHeaderModel, not here.
     */
    public final View bindSortHeaderView(int position, View convertView, ViewGroup parent) {
        MultiListSortHeaderHolder holder;
        MultiListSortHeaderModel model = (MultiListSortHeaderModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListSortHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListSortHeaderHolder) convertView.getTag();
        }

        model.bindSortHeader(holder);

        return convertView;
    }

    public final View bindHeaderView(int position, View convertView, ViewGroup parent) {
        MultiListHeaderHolder holder;
        MultiListHeaderModel model = (MultiListHeaderModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListHeaderHolder) convertView.getTag();
        }
        // The see-all link shows only for a selected model. Its listener is set again on every
        // bind, so a recycled row posts the launch event of the model it now shows, not the one it
        // showed before.
        holder.seeAllTextView.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        holder.seeAllTextView.setOnClickListener(l -> RxEventBus.post(model.getLaunchEvent()));

        if (model.isHighlighted()) {
            // LinkMovementMethod is needed for clickable spans in the spanned title to receive
            // taps. Plain setText with a Spannable would draw the links without acting on them.
            holder.headerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.headerTextView.setText(model.getSpannedTitle(), TextView.BufferType.SPANNABLE);
        } else {
            holder.headerTextView.setText(model.getTitle());
        }

        // The line limit is changed only for a positive line count. Otherwise the view keeps its
        // current limit.
        if (model.getLineCount() > 0) {
            holder.headerTextView.setMaxLines(model.getLineCount());
        }
        return convertView;
    }

    public final View bindSingleCouponView(int position, View convertView, ViewGroup parent) {
        MultiListSingleCouponModel model = (MultiListSingleCouponModel) getItem(position);
        CouponViewHolder holder;
        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(model.getLayoutResourceId(), parent, false);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // A null coupon hides the whole store layout. The rest of the holder is left as the last
        // bind set it, with hidden content.
        final CouponModel couponModel = model.getCouponModel();
        if (couponModel != null) {
            holder.storeLayout.setVisibility(View.VISIBLE);
            ImageHelper.loadStoreLogo(holder.storeLogoImageView, couponModel.store);
            CouponListAdapter.setTextWithIcon(holder.cashBackTextView, couponModel.getStoreImageUrl(), false);

            TenantHelper.setSecondaryTextColor(holder.cashBackTextView);

            CouponListAdapter.bindCouponView(couponModel, holder.titleTextView, holder.detailsLayout);

            holder.descriptionTextView.setText(couponModel.description);
            holder.expirationTextView.setText(couponModel.getExpirationText());

            // getDimension returns pixels that are already scaled for the display. Passing
            // COMPLEX_UNIT_PX keeps setTextSize from scaling them a second time.
            holder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, JalvatorApp.getInstance().getResources().getDimension(2131166549));
            holder.expirationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, JalvatorApp.getInstance().getResources().getDimension(2131166553));
            // The expiration text is filled for every coupon but shown only when the coupon is an
            // exclusive offer.
            holder.expirationTextView.setVisibility(couponModel.isExclusiveOffer() ? View.VISIBLE : View.GONE);

            holder.storeLayout.setClickable(true);
            // Both listeners capture this bind's couponModel. Because they are reassigned on each
            // bind, a recycled row never posts events for its earlier coupon.
            holder.storeLayout.setOnClickListener(__ -> RxEventBus.post(new HotDealsAdapter$HotDealsLayoutClickedEvent(couponModel)));
            holder.shopButton.setStoreModel(couponModel.getStore());
            holder.shopButton.setOnClickListener(__ -> RxEventBus.post(new HotDealsAdapter$HotDealsBrowseClickedEvent(couponModel)));
        } else {
            holder.storeLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    public final View bindSortPlaceholderView(int position, View convertView, ViewGroup parent) {
        // The placeholder has no per-item content. A holder is attached only when the view is
        // first made, so the tag type stays the same as the other rows.
        MultiListSortPlaceholderModel model = (MultiListSortPlaceholderModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(model.getLayoutResourceId(), parent, false);
            convertView.setTag(new MultiColumnListViewHolder(convertView));
        }
        return convertView;
    }

    public final View bindSingleStoreView(int position, View convertView, ViewGroup parent) {
        MultiListSingleModel model = (MultiListSingleModel) getItem(position);
        MultiListSingleHolder holder;
        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListSingleHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListSingleHolder) convertView.getTag();
        }

        final StoreModel storeModel = model.getStoreModel();

        // The two dimension resources are passed to ImageHelper as the logo size.
        ImageHelper.loadStoreLogoSized(holder.storeLogoImageView,
                storeModel, 2131165346, 2131165345);

        // Sets the former-cashback text and the color of the cashback text; the text itself and
        // its icon are set just below.
        bindStoreCashBack(context, holder, storeModel);

        holder.cashBackTextView.setText(storeModel.getRewardText());
        // The leading icon appears only when the store is available and offers cashback. Otherwise
        // all four drawables are cleared, so a recycled row drops an icon from a previous store.
        if (!storeModel.isUnavailable() && storeModel.isCashBackAvailable()) {
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(2131231304, 0, 0, 0);
        } else {
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.shopButton.setStoreModel(storeModel);
        // The shop button background changes for any variation other than "rjp-8730-control",
        // including a null variation from the cache. Only the control variation keeps the button's
        // default background.
        if (!"rjp-8730-control".equals(OptimizelyDataCacheManager.INSTANCE.getVariation8730())) {
            holder.shopButton.setBackgroundResource(2131231346);
        }
        // The two tracking branches cannot both fire on one click because they depend on opposite
        // login states. A logged-in user who is not a buyer is tracked by GUID. A logged-out user
        // is tracked by anonymous id, and only while the top page has not been discovered.
        holder.shopButton.setOnClickListener(v -> {
            if (UserAccount.getInstance().isLoggedIn() && !UserAccount.getInstance().isBuyerPreference()
                    && OptimizelyManager.INSTANCE.getClient() != null) {
                OptimizelyManager.INSTANCE.getClient().track("top_page_cta_button",
                        UserAccount.getInstance().getGuidPreference());
            }
            if (OptimizelyManager.INSTANCE.getClient() != null) {
                if (!UserAccount.getInstance().isLoggedIn()) {
                    if (!FeatureDiscoveryHelper.isTopPageDiscovered()) {
                        OptimizelyManager.INSTANCE.getClient().track("top_page_cta_button", SegmentManager.INSTANCE.getAnonymousId());
                    }
                }
            }

            // The browse event carries the model's priority, title resource and tracking id, so
            // the opened screen can report where the click came from.
            LaunchFragmentEvent launchFragmentEvent = storeModel.getBrowseEvent(context,
                    new TrackingData(model.getPriority(), model.getTitleResId(), model.getTrackingId()));

            // The clicked CTA tracking param is only set while a campaign is active.
            long campaignId = PrimaryCampaignHelper.getCampaignId();
            if (campaignId > 0) {
                String param = StringHelper.getString(2131953875);
                String value = StringHelper.getString(2131953528, campaignId);

                RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(), param, value);
            }
            // The stores campaign id is always sent with the click parameters.
            long storesCampaignId = PrimaryCampaignHelper.getStoresCampaignId();
            // The stores campaign id is written under "campaign_id" unconditionally, even when the
            // campaign-specific tracking param above was skipped because no campaign was active.
            launchFragmentEvent.getArgs().putLong("campaign_id", storesCampaignId);

            // Animation type 1 is set only on this browse launch. The store-detail launch from the
            // row click keeps the event's default.
            launchFragmentEvent.setAnimationType(1);
            RxEventBus.post(launchFragmentEvent);
        });

        long storeId = storeModel.getStoreId();
        // isFavorite is read once per bind and captured by the heart click listener. A tap posts
        // the state at bind time, and the receiver works from that value.
        boolean isFavorite = FavoriteModelManager.isFavorite(storeId);

        // The tracker belongs to the holder and is fed the current store id. Its pending-update
        // flag decides what updateHeartScale receives.
        HeartAnimationHelper.updateFavoriteHeart(holder.favoriteHeartTracker, storeId, isFavorite);
        HeartAnimationHelper.updateHeartScale(holder.imgHeartActivated, holder.imgHeartDeactivated,
                holder.favoriteHeartTracker.isPendingUpdate(), isFavorite);
        // The pending flag is cleared once it has been used. The next bind of this holder
        // therefore starts without it unless the flag is set again elsewhere.
        holder.favoriteHeartTracker.setPendingUpdate(false);
        holder.favoriteLayout.setOnClickListener(v -> {
            RxEventBus.post(new StoreListAdapter.FavoriteButtonClickedEvent(isFavorite, storeId,
                    StringHelper.getString(2131952290, Long.valueOf(PrimaryCampaignHelper.getCampaignId()))));
        });
        // A tap on the row opens store detail, while the shop button opens browse. The two use
        // different tracking param resources, and the row event carries no tracking id or
        // animation type.
        holder.getItemView().setOnClickListener(v -> {
            LaunchFragmentEvent launchFragmentEvent = storeModel.buildStoreDetailEvent(
                    new TrackingData(model.getPriority(), model.getTitleResId()));

            // The clicked CTA tracking param is only set while a campaign is active.
            long campaignId = PrimaryCampaignHelper.getCampaignId();
            if (campaignId > 0) {
                String param = StringHelper.getString(2131952522);
                String value = StringHelper.getString(2131953528, campaignId);

                RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(), param, value);
            }

            RxEventBus.post(launchFragmentEvent);
        });

        return convertView;
    }

    public final View bindGroupView(int position, View convertView, ViewGroup parent) {
        MultiListGroupHolder holder;
        MultiListGroupModel model = (MultiListGroupModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            // The holder constructor installs a horizontal LinearLayoutManager once per inflated
            // view, so a later bind only changes the adapter.
            holder = new MultiListGroupHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListGroupHolder) convertView.getTag();
        }

        holder.groupTitleTextView.setText(model.getTitle());

        JalvatorRecyclerViewAdapter adapter = model.getAdapter();

        if (adapter != null) {
            // When the model has no adapter, the RecyclerView keeps whatever adapter it already
            // had from an earlier bind.
            holder.groupRecyclerView.setAdapter(adapter);
        }

        // Only the recommended adapter gets its state restored. With no saved state the list
        // scrolls to 0, so a recycled row does not show another group's scroll offset.
        if (adapter instanceof PrimaryCampaignRecommendedAdapter) {
            Parcelable restoredState = recommendedScrollStates.get(PrimaryCampaignRecommendedAdapter.class.getCanonicalName());
            RecyclerView.LayoutManager layoutManager = holder.groupRecyclerView.getLayoutManager();
            // Restore the saved scroll state, or start from the beginning
            if (null != layoutManager) {
                if(null != restoredState) {
                    layoutManager.onRestoreInstanceState(restoredState);
                } else {
                    layoutManager.scrollToPosition(0);
                }
            }
        }

        // Removing all earlier listeners first keeps a recycled holder from gathering one listener
        // per bind, each still writing to the map.
        holder.groupRecyclerView.clearOnScrollListeners();
        holder.groupRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State is saved on every scroll-state change, including the switch to idle. The
                // last saved state therefore matches where the list came to rest.
                super.onScrollStateChanged(recyclerView, newState);
                if(null != holder.groupRecyclerView.getLayoutManager()) {
                    recommendedScrollStates.put(PrimaryCampaignRecommendedAdapter.class.getCanonicalName(), holder.groupRecyclerView.getLayoutManager().onSaveInstanceState());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        return convertView;
    }

    public final View bindFlashSaleGroupView(int position, View convertView, ViewGroup parent) {
        MultiListFlashSaleGroupHolder holder;
        FlashSaleListModel model = (FlashSaleListModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListFlashSaleGroupHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListFlashSaleGroupHolder) convertView.getTag();
        }

        // Unlike the group row, the flash-sale row keeps no scroll state. The holder's grid layout
        // manager handles the arrangement.
        PrimaryCampaignFlashSaleAdapter adapter = model.getAdapter();

        if (adapter != null) {
            holder.flashSaleRecyclerView.setAdapter(adapter);
        }

        return convertView;
    }

    public final View bindBigProductImageView(int position, View convertView, ViewGroup parent) {
        BigProductImageHolder holder;
        BigProductImageModel model = (BigProductImageModel) getItem(position);
        // The store is looked up before the view exists, so a null result can still return a
        // usable row.
        StoreModel storeModel = StoreModelManager.getStoreById(model.getBigProductImageResponse().getStoreId());

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new BigProductImageHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (BigProductImageHolder) convertView.getTag();
        }

        // With no matching store, the inflated row is returned without its text, image or
        // listeners being set in this bind.
        if (storeModel == null) {
            return convertView;
        }

        String description = model.getBigProductImageResponse().getDescription();
        // An empty or null description hides the text view. setText still runs on the next line
        // with the same value.
        holder.textDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        holder.textDescription.setText(model.getBigProductImageResponse().getDescription());
        ImageHelper.loadStoreLogoSized(holder.storeLogoImageView, storeModel,
                2131165346, 2131165345);
        holder.cashBackTextView.setText(storeModel.getRewardText());
        TenantHelper.setSecondaryTextColor(holder.cashBackTextView);
        if (!storeModel.isUnavailable() && storeModel.isCashBackAvailable()) {
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(2131231304, 0, 0, 0);
        } else {
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The background image loads with Glide against the parent's context. The transparent
        // placeholder keeps the previous image from showing while the new one loads.
        Glide.with(parent.getContext())
        .load(model.getBigProductImageResponse().getImages().getBackgroundSP())
        .placeholder(android.R.color.transparent)
        .into(holder.bigProductImage);

        holder.storeLogoImageView.setOnClickListener(v -> {
            // The store logo opens store detail with a zero-priority TrackingData and its own
            // tracking param value. This is separate from the browse action on the image
            // container.
            LaunchFragmentEvent launchFragmentEvent = storeModel.buildStoreDetailEvent(new TrackingData(0));

            String param = StringHelper.getString(2131952522);
            String value = StringHelper.getString(2131953529);
            RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(), param, value);

            RxEventBus.post(launchFragmentEvent);
        });


        holder.bigProductContainer.setOnClickListener(v -> {
            // getCampaignId returns a boxed Long. The null check below prevents an unboxing
            // NullPointerException when putLong needs a primitive.
            Long campaignId = model.getBigProductImageResponse().getCampaignId();
            LaunchFragmentEvent launchFragmentEvent = storeModel.getBrowseEvent(parent.getContext(),
                    new TrackingData(0), null);

            // The campaign id may be null
            launchFragmentEvent.getArgs().putLong("campaign_id", campaignId != null ? campaignId : 0L);
            // The product banner's id is sent as "coupon_id" next to the campaign id, so the
            // browse screen gets both.
            launchFragmentEvent.getArgs().putLong("coupon_id", model.getBigProductImageResponse().getId());

            // The browse path uses a different tracking param resource from the logo tap, while
            // the value resource is the same.
            String param = StringHelper.getString(2131953875);
            String value = StringHelper.getString(2131953529);
            RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(), param, value);

            RxEventBus.post(launchFragmentEvent);
        });

        return convertView;
    }


    public final View bindPrimaryEssentialsView(int position, View convertView, ViewGroup parent) {
        MultiListPrimaryEssentialsModel model = (MultiListPrimaryEssentialsModel) getItem(position);
        PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            // The holder class lives in PrimaryEssentialsStoreListAdapter and is reused here, so
            // the layout this model supplies has to contain the views it binds.
            holder = new PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrimaryEssentialsStoreListAdapter$PrimaryEssentialsSingleHolder) convertView.getTag();
        }

        StoreModel storeModel = model.getStoreModel();

        ImageHelper.loadStoreLogo(holder.storeLogoImageView, storeModel);

        // The divider is hidden only on the first row of the whole list, not the first row of a
        // section.
        holder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        String previousCashBack = storeModel.getFormerCashBackText();
        // The former cashback is shown only when the flag is set and the text is not empty. Either
        // condition failing hides it, so no empty struck-through line is left.
        if (showPreviousCashBack && !TextUtils.isEmpty(previousCashBack)) {
            holder.previousCashBackTextView.setText(previousCashBack);
            // The strike flag is OR-ed into the existing paint flags so that flags such as
            // anti-aliasing are kept.
            holder.previousCashBackTextView.setPaintFlags(holder.previousCashBackTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.previousCashBackTextView.setVisibility(View.VISIBLE);
        } else {
            holder.previousCashBackTextView.setVisibility(View.GONE);
        }

        // A store with cashback gets the secondary color. Any other store gets a fixed color
        // resource read through the parent's context.
        if (storeModel.isCashBackAvailable()) {
            TenantHelper.setSecondaryTextColor(holder.cashBackTextView);
        } else {
            TextViewHelper.setTextColorValue(holder.cashBackTextView, ContextCompat.getColor(parent.getContext(), 2131099864));
        }

        // When the flag is false the cashback view is hidden, and nothing here makes it visible
        // again. A holder first bound with the flag off stays hidden.
        if (showPreviousCashBack) {
            holder.cashBackTextView.setText(storeModel.getCurrentCashBackPlainText());
        } else {
            holder.cashBackTextView.setVisibility(View.GONE);
        }

        // The whole row posts a layout-clicked event carrying this bind's store model.
        holder.getItemView().setOnClickListener(view -> RxEventBus.post(new PrimaryEssentialsStoreListAdapter$PrimaryEssentialsStoreLayoutClickedEvent(storeModel)));

        return convertView;
    }

    public final View bindProductGroupView(int position, View convertView, ViewGroup parent) {
        MultiListProductGroupHolder holder;
        StoreDetailProductModel model = (StoreDetailProductModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            // The model's count is read only when the view is created, to choose the holder's
            // layout manager. A recycled view keeps the layout chosen for its first model.
            holder = new MultiListProductGroupHolder(parent.getContext(), convertView, model.getCount());
            convertView.setTag(holder);
        } else {
            holder = (MultiListProductGroupHolder) convertView.getTag();
        }

        ProductAdapter adapter = model.getAdapter();

        if (adapter != null) {
            // ProductAdapter is installed without any scroll-state handling, unlike the category
            // and filter rows.
            holder.productRecyclerView.setAdapter(adapter);
        }

        return convertView;
    }

    public final View bindProductCategoryGroupView(int position, View convertView, ViewGroup parent) {
        MultiListProductCategoryGroupHolder holder;
        ProductCategoryModel model = (ProductCategoryModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListProductCategoryGroupHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListProductCategoryGroupHolder) convertView.getTag();
        }

        ProductCategoryAdapter adapter = model.getAdapter();
        if (adapter != null) {
            // Here state is restored only when an adapter exists. With a null adapter the row
            // keeps its earlier adapter and position.
            holder.productCategoriesRecyclerView.setAdapter(adapter);

            Parcelable restoreState = productCategoryScrollStates.get("PRODUCT_CATEGORY_RECYCLER_VIEW_STATE");
            RecyclerView.LayoutManager layoutManager = holder.productCategoriesRecyclerView.getLayoutManager();
            // Restore the saved scroll state, or start from the beginning
            if(null != layoutManager) {
                if(null != restoreState) {
                    layoutManager.onRestoreInstanceState(restoreState);
                } else {
                    layoutManager.scrollToPosition(0);
                }
            }
        }

        // The old listener is cleared before adding the new one, so exactly one listener writes to
        // the shared key.
        holder.productCategoriesRecyclerView.clearOnScrollListeners();
        holder.productCategoriesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(null != holder.productCategoriesRecyclerView.getLayoutManager()) {
                    productCategoryScrollStates.put("PRODUCT_CATEGORY_RECYCLER_VIEW_STATE", holder.productCategoriesRecyclerView.getLayoutManager().onSaveInstanceState());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        return convertView;
    }

    public final View bindProductSearchBarView(int position, View convertView, ViewGroup parent) {
        ProductSearchBarHolder holder;
        SearchBarModel model = (SearchBarModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new ProductSearchBarHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductSearchBarHolder) convertView.getTag();
        }

        // The listener returns true for every event, so the EditText never gets the touch. It
        // therefore never takes focus or opens the keyboard. Only ACTION_UP posts the event, which
        // means one post per tap.
        holder.searchBar.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                RxEventBus.post(new SearchBoxClickedEvent());
            }
            return true;
        });

        return convertView;
    }

    public final View bindProductSearchFilterCategoryView(int position, View convertView, ViewGroup parent) {
        ProductSearchFilterCategoryHolder holder;
        ProductSearchFilterCategoryModel model = (ProductSearchFilterCategoryModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new ProductSearchFilterCategoryHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductSearchFilterCategoryHolder) convertView.getTag();
        }

        ProductSearchFilterCategoryAdapter adapter = model.getAdapter();
        if (adapter != null) {
            // The filter categories use the same restore-or-reset pattern as the product
            // categories, under their own fixed key.
            holder.productFilterCategoriesRecyclerView.setAdapter(adapter);

            Parcelable restoreState = productFilterScrollStates.get("PRODUCT_SEARCH_FILTER_CATEGORY_RECYCLER_VIEW_STATE");
            RecyclerView.LayoutManager layoutManager = holder.productFilterCategoriesRecyclerView.getLayoutManager();
            // Restore the saved scroll state, or start from the beginning
            if(null != layoutManager) {
                if(null != restoreState) {
                    layoutManager.onRestoreInstanceState(restoreState);
                } else {
                    layoutManager.scrollToPosition(0);
                }
            }
        }

        // The filter button shows only for a selected model. Its listener is reassigned on every
        // bind.
        holder.filterViewContainer.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        holder.filterViewContainer.setOnClickListener(view -> RxEventBus.post(new RebatesProductSearchResultModel.SearchFilterClickedEvent()));
        int categoryId = model.getCategoryId();
        // A category id of 0 or less shows the plain label. A positive id is appended after a
        // space, so id 42 gives the label followed by " 42".
        holder.filterView.setText(categoryId <= 0 ? StringHelper.getString(2131953101) : StringHelper.getString(2131953101) + " " + categoryId);
        // A positive category id uses the tenant's secondary color, and any other value uses a
        // fixed color resource. The same test drives the icon tint, so text and icon always match.
        holder.filterView.setTextColor(categoryId > 0 ?
                TenantManager.getInstance().getSecondaryColor() : JalvatorApp.getInstance().getColor(2131100619));
        // A new drawable is loaded and tinted on every bind, so the tint follows this model's
        // category id.
        Drawable filterDrawable = ContextCompat.getDrawable(JalvatorApp.getInstance().getApplicationContext(),
                2131231158);

        DrawableCompat.setTint(filterDrawable, categoryId > 0 ?
                TenantManager.getInstance().getSecondaryColor() : JalvatorApp.getInstance().getColor(2131100619));
        // Placing the tinted drawable on the left replaces any icon from the previous bind.
        holder.filterView.setCompoundDrawablesWithIntrinsicBounds(filterDrawable, null, null, null);

        holder.productFilterCategoriesRecyclerView.clearOnScrollListeners();
        holder.productFilterCategoriesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(null != holder.productFilterCategoriesRecyclerView.getLayoutManager()) {
                    productFilterScrollStates.put("PRODUCT_SEARCH_FILTER_CATEGORY_RECYCLER_VIEW_STATE", holder.productFilterCategoriesRecyclerView.getLayoutManager().onSaveInstanceState());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return convertView;
    }

    public final View bindProductSearchFilterPriceView(int position, View convertView, ViewGroup parent) {
        ProductSearchFilterPriceHolder holder;
        ProductSearchFilterPriceModel model = (ProductSearchFilterPriceModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new ProductSearchFilterPriceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductSearchFilterPriceHolder) convertView.getTag();
        }

        // Each recycled holder carries the watchers from its last bind. They are removed first so
        // setting the text does not reach them, and so each field has exactly one watcher.
        if (holder.priceFromWatcher != null) {
            // The old watchers are removed before setText. Otherwise filling in this model's
            // values would fire them as if the user had typed.
            holder.priceFrom.removeTextChangedListener(holder.priceFromWatcher);
        }
        if (holder.priceToWatcher != null) {
            holder.priceTo.removeTextChangedListener(holder.priceToWatcher);
        }

        // A negative price stands for no value and shows an empty field. priceFrom -1 gives "",
        // and 500 gives "500".
        holder.priceFrom.setText(model.getPriceFrom() >= 0 ? Long.toString(model.getPriceFrom()) : "");
        holder.priceTo.setText(model.getPriceTo() >= 0 ? Long.toString(model.getPriceTo()) : "");

        // New watchers are created after the text is set, so they see only later edits. The second
        // argument tells them which field they watch: 0 for from, 1 for to.
        holder.priceFromWatcher = new RebatesProductSearchPriceChangedListener(holder.priceFrom, 0);
        holder.priceFrom.addTextChangedListener(holder.priceFromWatcher);

        // The watcher is stored in the holder so the next bind can find and remove it.
        holder.priceToWatcher = new RebatesProductSearchPriceChangedListener(holder.priceTo, 1);
        holder.priceTo.addTextChangedListener(holder.priceToWatcher);

        return convertView;
    }

    public final View bindSearchResultHeaderView(int position, View convertView, ViewGroup parent) {
        MultiListProductSearchResultHeaderHolder holder;
        MultiListSearchResultHeaderModel model = (MultiListSearchResultHeaderModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListProductSearchResultHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListProductSearchResultHeaderHolder) convertView.getTag();
        }

        // The model cast above would have failed on a wrong type but not on null, so this check
        // covers a null item.
        if (model != null) {
            holder.headerTextView.setText(model.getHeaderText());
            holder.resultTextView.setText(model.getResultText());
            // Sorting shows for any search type other than 0 unless sorting is hidden. The
            // disclaimer needs type 2. Type 1 shows sorting without the disclaimer, and type 2
            // shows both.
            holder.sortingSpinner.setVisibility((model.getSearchType() != 0 && !model.isSortingHidden())
                    ? View.VISIBLE : View.GONE);
            holder.disclaimerTextView.setVisibility((model.getSearchType() == 2 && !model.isSortingHidden())
                    ? View.VISIBLE : View.GONE);
            // The spinner is set up only while visible. A hidden spinner keeps its adapter and
            // listener from an earlier bind.
            if (holder.sortingSpinner.getVisibility() == View.VISIBLE) {
                // The spinner's entries come from one of two array resources, chosen by whether
                // the search type is 2, with a shared item layout resource.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(parent.getContext(),
                        model.getSearchType() == 2
                        ? 2130903061
                        : 2130903063, 2131558766);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.sortingSpinner.setAdapter(adapter);
                // Passing false sets the selection without animation. The position still comes
                // from the model, so a recycled spinner shows this model's sort.
                holder.sortingSpinner.setSelection(model.getSelectedSortPosition(), false);
                holder.sortingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner can report its current selection when it lays out. Comparing
                        // with the model's position means only a real change by the user posts an
                        // event.
                        if (position != model.getSelectedSortPosition()) {
                            // The event carries the chosen entry's text and a sort kind: 2 for
                            // search type 2, otherwise 1.
                            RxEventBus.post(new RebatesProductSearchResultModel.SortingSelectedEvent(
                                    parent.getItemAtPosition(position).toString(),
                                    model.getSearchType() != 2 ? 1 : 2
                            ));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
        return convertView;
    }

    public final View bindSearchCategoryView(int position, View convertView, ViewGroup parent) {
        SearchCategoryHolder holder;
        SearchCategoryModel model = (SearchCategoryModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            // The holder's grid column count comes from an integer resource and is fixed when the
            // view is created.
            holder = new SearchCategoryHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchCategoryHolder) convertView.getTag();
        }

        SearchCategoryAdapter adapter = model.getAdapter();

        if (adapter != null) {
            holder.searchCategoryRecyclerView.setAdapter(adapter);
        }

        return convertView;
    }

    public final View bindKeywordHistoryView(int position, View convertView, ViewGroup parent) {
        KeywordHistoryHolder holder;
        KeywordModel model = (KeywordModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new KeywordHistoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (KeywordHistoryHolder) convertView.getTag();
        }

        holder.keyword.setText(model.getKeyword());
        // Both listeners capture the keyword string from this bind, not the model, and post it to
        // delete or reuse that entry.
        holder.deleteButton.setOnClickListener(view -> RxEventBus.post(new RebatesProductSearchResultModel.SearchKeywordHistoryDeletedEvent(model.getKeyword())));
        holder.container.setOnClickListener(view -> RxEventBus.post(new RebatesProductSearchResultModel.SearchKeywordHistoryClickedEvent(model.getKeyword())));

        return convertView;
    }

    public final View bindSearchStoreSuggestionView(int position, View convertView, ViewGroup parent) {
        SearchStoreSuggestionHolder holder;
        StoreSearchSuggestionModel model = (StoreSearchSuggestionModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new SearchStoreSuggestionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchStoreSuggestionHolder) convertView.getTag();
        }

        holder.storeName.setText(model.getStore().getStoreName());
        // The store name, color and reward text come from model.getStore() on each call, which is
        // read several times here.
        if (!model.getStore().isUnavailable() && model.getStore().isCashBackAvailable()) {
            // An available store with cashback uses the tenant's secondary color. Any other store
            // gets a fixed color resource read from the app's resources.
            holder.cashBackTextView.setTextColor(TenantManager.getInstance().getSecondaryColor());
        } else {
            TextViewHelper.setTextColorValue(holder.cashBackTextView,
                    JalvatorApp.getInstance().getResources().getColor(2131099864));
        }

        holder.cashBackTextView.setText(model.getStore().getRewardText());

        // The click event carries the store and a fixed string resource, which the receiver gets
        // as the source of the click.
        holder.container.setOnClickListener(view -> RxEventBus.post(new RebatesProductSearchResultModel.StoreSearchItemClickedEvent(model.getStore(), StringHelper.getString(2131953290))));

        return convertView;
    }

    public final View bindSearchStoreSuggestionShowMoreView(int position, View convertView, ViewGroup parent) {
        SearchStoreSuggestionShowMoreHolder holder;
        StoreSearchSuggestionShowMoreModel model = (StoreSearchSuggestionShowMoreModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new SearchStoreSuggestionShowMoreHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchStoreSuggestionShowMoreHolder) convertView.getTag();
        }

        // The store and product show-more links post two different events without any data, so the
        // receiver decides what to load.
        holder.storeShowMore.setOnClickListener(view -> RxEventBus.post(new RebatesProductSearchResultModel.StoreSearchSuggestionShowMoreClickedEvent()));

        holder.productShowMore.setOnClickListener(view -> RxEventBus.post(new RebatesProductSearchResultModel.ProductSearchSuggestionShowMoreClickedEvent()));

        return convertView;
    }

    public final View bindSearchNoResultView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // convertView is ignored when there is a context: a new ComposeView is built on every
        // call. The recycled view is returned only when the parent has no context.
        if (parent.getContext() != null) {
            SearchResultNoResult model = (SearchResultNoResult) getItem(position);
            ComposeView composeView = new ComposeView(parent.getContext());
            composeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The composition is disposed when the view leaves the window. Each call makes a fresh
            // view, so nothing needs to live past that.
            composeView.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE
            );
            String message = "";
            boolean isNoStoreResult = false;
            // A null model or message falls back to an empty message and the store-less flag
            // false. A count of exactly 2 marks the no-store-result variant.
            if (model != null) {
                message = model.getMessage() != null ? model.getMessage() : "";
                isNoStoreResult = model.getCount() == 2;
            }

            NoStoreProductSearchResultItemJavaWrapper.INSTANCE.setContent(composeView, message, isNoStoreResult);
            return composeView;
        }
        return view;
    }


    public final View bindGuideBannerView(int position, View convertView, ViewGroup parent) {
        MultiListGuideBannerGroupHolder holder;
        MultiListGuideBannerModel model = (MultiListGuideBannerModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListGuideBannerGroupHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListGuideBannerGroupHolder) convertView.getTag();
        }

        String variation = OptimizelyDataCacheManager.INSTANCE.getVariation10944();
        // The banner appears only for variation "rjp-10944-variant-a", and even then it is hidden
        // once the mission step is STEP_END. Every other variation hides it.
        if ("rjp-10944-variant-a".equals(variation)) {
            holder.guideBanner.setVisibility(OnBoardingMissionHelper.getMissionStep()
                    == OnBoardingMissionHelper.STEP_END ? View.GONE : View.VISIBLE);
            // An empty banner URL skips the load, so a recycled banner keeps the image Glide last
            // put into it.
            if (!TextUtils.isEmpty(model.getBannerUrl())) {
                Glide.with(parent.getContext())
                        .load(model.getBannerUrl())
                        .placeholder(android.R.color.transparent)
                        .into(holder.guideBanner);
            }

            // A method reference is used here rather than a lambda. It captures only the adapter,
            // not the model.
            holder.guideBanner.setOnClickListener(this::onGuideBannerClick);
        } else {
            holder.guideBanner.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void onGuideBannerClick(View view) {
        RxEventBus.post(new OnBoardingGuidBannerClickedEvent());
    }

    public final View bindPreSaleGroupView(int position, View convertView, ViewGroup parent) {
        MultiListPreSaleGroupHolder holder;
        PreSaleListModel model = (PreSaleListModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListPreSaleGroupHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListPreSaleGroupHolder) convertView.getTag();
        }

        // An empty campaign title hides the title view, and a non-empty one sets both visibility
        // and text. Each bind sets both cases, so recycled rows are always put right.
        if (TextUtils.isEmpty(model.getCampaignTitle())) {
            holder.preSaleTitleTextView.setVisibility(View.GONE);
        } else {
            holder.preSaleTitleTextView.setVisibility(View.VISIBLE);
            holder.preSaleTitleTextView.setText(model.getCampaignTitle());
        }

        PreSaleCampaignAdapter adapter = model.getAdapter();

        if (adapter != null) {
            // The grid and spacing for the pre-sale list are set up in the holder constructor, not
            // here.
            holder.preSaleRecyclerView.setAdapter(adapter);
        }
        return convertView;
    }

    public final View bindSecondaryCarouselView(int position, View convertView, ViewGroup parent) {
        MultiListSecondaryCarouselHolder holder;
        SecondaryCarouselModel model = (SecondaryCarouselModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListSecondaryCarouselHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListSecondaryCarouselHolder) convertView.getTag();
        }

        SecondaryCarouselAdapter adapter = model.getAdapter();

        if (adapter != null) {
            // An adapter with no items hides the whole carousel. A null adapter leaves its
            // visibility as the last bind set it.
            if (adapter.getItemCount() > 0) {
                holder.secondaryCarouselView.setVisibility(View.VISIBLE);
                // A new horizontal layout manager is made on every bind. The saved state is then
                // restored into this fresh manager rather than one with leftover scroll.
                holder.secondaryCarouselRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.secondaryCarouselRecyclerView.setAdapter(adapter);
                Parcelable restoredState = secondaryCarouselScrollStates.get(SecondaryCarouselAdapter.class.getCanonicalName());
                RecyclerView.LayoutManager layoutManager = holder.secondaryCarouselRecyclerView.getLayoutManager();
                // Restore the saved scroll state, or start from the beginning
                if(null != layoutManager) {
                    if(null != restoredState) {
                        layoutManager.onRestoreInstanceState(restoredState);
                    } else {
                        layoutManager.scrollToPosition(0);
                    }
                }
            } else {
                holder.secondaryCarouselView.setVisibility(View.GONE);
            }
        }
        // The scroll listener is added even when the carousel is hidden, and it saves state only
        // when the user scrolls.
        holder.secondaryCarouselRecyclerView.clearOnScrollListeners();
        holder.secondaryCarouselRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(null != holder.secondaryCarouselRecyclerView.getLayoutManager()) {
                    secondaryCarouselScrollStates.put(SecondaryCarouselAdapter.class.getCanonicalName(), holder.secondaryCarouselRecyclerView.getLayoutManager().onSaveInstanceState());
                }
            }
        });
        return convertView;
    }

    public final View bindNewMainCarouselView(int position, View convertView, ViewGroup parent) {
        MultiListNewMainCarouselHolder holder;
        NewMainCarouselModel model = (NewMainCarouselModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListNewMainCarouselHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListNewMainCarouselHolder) convertView.getTag();
        }

        boolean isUserLoggedIn = UserAccount.getInstance().isLoggedIn();
        // Logged-in users see the carousel and onboarding. Logged-out users get only the login
        // prompt, and every carousel and onboarding view is hidden.
        if (isUserLoggedIn) {
            holder.newMainCarouselView.setVisibility(View.VISIBLE);
            holder.loginContainer.setVisibility(View.GONE);

            NewMainCarouselAdapter adapter = model.getAdapter();

            if(adapter != null) {
                // An adapter with no items hides the carousel container. A null adapter changes
                // nothing beyond the visibility set just above.
                if (adapter.getItemCount() > 0) {
                    holder.newMainCarouselView.setVisibility(View.VISIBLE);
                    holder.newMainCarouselRecyclerView.setVisibility(View.VISIBLE);
                    // The anonymous LinearLayoutManager is created on each bind so that its
                    // item-width override uses the current RecyclerView width.
                    holder.newMainCarouselRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(),
                                    LinearLayoutManager.HORIZONTAL, false) {
                        // checkLayoutParams runs when an item's params are checked during layout.
                        // The override uses that moment to set the item width, and returning true
                        // makes the RecyclerView accept the params as they are.
                        @Override
                        public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                            // Each carousel item takes 90% of the width so the next item shows partially
                            int calculatedWidth = (getWidth() * 9 / 10);
                            // A 1080-pixel-wide RecyclerView gives items 1080 * 9 / 10 = 972
                            // pixels. Integer division rounds down, so 1085 gives 976.
                            lp.width = calculatedWidth;
                            return true;
                        }
                    });

                    holder.newMainCarouselRecyclerView.setAdapter(adapter);
                    // Start near the middle of the looping list, aligned to the first item
                    holder.newMainCarouselRecyclerView.scrollToPosition(1073741823 - 1073741823 % adapter.getItems().size());

                    // ScrollUtils runs this once after the next global layout, when the
                    // RecyclerView has its size. Any earlier call would act before the carousel
                    // was measured.
                    ScrollUtils.addOnGlobalLayoutListener(holder.newMainCarouselRecyclerView, () -> holder.newMainCarouselRecyclerView.K1());

                    // The saved state is read under the SecondaryCarouselAdapter key from this
                    // carousel's own map. If it exists it replaces the middle start position set
                    // just above.
                    Parcelable restoredState = newMainCarouselScrollStates.get(
                            SecondaryCarouselAdapter.class.getCanonicalName());
                    RecyclerView.LayoutManager layoutManager = holder.newMainCarouselRecyclerView.getLayoutManager();
                    if (null != layoutManager) {
                        if (null != restoredState) {
                            layoutManager.onRestoreInstanceState(restoredState);

                            // After a restore the same RecyclerView call is made again 200 ms
                            // later on a new Handler. That Handler is bound to the thread that
                            // runs the bind.
                            new Handler().postDelayed(() -> holder.newMainCarouselRecyclerView.K1(), 200L);
                        } else {
                            // With no saved state the list goes to the middle position again. With
                            // 5 items, 1073741823 % 5 is 3, so the target is 1073741820, which is
                            // a multiple of 5 and so shows item 0.
                            layoutManager.scrollToPosition(1073741823 -
                                    1073741823 % adapter.getItems().size());
                        }
                    }
                } else {
                    holder.newMainCarouselView.setVisibility(View.GONE);
                }
            }
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if the
            // RecyclerView already has an OnFlingListener. Clearing it first lets a recycled row
            // attach a new snap helper on every bind.
            holder.newMainCarouselRecyclerView.setOnFlingListener(null);
            new LinearSnapHelper().attachToRecyclerView(holder.newMainCarouselRecyclerView);

            // Only this adapter's own earlier listener is removed, rather than all of them.
            // clearOnScrollListeners would also remove the listener that the snap helper added
            // just above.
            if (holder.newMainCarouselScrollListener != null) {
                holder.newMainCarouselRecyclerView.removeOnScrollListener(holder.newMainCarouselScrollListener);
            }
            // The listener is stored in the holder so the next bind can find and remove exactly
            // this instance.
            holder.newMainCarouselScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(null != holder.newMainCarouselRecyclerView.getLayoutManager()) {
                        newMainCarouselScrollStates.put(SecondaryCarouselAdapter.class.getCanonicalName(), holder.newMainCarouselRecyclerView.getLayoutManager().onSaveInstanceState());
                    }
                }
            };
            holder.newMainCarouselRecyclerView.addOnScrollListener(holder.newMainCarouselScrollListener);

            // Onboarding progress bar
            String optimizelyVariation = OptimizelyDataCacheManager.INSTANCE.getVariation10944();
            // Onboarding UI exists only for variation "rjp-10944-variant-a". Every other variation
            // hides the whole progress container.
            if ("rjp-10944-variant-a".equals(optimizelyVariation)) {
                // The bar's state and step listener are set before the step-specific visibility
                // below, so the bar always matches the current mission step.
                holder.onBoardingProgressBarView.applyProgressState(OnBoardingMissionHelper.getMissionStep());
                holder.onBoardingProgressBarView
                        .setOnStepClickListener(
                                stepIndex -> RxEventBus.post(new OnBoardingStepClickedEvent(stepIndex)));
                // Apply the visual changes based on the mission's current state
                if (OnBoardingMissionHelper.getMissionStep() == OnBoardingMissionHelper.STEP_MIDDLE) {
                    // In STEP_MIDDLE the bar and guide show and the close button is hidden. The
                    // guide then depends on hasShoppingTrip, and without a trip it is hidden again
                    // below.
                    holder.onboardingProgressBarViewContainer.setVisibility(View.VISIBLE);

                    holder.onBoardingGuideContainer.setVisibility(View.VISIBLE);
                    holder.onBoardingCloseButton.setVisibility(View.GONE);

                    if (OnBoardingMissionHelper.hasShoppingTrip()) {
                        holder.onBoardingGuideContainer.setVisibility(View.VISIBLE);
                        holder.onBoardingGuideTitleText.setText(
                                StringHelper.getStringOrEmpty(2131952913));

                        // The description uses the first store name and average report hours only
                        // when the hours text is not empty. Otherwise it falls back to a fixed
                        // string.
                        if (!TextUtils.isEmpty(OnBoardingMissionHelper.getAverageReportHours())) {
                            holder.onBoardingGuideDescriptionText.setText(
                                    StringHelper.getStringOrEmpty(2131952911,
                                            OnBoardingMissionHelper.getFirstStoreName(),
                                            OnBoardingMissionHelper.getAverageReportHours())
                            );
                        } else {
                            holder.onBoardingGuideDescriptionText.setText(
                                    StringHelper.getString(2131952912)
                            );
                        }

                        // This guide click posts STEP_MIDDLE without changing any stored flag, so
                        // the guide still shows on the next bind.
                        holder.onBoardingGuideContainer.setOnClickListener(view -> {
                            RxEventBus.post(new OnBoardingStepGuideClickedEvent(OnBoardingMissionHelper.STEP_MIDDLE));
                        });
                    } else {
                        holder.onBoardingGuideContainer.setVisibility(View.GONE);
                    }
                } else if (OnBoardingMissionHelper.getMissionStep() == OnBoardingMissionHelper.STEP_END) {
                    // In STEP_END the bar and guide each obey a stored hidden flag. Those flags
                    // are set by the click handlers below, so a dismissed item stays gone on later
                    // binds.
                    holder.onboardingProgressBarViewContainer.setVisibility(OnBoardingMissionHelper
                            .isProgressBarHidden() ? View.GONE : View.VISIBLE);
                    holder.onBoardingGuideContainer.setVisibility(OnBoardingMissionHelper
                            .isGuideTextHidden() ? View.GONE : View.VISIBLE);
                    holder.onBoardingCloseButton.setVisibility(View.VISIBLE);

                    holder.onBoardingGuideTitleText.setText(
                            StringHelper.getStringOrEmpty(2131952917));
                    // The two extra null arguments are passed to getStringOrEmpty as format values
                    // for the resource.
                    holder.onBoardingGuideDescriptionText.setText(
                            StringHelper.getStringOrEmpty(
                                    2131952916, null, null));

                    // Tapping the guide in STEP_END posts the event and then stores the guide as
                    // hidden. The change shows when the row is next bound.
                    holder.onBoardingGuideContainer.setOnClickListener(view -> {
                        RxEventBus.post(new OnBoardingStepGuideClickedEvent(OnBoardingMissionHelper.STEP_END));
                        OnBoardingMissionHelper.setGuideTextHidden(true);
                    });

                    // The close button stores the progress bar as hidden, which the next bind
                    // reads to keep the container GONE.
                    holder.onBoardingCloseButton.setOnClickListener(view -> {
                        RxEventBus.post(new OnBoardingCloseButtonClickedEvent());
                        OnBoardingMissionHelper.setProgressBarHidden(true);
                    });
                } else {
                    // For any step other than STEP_MIDDLE or STEP_END the bar is shown alone, with
                    // no guide and no close button.
                    holder.onboardingProgressBarViewContainer.setVisibility(View.VISIBLE);
                    holder.onBoardingCloseButton.setVisibility(View.GONE);
                    holder.onBoardingGuideContainer.setVisibility(View.GONE);
                }
            } else {
                holder.onboardingProgressBarViewContainer.setVisibility(View.GONE);
            }
        } else {
            // The logged-out layout hides the progress bar, carousel container and RecyclerView.
            // It shows the login container and banner, so a recycled logged-in row is fully reset.
            holder.onboardingProgressBarViewContainer.setVisibility(View.GONE);
            holder.newMainCarouselView.setVisibility(View.GONE);
            holder.newMainCarouselRecyclerView.setVisibility(View.GONE);
            holder.loginContainer.setVisibility(View.VISIBLE);
            holder.loginPromptBanner.setVisibility(View.VISIBLE);
            // The prompt title is built from three string resources by RebatesStringHelper.
            holder.rebatesPromptTitle.setText(RebatesStringHelper.buildPrefixedTextFromResIds(
                    2131952558,
                    2131952559,
                    2131952560));

            // Debounced listeners keep quick repeated taps from posting more than one login or
            // register event.
            ViewExtKt.setDebouncedOnClickListener(holder.loginButton,
                    view -> RxEventBus.post(new LoginButtonClickedEvent()));

            ViewExtKt.setDebouncedOnClickListener(holder.signUpTextView,
                    view -> RxEventBus.post(new RegisterButtonClickedEvent()));
        }
        return convertView;
    }

    public final View bindShowMoreView(int position, View convertView, ViewGroup parent) {
        MultiListShowMoreHolder holder;
        MultiListShowMoreModel model = (MultiListShowMoreModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListShowMoreHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListShowMoreHolder) convertView.getTag();
        }

        // The model's text resource id works as a mode code rather than a resource id. 0 opens
        // more campaign items, 2 adds a favorite in mode 2, 3 shows more products, and any other
        // value adds a favorite in mode 1.
        if (model.getTextResourceId() == 0) {
            holder.showMoreTextView.setText(JalvatorApp.getInstance().getResources().getString(2131953073));
            holder.showMoreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231133, 0);
            holder.showMoreLayout.setOnClickListener(view -> RxEventBus.post(new PrimaryCampaignShowMoreButtonClickedEvent()));
        } else if (model.getTextResourceId() == 2) {
            // Mode 2 sets no compound drawable. A recycled view therefore keeps the icon from
            // whatever mode it showed before.
            holder.showMoreTextView.setText(JalvatorApp.getInstance().getResources().getString(2131952280));
            holder.showMoreLayout.setOnClickListener(view -> RxEventBus.post(new AddFavoriteStoreButtonClickedEvent(2)));
        } else if (model.getTextResourceId() == 3) {
            // The cast assumes the show-more layout sits in a FrameLayout. The margins are changed
            // on the existing params object, and later binds in other modes do not reset them.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.showMoreLayout.getLayoutParams();
            layoutParams.topMargin = JalvatorApp.getInstance().getResources().getDimensionPixelSize(2131166482);
            layoutParams.bottomMargin = JalvatorApp.getInstance().getResources().getDimensionPixelSize(2131166469);
            holder.showMoreTextView.setText(JalvatorApp.getInstance().getResources().getString(2131952287));
            holder.showMoreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231133, 0);
            // Changing the params object directly does not trigger layout, so requestLayout is
            // needed for the new margins to take effect.
            holder.showMoreLayout.requestLayout();
            holder.showMoreLayout.setOnClickListener(view -> RxEventBus.post(new StoreDetailsAdapter.ProductShowMoreButtonClickedEvent()));
        } else {
            // The fallback shares the show-more text with mode 3 but uses a different end icon,
            // and it posts AddFavoriteStoreButtonClickedEvent with mode 1.
            holder.showMoreTextView.setText(JalvatorApp.getInstance().getResources().getString(2131952287));
            holder.showMoreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231064, 0);
            holder.showMoreLayout.setOnClickListener(view -> RxEventBus.post(new AddFavoriteStoreButtonClickedEvent(1)));
        }

        return convertView;
    }

    public final View bindFavoriteEmptyView(int position, View convertView, ViewGroup parent) {
        MultiListFavoriteEmptyHolder holder;
        MultiListFavoriteEmptyModel model = (MultiListFavoriteEmptyModel) getItem(position);
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListFavoriteEmptyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListFavoriteEmptyHolder) convertView.getTag();
        }

        // A text resource id of 0 shows only the header, as a clickable login link. Any other id
        // shows both the header and the message with fixed strings.
        if (model.getTextResourceId() == 0) {
            holder.emptyMessage.setVisibility(View.GONE);
            holder.emptyMessageHeader.setVisibility(View.VISIBLE);
            // The movement method makes the login link spans respond to taps.
            holder.emptyMessageHeader.setMovementMethod(LinkMovementMethod.getInstance());
            holder.emptyMessageHeader.setText(RebatesStringHelper.buildLoginLinkText(), TextView.BufferType.SPANNABLE);
        } else {
            // Both views are made visible here because the other branch may have hidden the
            // message on an earlier bind.
            holder.emptyMessage.setVisibility(View.VISIBLE);
            holder.emptyMessageHeader.setVisibility(View.VISIBLE);
            holder.emptyMessageHeader.setText(StringHelper.getString(2131952298));
            holder.emptyMessage.setText(StringHelper.getString(2131952292));
        }
        return convertView;
    }

    public final View bindFavoriteLpEmptyView(int position, View convertView, ViewGroup parent) {
        MultiListFavoriteLPEmptyHolder holder;
        MultiListFavoriteLPEmptyModel model = (MultiListFavoriteLPEmptyModel) getItem(position);
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListFavoriteLPEmptyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListFavoriteLPEmptyHolder) convertView.getTag();
        }
        // The tap asks the navigation to select the all-stores tab and names AllStoresFragment as
        // the screen to show.
        holder.searchStore.setOnClickListener(view -> RxEventBus.post(new BottomNavigationSetSelectedItemIdEvent(R.id.bottom_navigation_all_stores, AllStoresFragment.class)));
        return convertView;
    }

    public final View bindSingleFavoriteView(int position, View convertView, ViewGroup parent) {
        MultiListSingleFavoriteHolder holder;
        // Reuses MultiListSingleModel, so favorite rows and ordinary store rows share one model
        // type and differ by the view type the model reports.
        MultiListSingleModel model = (MultiListSingleModel) getItem(position);
        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListSingleFavoriteHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListSingleFavoriteHolder) convertView.getTag();
        }

        final StoreModel storeModel = model.getStoreModel();

        ImageHelper.loadStoreLogoSized(holder.storeLogoImageView, storeModel,
                2131165346, 2131165345);

        // The favorite holder extends MultiListSingleHolder, so the shared helper can fill its
        // former-cashback and color views.
        bindStoreCashBack(context, holder, storeModel);

        long storeId = model.getStoreModel().getStoreId();
        boolean isFavorite = FavoriteModelManager.isFavorite(storeId);

        // The favorite row uses the subclass's second tracker and updateHeartImages, not the
        // parent's tracker and scale animation.
        HeartAnimationHelper.updateFavoriteHeart(holder.favoriteHeartTracker2, storeId, isFavorite);
        HeartAnimationHelper.updateHeartImages(holder.favoriteImageView, holder.favoriteImageContour,
                holder.favoriteHeartTracker2.isPendingUpdate(), isFavorite);
        holder.favoriteHeartTracker2.setPendingUpdate(false);

        // favoriteLayout here is the subclass field typed as FrameLayout, which hides the parent's
        // View field of the same name.
        holder.favoriteLayout.setVisibility(View.VISIBLE);
        holder.favoriteLayout.setOnClickListener(view -> RxEventBus.post(new StoreListAdapter.FavoriteButtonClickedEvent(isFavorite, storeId,
                model.getPrimaryText())));
        // An unavailable store shows a fixed string instead of its reward text. The icon test
        // below uses the same availability check.
        holder.cashBackTextView.setText(
                storeModel.isUnavailable() ? StringHelper.getStringOrEmpty(2131952219)
                        : storeModel.getRewardText());
        if (!storeModel.isUnavailable() && storeModel.isCashBackAvailable()) {
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(2131231304, 0, 0, 0);
        } else {
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.shopButton.setStoreModel(storeModel);
        if (!"rjp-8730-control".equals(OptimizelyDataCacheManager.INSTANCE.getVariation8730())) {
            holder.shopButton.setBackgroundResource(2131231346);
        }
        holder.shopButton.setOnClickListener(
                v -> {
                    // For an unavailable store the shop button opens store detail instead of
                    // browse, and no tracking param is added.
                    if (storeModel.isUnavailable()) {
                        RxEventBus.post(storeModel.buildStoreDetailEvent(
                                new TrackingData(model.getPriority(), model.getTitleResId())));
                    } else {
                        LaunchFragmentEvent launchFragmentEvent =
                                storeModel.getBrowseEvent(context, new TrackingData(model.getPriority(), model.getTitleResId(), model.getTrackingId()));
                        // The model's tertiary text is the value of the tracking param on both the
                        // shop and row actions here, where the store row uses a campaign-based
                        // value.
                        RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(),
                                StringHelper.getString(2131953875), model.getTertiaryText());
                        launchFragmentEvent.setAnimationType(1);
                        RxEventBus.post(launchFragmentEvent);
                    }
                }
        );

        holder.getItemView().setOnClickListener(view -> {
            LaunchFragmentEvent launchFragmentEvent = storeModel.buildStoreDetailEvent(
                    new TrackingData(model.getPriority(), model.getTitleResId()));
            RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(),
                    StringHelper.getString(2131952522), model.getTertiaryText());
            RxEventBus.post(launchFragmentEvent);
        });

        return convertView;
    }

    public final View bindStoreSearchResultView(int position, View convertView, ViewGroup parent) {
        MultiListStoreSearchResultHolder holder;
        StoreSearchModel model = (StoreSearchModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new MultiListStoreSearchResultHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiListStoreSearchResultHolder) convertView.getTag();
        }

        StoreAdapter adapter = model.getAdapter();

        if (adapter != null) {
            // The store grid and its item spacing are set up in the holder constructor.
            holder.storeRecyclerView.setAdapter(adapter);
        }

        return convertView;
    }

    public final View bindStoreSearchShowMoreView(int position, View convertView, ViewGroup parent) {
        StoreSearchShowMoreHolder holder;
        StoreSearchShowMoreModel model = (StoreSearchShowMoreModel) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutResourceId(), parent, false);
            holder = new StoreSearchShowMoreHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoreSearchShowMoreHolder) convertView.getTag();
        }

        // Only the show-more text view is clickable, and the event carries no data.
        holder.showMoreTextView.setOnClickListener(view -> RxEventBus.post(new RebatesProductSearchResultModel.StoreSearchShowMoreClickedEvent()));

        return convertView;
    }

    public final View bindAdCampaignProductView(int position, View convertView, ViewGroup parent) {
        AdCampaignProductModel model = (AdCampaignProductModel) getItem(position);
        AdCampaignProductViewHolder holder;
        boolean shouldBindView = true;

        // Decide to create or reuse composeView
        if (convertView instanceof ComposeView) {
            // A recycled ComposeView with a holder compares the last bound product with the
            // current one. If they are equal, the Compose content is left as it is, which keeps
            // its internal scroll and state.
            holder = (AdCampaignProductViewHolder) convertView.getTag();
            if (holder != null) {
                AdProductModel lastAdProduct = holder.lastProduct;
                AdProductModel currentAdProduct = model.getAdProductModel();
                // equals decides reuse, so the result depends on how AdProductModel defines
                // equality. A null last product forces a bind.
                shouldBindView = lastAdProduct == null || !lastAdProduct.equals(currentAdProduct);
            } else {
                // A ComposeView without a holder tag gets a new holder and is bound, because
                // shouldBindView is still true.
                holder = new AdCampaignProductViewHolder((ComposeView) convertView);
            }
        } else {
            // A new ComposeView gets list layout params so the list widget can measure it. Full
            // width and wrap-content height let the carousel set the row height.
            convertView = new ComposeView(parent.getContext());
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            ((ComposeView) convertView).setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE
            );
            holder = new AdCampaignProductViewHolder((ComposeView) convertView);
            convertView.setTag(holder);
        }

        // The cache key is built from the position. Two different ad models shown at the same
        // position in turn share one saved scroll position.
        if (shouldBindView) {
            final String cacheKey = AdCampaignProductModel.class.getCanonicalName() + "_" + position;
            final ScrollPosition scrollPosition = adCampaignScrollPositions.get(cacheKey);

            // With nothing saved yet the carousel starts at item 0 with offset 0.
            final int initialIndex = (scrollPosition != null) ? scrollPosition.firstPosition : 0;
            final int initialOffset = (scrollPosition != null) ? scrollPosition.offset : 0;

            AdProductCampaignViewJavaWrapper.INSTANCE.showAdProductCampaign(
                    holder.composeView,
                    model.getAdProductModel(),
                    initialIndex,
                    initialOffset,
                    (index, offset) -> putAdCampaignScrollPosition(cacheKey, index, offset),
                    (adProduct) -> RxEventBus.post(new AdCampaignProductClickEvent(adProduct)),
                    (buttonText) -> RxEventBus.post(new AdCampaignProductCtaButtonClickEvent(buttonText))
            );
            // The product is recorded only after a successful bind, so the next bind compares
            // against what is actually on screen.
            holder.lastProduct = model.getAdProductModel();
        }

        return convertView;
    }

    public final void putAdCampaignScrollPosition(String key, int firstVisibleItemIndex, int offset) {
        // Called from the Compose scroll callback. Each call replaces the entry for the key with a
        // new ScrollPosition.
        adCampaignScrollPositions.put(key, new ScrollPosition(firstVisibleItemIndex, offset));
    }

    public final View bindCampaignProductView(int position, View convertView, ViewGroup parent) {
        TopPageProductCampaignCarouselModel model = (TopPageProductCampaignCarouselModel) getItem(position);
        CampaignProductViewHolder holder;
        boolean shouldBindView = true;

        // Decide to create or reuse composeView
        if (convertView instanceof ComposeView) {
            // Same reuse test as the ad carousel, comparing the whole carousel view state with
            // equals.
            holder = (CampaignProductViewHolder) convertView.getTag();
            if (holder != null) {
                TopPageProductCampaignCarouselViewState lastState = holder.lastState;
                TopPageProductCampaignCarouselViewState currentCarouselState = model.getViewState();
                shouldBindView = lastState == null || !lastState.equals(currentCarouselState);
            } else {
                holder = new CampaignProductViewHolder((ComposeView) convertView);
            }
        } else {
            convertView = new ComposeView(parent.getContext());
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            ((ComposeView) convertView).setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE
            );
            holder = new CampaignProductViewHolder((ComposeView) convertView);
            convertView.setTag(holder);
        }

        if (shouldBindView) {
            // The key uses TopPageProductCampaignCarouselModel's name and the position, so it
            // never clashes with the ad carousel's keys even at the same position.
            final String cacheKey = TopPageProductCampaignCarouselModel.class.getCanonicalName() + "_" + position;
            final ScrollPosition scrollPosition = campaignScrollPositions.get(cacheKey);

            final int initialIndex = (scrollPosition != null) ? scrollPosition.firstPosition : 0;
            final int initialOffset = (scrollPosition != null) ? scrollPosition.offset : 0;

            TopPageProductCampaignViewJavaWrapper.INSTANCE.showTopPageProductCampaign(
                    holder.composeView,
                    model.getViewState(),
                    initialIndex,
                    initialOffset,
                    (index, offset) -> putCampaignScrollPosition(cacheKey, index, offset),
                    (state) -> RxEventBus.post(new CampaignProductClickEvent(state))
            );
            // The state is recorded after binding, so a later bind with an equal state skips
            // rebuilding the Compose content.
            holder.lastState = model.getViewState();
        }

        return convertView;
    }

    public final void putCampaignScrollPosition(String key, int firstVisibleItemIndex, int offset) {
        // Writes to campaignScrollPositions, which is read back the next time a campaign carousel
        // is bound at the same position.
        campaignScrollPositions.put(key, new ScrollPosition(firstVisibleItemIndex, offset));
    }

    public final void bindStoreCashBack(Context context, MultiListSingleHolder holder,
                                   final StoreModel storeModel) {

        String previousCashBack = storeModel.getFormerCashBackText();
        // Shown whenever the former cashback text is not empty. Unlike bindPrimaryEssentialsView,
        // it does not check showPreviousCashBack and sets no strike-through flag.
        if (!TextUtils.isEmpty(previousCashBack)) {
            holder.previousCashBackTextView.setText(previousCashBack);
            holder.previousCashBackTextView.setVisibility(View.VISIBLE);
        } else {
            holder.previousCashBackTextView.setVisibility(View.GONE);
        }

        boolean isUnavailable = storeModel.isUnavailable();

        // An unavailable store gets the fixed color before cashback is looked at. Only a store
        // that is available and offers cashback gets the tenant's secondary color.
        if (isUnavailable) {
            TextViewHelper.setTextColorValue(holder.cashBackTextView, ContextCompat.getColor(context, 2131099864));
        } else if (storeModel.isCashBackAvailable()) {
            TenantHelper.setSecondaryTextColor(holder.cashBackTextView);
        } else {
            TextViewHelper.setTextColorValue(holder.cashBackTextView, ContextCompat.getColor(context, 2131099864));
        }
    }

    public static class MultiListHeaderHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.header_text_view)
        public TextView headerTextView;

        @InjectView(R.id.see_all_text_view)
        public TextView seeAllTextView;

        public MultiListHeaderHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class MultiListGuideBannerGroupHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.guide_banner)
        public ImageView guideBanner;

        public MultiListGuideBannerGroupHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Besides injected views, the holder keeps newMainCarouselScrollListener so each bind can
     * remove its own earlier listener and no other.
     */
    public static class MultiListNewMainCarouselHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.new_main_carousel_view)
        public FrameLayout newMainCarouselView;

        @InjectView(R.id.new_main_carousel_recycler_view)
        public AutoScrollRecyclerView newMainCarouselRecyclerView;

        @InjectView(R.id.login_container)
        public LinearLayout loginContainer;

        @InjectView(R.id.login_prompt_banner)
        public FrameLayout loginPromptBanner;

        @InjectView(R.id.rebates_prompt_title)
        public TextView rebatesPromptTitle;

        @InjectView(R.id.sign_up_text)
        public TextView signUpTextView;

        @InjectView(R.id.login_button)
        public SolidTenantButton loginButton;

        @InjectView(R.id.onboarding_progress_bar_view_container)
        public RelativeLayout onboardingProgressBarViewContainer;

        @InjectView(R.id.onboarding_progress_bar_view)
        public OnboardingProgressBarView onBoardingProgressBarView;

        @InjectView(R.id.onboarding_guide_container)
        public RelativeLayout onBoardingGuideContainer;

        @InjectView(R.id.onboarding_guide_title_text)
        public TextView onBoardingGuideTitleText;

        @InjectView(R.id.onboarding_guide_description_text)
        public TextView onBoardingGuideDescriptionText;

        @InjectView(R.id.onboarding_close_button)
        public ImageView onBoardingCloseButton;

        public RecyclerView.OnScrollListener newMainCarouselScrollListener;

        public MultiListNewMainCarouselHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class MultiListSecondaryCarouselHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.secondary_carousel_view)
        public FrameLayout secondaryCarouselView;

        @InjectView(R.id.secondary_carousel_recycler_view)
        public RecyclerView secondaryCarouselRecyclerView;

        public MultiListSecondaryCarouselHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class MultiListPreSaleGroupHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.pre_sale_title_text_view)
        public TextView preSaleTitleTextView;

        @InjectView(R.id.pre_sale_recycler_view)
        public RecyclerView preSaleRecyclerView;

        @InjectView(R.id.pre_sale_container)
        public LinearLayout preSaleContainer;

        public MultiListPreSaleGroupHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
            // The column count comes from an integer resource, and the grid is set up once per
            // inflated view.
            int spanCount = JalvatorApp.getInstance().getResources().getInteger(2131427438);
            preSaleRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            preSaleRecyclerView.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(2131166479),
                    1, spanCount));
            // A second spacing decoration with a different second argument is added only when
            // there is more than one column. A single-column list gets one decoration.
            if (spanCount > 1) {
                preSaleRecyclerView.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(2131166479),
                        0, spanCount));
            }
        }
    }

    public static class MultiListFlashSaleGroupHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.flash_sale_recycler_view)
        public RecyclerView flashSaleRecyclerView;

        @InjectView(R.id.flash_sale_container)
        public LinearLayout flashSaleContainer;

        public MultiListFlashSaleGroupHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Same grid and spacing scheme as the pre-sale holder, with its own column-count and
            // dimension resources.
            int spanCount = JalvatorApp.getInstance().getResources().getInteger(2131427347);
            flashSaleRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            flashSaleRecyclerView.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(2131166482),
                    1, spanCount));
            if (spanCount > 1) {
                flashSaleRecyclerView.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(2131166482),
                        0, spanCount));
            }
        }
    }

    public static class BigProductImageHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.big_product_image)
        public ImageView bigProductImage;

        @InjectView(R.id.store_logo)
        public ImageView storeLogoImageView;

        @InjectView(R.id.text_description)
        public TextView textDescription;

        @InjectView(R.id.cashback_text_view)
        public TextView cashBackTextView;

        @InjectView(R.id.big_product_container)
        public LinearLayout bigProductContainer;


        public BigProductImageHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Not a MultiColumnListViewHolder; it only pairs the ComposeView with the last state bound
     * into it, so bindCampaignProductView can skip an unchanged bind.
     */
    public static class CampaignProductViewHolder {
        public final ComposeView composeView;
        public TopPageProductCampaignCarouselViewState lastState;

        public CampaignProductViewHolder(ComposeView composeView) {
            this.composeView = composeView;
        }
    }
    /**
     * Holds the last AdProductModel drawn into the ComposeView for the same skip test in
     * bindAdCampaignProductView.
     */
    public static class AdCampaignProductViewHolder {
        public final ComposeView composeView;
        public AdProductModel lastProduct;

        public AdCampaignProductViewHolder(ComposeView composeView) {
            this.composeView = composeView;
        }
    }


    public static class MultiListGroupHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.group_title_text_view)
        public TextView groupTitleTextView;

        @InjectView(R.id.group_recycler_view)
        public RecyclerView groupRecyclerView;


        public MultiListGroupHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
            groupRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public static class MultiListProductGroupHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.product_recycler_view)
        public RecyclerView productRecyclerView;

        public MultiListProductGroupHolder(Context context, View view, int layoutType) {
            super(view);
            ButterKnife.inject(this, view);
            // The layout type is the model's count. 2 gives a horizontal list. 0 and every other
            // value give a grid whose column count comes from one of two integer resources, with
            // item offset spacing.
            if (layoutType == 2) {
                productRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            } else {
                JalvatorApp jalvatorApp = JalvatorApp.getInstance();
                int gridColumnNumber = jalvatorApp.getResources().getInteger((layoutType == 0) ? 2131427451 : 2131427442);
                productRecyclerView.setLayoutManager(new GridLayoutManager(context, gridColumnNumber));
                ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(context, 2131166473);
                productRecyclerView.addItemDecoration(itemOffsetDecoration);
            }
        }
    }

    public static class MultiListProductCategoryGroupHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.product_categories_recycler_view)
        public RecyclerView productCategoriesRecyclerView;

        public MultiListProductCategoryGroupHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
            productCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public static class ProductSearchBarHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.product_search_bar)
        public EditText searchBar;

        public ProductSearchBarHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class ProductSearchFilterCategoryHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.product_filter_categories_rv)
        public RecyclerView productFilterCategoriesRecyclerView;

        @InjectView(R.id.filter_view_container)
        public LinearLayout filterViewContainer;

        @InjectView(R.id.filter_view)
        public TextView filterView;

        public ProductSearchFilterCategoryHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
            productFilterCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public static class ProductSearchFilterPriceHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.price_from)
        public EditText priceFrom;

        @InjectView(R.id.price_to)
        public EditText priceTo;

        /**
         * The watchers stay on the holder between binds so bindProductSearchFilterPriceView can
         * remove them before it changes the text.
         */
        public RebatesProductSearchPriceChangedListener priceFromWatcher;
        public RebatesProductSearchPriceChangedListener priceToWatcher;

        public ProductSearchFilterPriceHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class MultiListProductSearchResultHeaderHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.header_text_view)
        public TextView headerTextView;

        @InjectView(R.id.result_text_view)
        public TextView resultTextView;

        @InjectView(R.id.sorting_container)
        public LinearLayout sortingContainer;

        @InjectView(R.id.disclaimer_text_view)
        public TextView disclaimerTextView;

        @InjectView(R.id.sorting_spinner)
        public Spinner sortingSpinner;

        public MultiListProductSearchResultHeaderHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Has no injected fields and calls super with a null view, so it is never made from an
     * inflated layout here.
     */
    @SuppressWarnings("unused")
    public static class SearchResultNoStoreHolder extends MultiColumnListViewHolder {

        public TextView resultNoStoreTextView;

        protected SearchResultNoStoreHolder() {
            super(null);
        }
    }

    public static class MultiListStoreSearchResultHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.store_recycler_view)
        public RecyclerView storeRecyclerView;

        public MultiListStoreSearchResultHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
            JalvatorApp jalvatorApp = JalvatorApp.getInstance();
            int gridColumnNumber = jalvatorApp.getResources().getInteger(2131427443);
            storeRecyclerView.setLayoutManager(new GridLayoutManager(context, gridColumnNumber));
            ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(context, 2131166473);
            storeRecyclerView.addItemDecoration(itemOffsetDecoration);
        }
    }

    public static class MultiListShowMoreHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.show_more_text_view)
        public TextView showMoreTextView;

        @InjectView(R.id.show_more_layout)
        public FrameLayout showMoreLayout;

        public MultiListShowMoreHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class StoreSearchShowMoreHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.show_more_text_view)
        public TextView showMoreTextView;

        public StoreSearchShowMoreHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class SearchCategoryHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.search_category_recycler_view)
        public RecyclerView searchCategoryRecyclerView;

        public SearchCategoryHolder(Context context, View view) {
            super(view);
            ButterKnife.inject(this, view);
            JalvatorApp jalvatorApp = JalvatorApp.getInstance();
            int gridColumnNumber = jalvatorApp.getResources().getInteger(2131427441);
            searchCategoryRecyclerView.setLayoutManager(new GridLayoutManager(context, gridColumnNumber));
            ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(context, 2131166473);
            searchCategoryRecyclerView.addItemDecoration(itemOffsetDecoration);
        }
    }

    public static class KeywordHistoryHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.keyword)
        public TextView keyword;

        @InjectView(R.id.delete_button)
        public ImageView deleteButton;

        @InjectView(R.id.container)
        public LinearLayout container;

        public KeywordHistoryHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class SearchStoreSuggestionHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.store_name)
        public TextView storeName;

        @InjectView(R.id.cashback_text_view)
        public TextView cashBackTextView;

        @InjectView(R.id.container)
        public LinearLayout container;

        public SearchStoreSuggestionHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class SearchStoreSuggestionShowMoreHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.store_show_more)
        public TextView storeShowMore;

        @InjectView(R.id.product_show_more)
        public TextView productShowMore;

        public SearchStoreSuggestionShowMoreHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class MultiListSingleHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.store_logo)
        public ImageView storeLogoImageView;

        @InjectView(R.id.previous_cashback_text_view)
        public TextView previousCashBackTextView;

        @InjectView(R.id.cashback_text_view)
        public TextView cashBackTextView;

        @InjectView(R.id.shop_button)
        public ShopButtonView shopButton;

        @InjectView(R.id.image_heart_activated)
        public ImageView imgHeartActivated;

        @InjectView(R.id.image_heart_deactivated)
        public ImageView imgHeartDeactivated;

        @InjectView(R.id.share_image_button)
        public ImageButton shareImageButton;

        @InjectView(R.id.favorite_layout)
        public View favoriteLayout;

        /**
         * Each holder owns one tracker, created with the holder. Heart state therefore follows the
         * recycled view, and the store id passed on each bind ties it to the current store.
         */
        public HeartAnimationHelper.FavoriteHeartTracker favoriteHeartTracker;

        public MultiListSingleHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            favoriteHeartTracker = new HeartAnimationHelper.FavoriteHeartTracker();
        }
    }

    /**
     * Injects the same heart and favorite ids again into fields typed for this subclass. The
     * parent's fields are still filled, because its constructor injects first.
     */
    public static class MultiListSingleFavoriteHolder extends MultiListSingleHolder {

        @InjectView(R.id.image_heart_activated)
        public ImageView favoriteImageView;

        @InjectView(R.id.image_heart_deactivated)
        public ImageView favoriteImageContour;

        @InjectView(R.id.favorite_layout)
        public FrameLayout favoriteLayout;

        public HeartAnimationHelper.FavoriteHeartTracker favoriteHeartTracker2;

        public MultiListSingleFavoriteHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // A second tracker is kept next to the inherited one. bindSingleFavoriteView reads
            // only this one.
            favoriteHeartTracker2 = new HeartAnimationHelper.FavoriteHeartTracker();
        }
    }

    public static class MultiListSortHeaderHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.sort_button_group)
        public RadioGroup sortButtonGroup;

        @InjectView(R.id.sort_button_featured)
        public RadioButton featuredSortButton;

        @InjectView(R.id.sort_button_alphabet)
        public RadioButton alphabetSortButton;

        @InjectView(R.id.sort_button_cashback)
        public RadioButton cashBackSortButton;

        public MultiListSortHeaderHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class MultiListFavoriteEmptyHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.empty_message)
        public TextView emptyMessage;

        @InjectView(R.id.empty_message_header)
        public TextView emptyMessageHeader;

        public MultiListFavoriteEmptyHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public static class MultiListFavoriteLPEmptyHolder extends MultiColumnListViewHolder {

        @InjectView(R.id.search_store)
        public FrameLayout searchStore;

        public MultiListFavoriteLPEmptyHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Has no fields and passes a null view to its parent, so it is never made from an inflated
     * layout here.
     */
    @SuppressWarnings("unused")
    public static class MultiListCategoriesGroupHolder extends MultiColumnListViewHolder {

        protected MultiListCategoriesGroupHolder() {
            super(null);
        }
    }
}
