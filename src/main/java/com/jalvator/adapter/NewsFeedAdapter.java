/*
 * Renders news feed cards from CardModel items in a ListView, picking a row layout from the card's
 * "feedNotifType" extra and wiring taps to tracking and navigation. getView asks
 * getViewTypeForCard for the type, reuses the recycled row's tagged holder or inflates a new one,
 * and hands the holder to the bind method for that type. Bind methods read the card extras and
 * attach tap listeners that record tracking, pass eeid to saveCouponCode, and then post an event
 * on RxEventBus, start an activity or launch product search. The storeIds field is shared by every
 * member card; once set through setStoreIds, it takes priority over the store lists in each card's
 * extras.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;
import com.appboy.models.cards.TextAnnouncementCard;
import com.bumptech.glide.Glide;
import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.adapter.holder.NewsFeedGenericItemHolder;
import com.jalvator.adapter.holder.NewsFeedMemberItemHolder;
import com.jalvator.adapter.holder.NewsFeedSingleMerchantCLOItemHolder;
import com.jalvator.adapter.holder.NewsFeedSingleMerchantSNItemHolder;
import com.jalvator.api.model.CardModel;
import com.jalvator.cache.CouponModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.CouponModel;
import com.jalvator.data.StoreModel;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.ShowSnackbarEvent;
import com.jalvator.event.StoreLayoutClickedEvent;
import com.jalvator.presenter.CouponCodeClickedEvent;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.AppboyDeeplinkingHelper;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.DateFormatter;
import com.jalvator.util.DeepLinkingHelper;
import com.jalvator.util.ExpirationHelper;
import com.jalvator.util.ImageHelper;
import com.jalvator.util.NavigationManager;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.Snack;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.rebates.RebatesNavigationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Item view types are 0 for GENERIC, 1 for SINGLE MERCHANT SN, 2 for SINGLE MERCHANT LO, 3 and 4
 * for the two member kinds, and 6 for anything else; getViewTypeForCard never returns 5.
 */
public class NewsFeedAdapter extends BaseListAdapter
{
    /**
     * Passed as the first argument of the TrackingData built on shop-button taps.
     */
    public int sourceId;
    /**
     * Used to build deep-link intents, and to start an activity when a deep link does not map to a
     * fragment event.
     */
    public Context context;
    /**
     * Shared store list for every member card; when non-empty, bindMemberItem shows these stores
     * as given, without filtering, instead of the ids in the card's extras.
     */
    public List<Long> storeIds;

    public NewsFeedAdapter(Context context, int sourceId)
    {
        // storeIds stays null until setStoreIds is called.
        this.context = context;
        this.sourceId = sourceId;
    }

    @Override
    public int getViewTypeCount()
    {
        // ListView requires every value from getItemViewType to be below this count; the types
        // used here are 0 through 4 and 6.
        return 7;
    }

