/*
 * Turns a list of news-feed cards into validated, sorted card models and keeps the feed's unread
 * count. getFeedCardModels passes the stored cards to getSortedCardModels, which runs
 * filterCardModels, sorts the result newest first and clears the unread count. filterCardModels
 * logs an impression for each card, then keeps only three kinds of card, each needing its own
 * extras: single-merchant text cards tied to a cached store, member cards for logged-in users, and
 * generic image cards with a link. The instance, the cards and the unread count are shared through
 * the singleton and set from outside by setCards and setUnreadCount.
 */
package com.jalvator.util;

import android.text.TextUtils;

import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;
import com.appboy.models.cards.TextAnnouncementCard;
import com.jalvator.api.model.CardModel;
import com.jalvator.api.model.Ticket;
import com.jalvator.cache.CouponModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.UserAccount;
import com.jalvator.task.FetchStoreCouponByCouponCodeTask;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class NewsFeedController
{
    public static NewsFeedController instance;

    /**
     * Kept as the same list reference handed to setCards; nothing here copies or changes it.
     */
    public List<Card> cards;
    /**
     * Read by the menu badge helper, and cleared to zero each time the sorted feed is built.
     */
    public int unreadCount;

    /**
     * Synchronized so concurrent first calls share one lazily created instance.
     */
    public static synchronized NewsFeedController getInstance()
    {
        if (instance == null)
        {
            instance = new NewsFeedController();
        }
        return instance;
    }

    /**
     * The returned list may be shorter than the input, since filterCardModels drops invalid cards;
     * calling this also clears any unread count as a side effect.
     */
    public final List<CardModel> getSortedCardModels(List<Card> cards)
    {
        //Filter out cards with an invalid type or missing data
        List<CardModel> cardModels = filterCardModels(cards);

        //Sort cards by their created date, newest first
        if (!ArrayHelper.isCollectionEmpty(cardModels))
        {
            Collections.sort(cardModels, new Comparator<CardModel>()
            {
                @Override
                public int compare(CardModel model1, CardModel model2)
                {
                    final Card card1 = model1.getCard();
                    final Card card2 = model2.getCard();
                    // Arguments are reversed to sort newest first: with created times 100 and 200,
                    // Long.compare(200, 100) is positive, so the card created at 200 comes first.
                    return Long.compare(card2.getCreated(), card1.getCreated());
                }
            });
        }

        //Reset the unread count and post a badge update event
        if (unreadCount != 0)
        {
            // Guarded by the non-zero check so the badge update event is posted only when the
            // count actually changes.
            unreadCount = 0;
            BusProvider.post(new AppboyHelper.UpdateBadgeCountEvent());
        }
        return cardModels;
    }

    /**
     * Filter out cards with invalid types
     */
    public List<CardModel> filterCardModels(List<Card> cards)
    {

        List<CardModel> filteredList = new ArrayList<>();

        if (!ArrayHelper.isCollectionEmpty(cards))
        {
            for (Card card : cards)
            {
                // Logged before any check, so cards discarded below still get an impression
                // logged, unless logCardImpression skips them.
                logCardImpression(card);

                //Discard All cards without extras
                final Map<String, String> extras = card.getExtras();
                if (extras == null || extras.isEmpty())
                {
                    continue;
                }

                // Discard all cards without a campaign id or campaign name
                final String experimentId = DeepLinkingHelper.getMapValueIgnoreCase(extras, "abCampaignId");
                final String experimentGroupName = DeepLinkingHelper.getMapValueIgnoreCase(extras, "abCampaignName");
                // Both campaign values must be non-empty; a card with only one of them is dropped.
                if (TextUtils.isEmpty(experimentId) || TextUtils.isEmpty(experimentGroupName))
                {
                    continue;
                }

                //Get the NewsFeed Notification Type from cardModel.extras to determine type
                final String newsFeedNotifType = DeepLinkingHelper.getMapValueIgnoreCase(extras, "feedNotifType");
                if (TextUtils.isEmpty(newsFeedNotifType))
                {
                    continue;
                }

                //Filter on the basis of NewsFeed Notification Type
                if ("SINGLE MERCHANT SN".equals(newsFeedNotifType) && card instanceof TextAnnouncementCard)
                {
                    //This type should have a 'description' and a 'storeId'
                    if (TextUtils.isEmpty(DeepLinkingHelper.getMapValueIgnoreCase(extras, "description")))
                    {
                        continue;
                    }

                    //Valid storeId must be present
                    final long storeId = AppboyHelper.getLongParam(extras, "storeId");
                    // The store must resolve through StoreModelManager, otherwise the card is
                    // dropped even if it has a description.
                    if (StoreModelManager.getStoreByIdOrNull(storeId) == null)
                    {
                        continue;
                    }

                    //Check if coupon code is present
                    final String couponCode = DeepLinkingHelper.getMapValueIgnoreCase(extras, "couponCode");
                    if (!TextUtils.isEmpty(couponCode) && storeId > 0)
                    {
                        // A fetch starts only when the coupon is neither found nor recorded for
                        // this store, so a cached coupon does not trigger a second fetch.
                        if (CouponModelManager.findCoupon(couponCode, storeId) == null && !CouponModelManager.hasCouponCode(storeId, couponCode))
                        {
                            //Fetch store and coupon if not already cached
                            new FetchStoreCouponByCouponCodeTask().start(couponCode, storeId);
                        }
                    }
                    // Added whether or not a coupon fetch was started; the card does not wait for
                    // the fetch.
                    filteredList.add(new CardModel(card));

                }
                else if (("RETURNING JALVATOR MEMBER".equals(newsFeedNotifType) || "NEW JALVATOR MEMBER".equals(newsFeedNotifType)) &&
                         card instanceof CaptionedImageCard)
                {
                    //If valid extras are present and user is logged in
                    if (hasValidHeaderExtras(extras) && UserAccount.getInstance().isLoggedIn())
                    {
                        filteredList.add(new CardModel(card));
                    }
                }
                else if ("GENERIC".equals(newsFeedNotifType) && card instanceof CaptionedImageCard && hasValidLinkExtras(extras))
                {
                    filteredList.add(new CardModel(card));
                }
            }
        }

        // Cards whose type does not match a branch, or whose card class does not fit it, are left
        // out without any logging.
        return filteredList;
    }

    /**
     * Get a list of up to 6 storeIds from the given tickets
     *
     * @param tickets @{@link List<Ticket>} A list of tickets
     * @return a {@link List<Long>} of storeIds
     */
    public List<Long> getStoreIdsFromTickets(List<Ticket> tickets)
    {
        final List<Long> storeIds = new ArrayList<>();
        if (!ArrayHelper.isCollectionEmpty(tickets))
        {
            for (Ticket ticket : tickets)
            {
                // The check runs before adding, so up to seven ids can be collected; the odd-count
                // trim below then cuts seven down to six.
                if (storeIds.size() > 6) break;

                final long storeId = ticket.getStoreId();
                // Repeated store ids are skipped, and ids whose store is not cached are not added.
                if (!storeIds.contains(storeId))
                {
                    if (StoreModelManager.getStoreByIdOrNull(storeId) != null)
                    {
                        storeIds.add(storeId);
                    }
                }
            }
        }

        //Make sure storeIds are even numbered as we have two columns
        if (storeIds.size() % 2 == 1)
        {
            // Drops the last id when the count is odd: stores A, A, B, C give [A, B, C], which is
            // trimmed to [A, B].
            storeIds.remove(storeIds.size() - 1);
        }
        return storeIds;
    }

    /**
     * The stored list is only read when getFeedCardModels is next called.
     */
    public void setCards(List<Card> cards)
    {
        this.cards = cards;
    }

    public List<CardModel> getFeedCardModels()
    {
        final List<Card> cards = this.cards;
        return getSortedCardModels(cards);
    }

    public void setUnreadCount(int unreadCount)
    {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount()
    {
        return unreadCount;
    }

    /**
     * A card passes only if it has d_url or d, a deep-link target accepted by
     * AppboyDeeplinkingHelper, a title and buttonCopy.
     */
    public final boolean hasValidLinkExtras(Map<String, String> extras)
    {
        final String url = DeepLinkingHelper.getMapValueIgnoreCase(extras, "d_url");
        final String dParam = DeepLinkingHelper.getMapValueIgnoreCase(extras, "d");
        // The card is rejected only when both link values are empty; either one on its own is
        // enough.
        if (TextUtils.isEmpty(url) && (TextUtils.isEmpty(dParam)))
        {
            return false;
        }

        //Discard cards whose deep link extras are not valid
        if (!AppboyDeeplinkingHelper.hasDeeplinkTarget(extras))
        {
            return false;
        }

        if (TextUtils.isEmpty(DeepLinkingHelper.getMapValueIgnoreCase(extras, "title")))
        {
            return false;
        }

        return !TextUtils.isEmpty(DeepLinkingHelper.getMapValueIgnoreCase(extras, "buttonCopy"));
    }

    /**
     * Header, subHeader and title must all be non-empty.
     */
    public final boolean hasValidHeaderExtras(Map<String, String> extras)
    {
        if (TextUtils.isEmpty(DeepLinkingHelper.getMapValueIgnoreCase(extras, "header")))
        {
            return false;
        }

        if (TextUtils.isEmpty(DeepLinkingHelper.getMapValueIgnoreCase(extras, "subHeader")))
        {
            return false;
        }

        return !TextUtils.isEmpty(DeepLinkingHelper.getMapValueIgnoreCase(extras, "title"));
    }

    public final void logCardImpression(Card card)
    {
        // Cards already marked as highlighted are skipped, so logImpression is not called for
        // them.
        if (card.isIndicatorHighlighted()) return;
        card.logImpression();
    }
}