    @Override
    public int getItemViewType(int position)
    {
        CardModel cardModel = getItem(position);
        if (cardModel != null)
        {
            // The type depends only on the card's extras, so rows whose cards share a type can be
            // recycled for each other.
            return getViewTypeForCard(cardModel.getCard());
        }

        // A null item gives IGNORE_ITEM_VIEW_TYPE, which tells the ListView not to recycle that
        // row.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        final CardModel cardModel = getItem(position);
        final boolean isRead = cardModel.isRead();
        final Card card = cardModel.getCard();
        String abCampaignId = null;
        String abCampaignName = null;
        String eeid = null;

        // Computed from the same position as cardModel, so it always matches the card bound below.
        int viewType = getItemViewType(position);

        // Campaign id, campaign name and eeid are read case-insensitively from the extras and stay
        // null when the card has none; every bind method receives them for tracking and for
        // saveCouponCode.
        if (card.getExtras() != null)
        {
            abCampaignId = DeepLinkingHelper.getMapValueIgnoreCase(card.getExtras(), "abCampaignId");
            abCampaignName = DeepLinkingHelper.getMapValueIgnoreCase(card.getExtras(), "abCampaignName");
            eeid = DeepLinkingHelper.getMapValueIgnoreCase(card.getExtras(), "eeid");
        }

        switch (viewType)
        {
            case 0:
            {
                NewsFeedGenericItemHolder holder;
                // GENERIC cards are expected to be CaptionedImageCard; any other card class here
                // throws ClassCastException.
                CaptionedImageCard captionedImageCard = (CaptionedImageCard) card;

                // A recycled row of the same type already carries its holder in the tag, so its
                // views are not looked up again; a new row is inflated without attaching to the
                // parent and is then tagged with its holder.
                if (view != null)
                {
                    holder = (NewsFeedGenericItemHolder) view.getTag();
                }
                else
                {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558600, viewGroup, false);
                    holder = new NewsFeedGenericItemHolder(view);
                    view.setTag(holder);
                }
                bindGenericItem(holder, captionedImageCard, isRead, abCampaignId, abCampaignName, eeid);
                break;
            }
            // Returning and new member cards use the same layout, holder and binder, and differ
            // only in their type number.
            case 4:
            {
                NewsFeedMemberItemHolder holder;
                CaptionedImageCard captionedImageCard = (CaptionedImageCard) card;

                if (view != null)
                {
                    holder = (NewsFeedMemberItemHolder) view.getTag();
                }
                else
                {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558601, viewGroup, false);
                    holder = new NewsFeedMemberItemHolder(view);
                    view.setTag(holder);
                }
                bindMemberItem(holder, captionedImageCard, isRead, abCampaignId, abCampaignName, eeid);
                break;
            }
            case 3:
            {
                NewsFeedMemberItemHolder holder;
                CaptionedImageCard captionedImageCard = (CaptionedImageCard) card;

                if (view != null)
                {
                    holder = (NewsFeedMemberItemHolder) view.getTag();
                }
                else
                {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558601, viewGroup, false);
                    holder = new NewsFeedMemberItemHolder(view);
                    view.setTag(holder);
                }
                bindMemberItem(holder, captionedImageCard, isRead, abCampaignId, abCampaignName, eeid);
                break;
            }
            case 2:
            {
                // SINGLE MERCHANT LO cards are cast to TextAnnouncementCard, and the row gets its
                // own layout and holder.
                TextAnnouncementCard textAnnouncementCard = (TextAnnouncementCard) card;
                NewsFeedSingleMerchantCLOItemHolder holder;
                if (view != null)
                {
                    holder = (NewsFeedSingleMerchantCLOItemHolder) view.getTag();
                }
                else
                {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558602, viewGroup, false);
                    holder = new NewsFeedSingleMerchantCLOItemHolder(view);
                    view.setTag(holder);
                }
                break;
            }
            case 1:
            {
                // SINGLE MERCHANT SN cards are expected to be TextAnnouncementCard.
                TextAnnouncementCard textAnnouncementCard = (TextAnnouncementCard) card;
                NewsFeedSingleMerchantSNItemHolder holder;
                if (view != null)
                {
                    holder = (NewsFeedSingleMerchantSNItemHolder) view.getTag();
                }
                else
                {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558603, viewGroup, false);
                    holder = new NewsFeedSingleMerchantSNItemHolder(view);
                    view.setTag(holder);
                }
                bindSingleMerchantItem(holder, textAnnouncementCard, isRead, abCampaignId, abCampaignName, eeid);
                break;
            }
            case 6:
                // The fallback type inflates a fresh row on every call and binds nothing, ignoring
                // any recycled view.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558599, viewGroup, false);
                break;
        }

        return view;
    }

    public void setStoreIds(List<Long> storeIds)
    {
        // Replacing the shared list and notifying redraws the list, so every visible member card
        // rebinds against these stores.
        this.storeIds = storeIds;
        notifyDataSetChanged();
    }

    // Keeps unique ids of locally known stores, at most seven, trimmed to an even count
    public final List<Long> filterValidStoreIds(List<Long> listOfStoreIds)
    {
        final List<Long> filteredStoreIds = new ArrayList<>();

        if (!ArrayHelper.isCollectionEmpty(listOfStoreIds))
        {
            Iterator<Long> iterator = listOfStoreIds.iterator();
            // The size check still lets a seventh id in. For example, [3, 3, 8, 9] with 9 unknown
            // to StoreModelManager gives [3, 8], while eight distinct known ids stop at seven and
            // are cut to six below.
            while ((filteredStoreIds.size() <= 6 && iterator.hasNext()))
            {
                long storeId = iterator.next();
                if (!filteredStoreIds.contains(storeId) && StoreModelManager.getStoreById(storeId) != null)
                {
                    filteredStoreIds.add(storeId);
                }
            }
        }

        // Dropping the last id of an odd count keeps the two-column member grid full; for example,
        // [3, 8, 11] becomes [3, 8], and an empty input stays empty.
        if (filteredStoreIds.size() % 2 == 1)
        {
            filteredStoreIds.remove(filteredStoreIds.size() - 1);
        }
        return filteredStoreIds;
    }

    @Override
    public CardModel getItem(int position)
    {
        Object object = super.getItem(position);
        // Returns null when the base list gives null; otherwise the base list must hold CardModel
        // objects, or the cast throws.
        return object != null ? (CardModel) object : null;
    }

    public final int getDefaultSource()
    {
        // Fixed source value used in TrackingData, in deep-link intent creation and when parsing
        // launch events.
        return 2131953795;
    }

    // Maps the card's "feedNotifType" extra to a view type
    public final int getViewTypeForCard(Card card)
    {
        Map<String, String> extras = card.getExtras();
        int viewType;

        // Unlike the extras reads elsewhere, the key and the type strings are matched
        // case-sensitively; a missing key, a null value and an unknown string all give 6.
        if (extras != null && extras.containsKey("feedNotifType"))
        {
            String feedNotifType = extras.get("feedNotifType");

            if (feedNotifType != null)
            {
                switch (feedNotifType)
                {
                    case "GENERIC":
                        viewType = 0;
                        break;
                    case "NEW JALVATOR MEMBER":
                        viewType = 3;
                        break;
                    case "RETURNING JALVATOR MEMBER":
                        viewType = 4;
                        break;
                    case "SINGLE MERCHANT LO":
                        viewType = 2;
                        break;
                    case "SINGLE MERCHANT SN":
                        viewType = 1;
                        break;
                    default:
                        viewType = 6;
                        break;
                }

            }
            else
            {
                viewType = 6;
            }
        }
        else
        {
            viewType = 6;
        }

        return viewType;
    }

    public final void bindGenericItem(NewsFeedGenericItemHolder holder, final CaptionedImageCard captionedImageCard, boolean isCardRead, String abCampaignId, String abCampaignName, String eeid)
    {
        // With a URL, the same drawable serves as placeholder and error image; without one, that
        // drawable is loaded directly, so a recycled banner never keeps an earlier image.
        if (!TextUtils.isEmpty(captionedImageCard.getImageUrl()))
        {
            Glide.with(holder.bannerImageView.getContext())
                    .load(captionedImageCard.getImageUrl())
                    .placeholder(2131231184)
                    .error(2131231184)
                    .into(holder.bannerImageView);
        }
        else
        {
            Glide.with(holder.bannerImageView.getContext())
                    .load(2131231184)
                    .into(holder.bannerImageView);
        }

        // extras may be null; the click lambdas capture it as is, and handleDeeplinkClick then
        // only shows the error snackbar.
        final Map<String, String> extras = captionedImageCard.getExtras();
        if (extras != null)
        {
            holder.titleTextView.setText(DeepLinkingHelper.getMapValueIgnoreCase(extras, "title"));

            String description = DeepLinkingHelper.getMapValueIgnoreCase(extras, "description");
            // An empty description hides its view rather than leaving a blank gap.
            if (!TextUtils.isEmpty(description))
            {
                holder.descriptionTextView.setVisibility(View.VISIBLE);
                holder.descriptionTextView.setText(description);
            }
            else
            {
                holder.descriptionTextView.setVisibility(View.GONE);
            }

            holder.buttonCopy.setText(DeepLinkingHelper.getMapValueIgnoreCase(extras, "buttonCopy"));
            holder.buttonCopy.setTextColor(JalvatorApp.getInstance().getResources().getColorStateList(2131100690));
            holder.buttonCopy.setBackgroundResource(2131231348);
        }
        else
        {
            // Title and description are reset because the row may be recycled from a card that had
            // them.
            holder.titleTextView.setText(null);
            holder.descriptionTextView.setVisibility(View.GONE);
            holder.buttonCopy.setBackgroundResource(2131231348);
        }
        // The copy button and the whole card follow the same deep-link path with the same
        // arguments.
        holder.buttonCopy.setOnClickListener(v -> onButtonCopyClick(extras, captionedImageCard, abCampaignId, abCampaignName, eeid, v));

        holder.cardLayout.setOnClickListener(v -> onCardLayoutClick(extras, captionedImageCard, abCampaignId, abCampaignName, eeid, v));
        // The unread marker shows only while the card model is not read.
        holder.unreadImageView.setVisibility(isCardRead ? View.GONE : View.VISIBLE);
    }

    public final void bindMemberItem(NewsFeedMemberItemHolder holder, final CaptionedImageCard card, boolean isCardRead, String abCampaignId, String abCampaignName, String eeid)
    {
        final Map<String, String> extras = card.getExtras();
        // Both lists start empty so the store-source choice below still works when extras are
        // null.
        List<Long> fallbackStoreIds = new ArrayList<>();
        List<Long> storeIds = new ArrayList<>();

        if (extras != null)
        {
            fallbackStoreIds = DeepLinkingHelper.getLongListParam(extras, "fallbackStoreIds");
            storeIds = DeepLinkingHelper.getLongListParam(extras, "storeIds");

            holder.headerTextView.setText(DeepLinkingHelper.getMapValueIgnoreCase(extras, "header"));
            holder.subheaderTextView.setText(DeepLinkingHelper.getMapValueIgnoreCase(extras, "subHeader"));
            holder.titleTextView.setText(DeepLinkingHelper.getMapValueIgnoreCase(extras, "title"));

            String description = DeepLinkingHelper.getMapValueIgnoreCase(extras, "description");

            if (!TextUtils.isEmpty(description))
            {
                holder.descriptionTextView.setVisibility(View.VISIBLE);
                holder.descriptionTextView.setText(description);
            }
            else
            {
                holder.descriptionTextView.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.descriptionTextView.setVisibility(View.GONE);
            holder.headerTextView.setText(null);
            holder.subheaderTextView.setText(null);
            holder.titleTextView.setText(null);
        }

        // A new grid adapter is built on each bind and carries the campaign values used when a
        // store in it is tapped.
        final NewsFeedMemberCardListViewAdapter bigStoreGridViewAdapter = new NewsFeedMemberCardListViewAdapter(abCampaignId, abCampaignName, eeid);

        List<StoreModel> storeModels = new ArrayList<>();

        // Store source order is the shared storeIds as given, then the card's fallbackStoreIds,
        // then its storeIds, with the last two passed through filterValidStoreIds; when all are
        // empty, setItems is not called.
        if (!ArrayHelper.isCollectionEmpty(this.storeIds))
        {
            storeModels = StoreModelManager.getStoresByIds(this.storeIds);
        }
        else if (!ArrayHelper.isCollectionEmpty(fallbackStoreIds))
        {
            fallbackStoreIds = filterValidStoreIds(fallbackStoreIds);
            storeModels = StoreModelManager.getStoresByIds(fallbackStoreIds);
        }
        else if (!ArrayHelper.isCollectionEmpty(storeIds))
        {
            storeIds = filterValidStoreIds(storeIds);
            storeModels = StoreModelManager.getStoresByIds(storeIds);
        }

        if (!ArrayHelper.isCollectionEmpty(storeModels))
        {
            // The adapter gets its own copy of the list returned by StoreModelManager.
            bigStoreGridViewAdapter.setItems(new ArrayList<>(storeModels));
        }

        holder.storeListView.setAdapter(bigStoreGridViewAdapter);

        holder.findStoresButton.setBackgroundResource(2131231348);
        holder.findStoresButton.setTextColor(JalvatorApp.getInstance().getResources().getColorStateList(2131100690));

        holder.findStoresButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Logs the click on the card, tracks the tap, records eeid, and then opens product
                // search results.
                card.logClick();
                TrackingHelper.trackTapNewsfeed(abCampaignId, abCampaignName);
                saveCouponCode(eeid);
                RebatesNavigationHelper.launchProductSearchResults();
            }
        });

        holder.unreadImageView.setVisibility(isCardRead ? View.GONE : View.VISIBLE);
    }

    public final void bindSingleMerchantItem(final NewsFeedSingleMerchantSNItemHolder holder, final TextAnnouncementCard card, boolean isCardRead, String abCampaignId, String abCampaignName, final String eeid)
    {
        Map<String, String> extras = card.getExtras();

        // Without extras the method returns before touching any view in the holder.
        if (extras == null)
        {
            return;
        }

        final String couponCode = DeepLinkingHelper.getMapValueIgnoreCase(extras, "couponCode");
        final long storeId = AppboyHelper.getLongParam(extras, "storeId");
        // The coupon is looked up by both code and store id; the expiration and coupon-code views
        // show only when it is found.
        final CouponModel couponModel = CouponModelManager.findCoupon(couponCode, storeId);

        String couponExpiresAt = DeepLinkingHelper.getMapValueIgnoreCase(extras, "couponExpirationDate");
        if (!TextUtils.isEmpty(couponExpiresAt) && couponModel != null)
        {
            holder.expirationTextView.setVisibility(View.VISIBLE);
            // The date string must carry milliseconds and a numeric zone offset such as +0000 to
            // match this pattern.
            holder.expirationTextView.setText(ExpirationHelper.formatExpiresOn(DateFormatter.parseDateMillis(couponExpiresAt, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
        }
        else
        {
            holder.expirationTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponCode) && couponModel != null)
        {
            holder.couponCodeTextView.setVisibility(View.VISIBLE);
            holder.couponCodeTextView.setText(couponCode);
            TenantHelper.setPrimaryTextColor(holder.couponCodeTextView);
            TenantHelper.tintViewPrimary(holder.couponCodeTextView);
            holder.couponCodeTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // eeid is recorded before the coupon code is posted on the event bus.
                    saveCouponCode(eeid);
                    RxEventBus.post(new CouponCodeClickedEvent(couponCode));
                }
            });
        }
        else
        {
            holder.couponCodeTextView.setVisibility(View.GONE);
        }

        // The store lookup is independent of the coupon, so the shop button and the cash-back text
        // can show even when no coupon matched.
        StoreModel storeModel = StoreModelManager.getStoreById(storeId);

        if (storeModel != null)
        {
            if (couponModel != null)
            {
                // Attaches the store to the coupon before the shop listener can use that coupon.
                couponModel.setStore(storeModel);
            }

            String cashBackSummary = storeModel.getCashBackSummary();
            // A leading plus is replaced by a start icon; replace acts on every '+', so "+5% back"
            // becomes " 5% back".
            if (cashBackSummary.startsWith("+"))
            {
                cashBackSummary = cashBackSummary.replace("+", " ");
                holder.cashBackTextView.setText(cashBackSummary);
                holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(2131231039, 0, 0, 0);
            }
            else
            {
                holder.cashBackTextView.setText(cashBackSummary);
                holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Stores with cash back use the tenant's secondary text color; others get a fixed
            // color resource.
            if (storeModel.isCashBackAvailable())
            {
                TenantHelper.setSecondaryTextColor(holder.cashBackTextView);
            }
            else
            {
                TextViewHelper.setTextColorValue(holder.cashBackTextView, JalvatorApp.getInstance().getResources().getColor(2131099864));
            }

            ImageHelper.loadStoreLogo(holder.storeLogoImageView, storeModel);

            holder.shopButton.setVisibility(View.VISIBLE);
            holder.shopButton.setStoreModel(storeModel);
            // This copy is what the two lambdas below capture.
            StoreModel finalStoreModel = storeModel;
            holder.shopButton.setOnClickListener(v -> onShopButtonClick(card, eeid, couponModel, finalStoreModel, v));

            holder.cardLayout.setOnClickListener(v -> onSingleMerchantCardClick(card, abCampaignId, abCampaignName, eeid, finalStoreModel, v));
        }
        else
        {
            // With no store, the cash-back text, its icon, the shop button and the card tap are
            // cleared, so a recycled row keeps none of them.
            holder.cashBackTextView.setText(null);
            holder.cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.shopButton.setVisibility(View.GONE);
            holder.cardLayout.setOnClickListener(null);
        }

        // The description extra goes into the message view; when extras lack it, the text is set
        // to whatever the helper returns for a missing key.
        holder.messageTextView.setText(DeepLinkingHelper.getMapValueIgnoreCase(extras, "description"));

        // The unread marker shows only while the card model is not read.
        holder.unreadImageView.setVisibility(isCardRead ? View.GONE : View.VISIBLE);
    }

    /**
     * The view argument is unused; a copy-button tap only forwards the card data to
     * handleDeeplinkClick.
     */
    public final void onButtonCopyClick(Map<String, String> extras, CaptionedImageCard captionedImageCard, String abCampaignId, String abCampaignName, String eeid, View v)
    {
        handleDeeplinkClick(extras, captionedImageCard, abCampaignId, abCampaignName, eeid);
    }

    /**
     * Card taps take exactly the same path as the copy button.
     */
    public final void onCardLayoutClick(Map<String, String> extras, CaptionedImageCard captionedImageCard, String abCampaignId, String abCampaignName, String eeid, View v)
    {
        handleDeeplinkClick(extras, captionedImageCard, abCampaignId, abCampaignName, eeid);
    }

    public final void onShopButtonClick(TextAnnouncementCard card, String eeid, CouponModel couponModel, StoreModel storeModel, View v)
    {
        card.logClick();
        saveCouponCode(eeid);
        LaunchFragmentEvent launchFragmentEvent;

        // Without a coupon, or with an empty code, the store's browse event is used; otherwise the
        // coupon's is used, and both get the same TrackingData.
        if (couponModel == null || TextUtils.isEmpty(couponModel.getCouponCode()))
        {
            launchFragmentEvent = storeModel.getBrowseEvent(v.getContext(), new TrackingData(sourceId, getDefaultSource(), 23147L));
        }
        else
        {
            launchFragmentEvent = couponModel.createBrowseEvent(new TrackingData(sourceId, getDefaultSource(), 23147L));
        }
        // The tracking pair is written into the event arguments before the event is posted.
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(), StringHelper.getString(2131953875), StringHelper.getString(2131953531));
        RxEventBus.post(launchFragmentEvent);
    }

    public final void onSingleMerchantCardClick(TextAnnouncementCard card, String abCampaignId, String abCampaignName, String eeid, StoreModel storeModel, View v)
    {
        // Logs the click, tracks the tap and records eeid, then opens the store through a
        // StoreLayoutClickedEvent.
        card.logClick();
        TrackingHelper.trackTapNewsfeed(abCampaignId, abCampaignName);
        saveCouponCode(eeid);
        RxEventBus.post(new StoreLayoutClickedEvent(storeModel));
    }

    public final void handleDeeplinkClick(Map<String, String> extras, CaptionedImageCard captionedImageCard, String abCampaignId, String abCampaignName, String eeid)
    {
        if (extras != null)
        {
            // Tracking and click logging happen before the intent is built, so they are recorded
            // even when the intent is null and only the error snackbar follows.
            TrackingHelper.trackTapNewsfeed(abCampaignId, abCampaignName);
            captionedImageCard.logClick();
            Intent intent = AppboyDeeplinkingHelper.createIntentFromMap(context, extras, getDefaultSource(), 23147L);

            if (intent != null)
            {
                saveCouponCode(eeid);

                // A link that maps to an in-app fragment is posted as an event; any other link
                // starts its intent as an activity.
                LaunchFragmentEvent launchFragmentEvent = NavigationManager.parseLaunchFragmentEvent(intent, getDefaultSource());

                if (launchFragmentEvent != null)
                {
                    RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(), StringHelper.getString(2131952522), StringHelper.getString(2131953531));
                    RxEventBus.post(launchFragmentEvent);
                }
                else
                {
                    // With no event arguments to carry them, the source and tracking values travel
                    // as intent extras.
                    Bundle args = new Bundle();
                    args.putInt("source", getDefaultSource());
                    RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(args, StringHelper.getString(2131952522), StringHelper.getString(2131953531));
                    intent.putExtras(args);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            else
            {
                // Shown when the extras cannot be turned into an intent.
                Snack snack = new Snack.Builder(2131951750).setStyle(Snack.Style.ERROR).build();
                RxEventBus.post(new ShowSnackbarEvent(snack));
            }
        }
        else
        {
            Snack snack = new Snack.Builder(2131951750).setStyle(Snack.Style.ERROR).build();
            RxEventBus.post(new ShowSnackbarEvent(snack));
        }
    }

    public final void saveCouponCode(String eeid)
    {
        // Records eeid as the app-wide screen name; a null or empty eeid keeps the earlier value.
        if (!TextUtils.isEmpty(eeid))
        {
            JalvatorAppVars.getInstance().setScreenName(eeid);
        }
    }
}
