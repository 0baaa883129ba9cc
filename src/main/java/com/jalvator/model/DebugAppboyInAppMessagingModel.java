/*
 * Builds sample in-app messages for debugging, one kind per Type, that the Braze SDK can display.
 * Each message reports itself as full screen and keeps image state that the SDK can set and read
 * through the getters and setters. getExtras turns the type into its key-value extras, switches
 * tracking off, and then lays any extras given through setExtras on top.
 */
package com.jalvator.model;

import android.graphics.Bitmap;

import com.braze.enums.inappmessage.MessageType;
import com.braze.models.inappmessage.IInAppMessageWithImage;
import com.braze.models.inappmessage.InAppMessageBase;
import com.jalvator.util.AppboyDeeplinkingHelper;
import com.jalvator.util.AppboyInAppMessagingHelper;

import java.util.HashMap;
import java.util.Map;

public class DebugAppboyInAppMessagingModel extends InAppMessageBase implements IInAppMessageWithImage {
    public enum Type {
        VERSION_UPGRADE,
        INSTANT_CASHBACK,
        CLO,
        PROMO,
        TARGETED_CASH_BACK,
        CASH_BACK,
        CARD_LINKED_OFFER_PERSONALIZED_PUSH_CAMPAIGN;

        /**
         * Returns a new array on each call, in declaration order, so a caller may change it
         * without affecting the enum.
         */
        public static Type[] getAllTypes() {
            return new Type[] {
                    VERSION_UPGRADE,
                    INSTANT_CASHBACK,
                    CLO,
                    PROMO,
                    TARGETED_CASH_BACK,
                    CASH_BACK,
                    CARD_LINKED_OFFER_PERSONALIZED_PUSH_CAMPAIGN
            };
        }
    }

    public Type messageType;
    /**
     * Set through setExtras and merged last in getExtras, apart from the type's own extras.
     */
    public Map<String, String> extraParams;

    // Braze prepares the image of every message that is not HTML before it shows it: these have
    // none (the app's views load their own), so there is nothing to download.
    public String remoteImageUrl;
    public String localImageUrl;
    public Bitmap bitmap;
    public boolean imageDownloadSuccessful;

    public DebugAppboyInAppMessagingModel(Type messageType) {
        this.messageType = messageType;
    }

    /**
     * The app's in-app view factory shows these messages full screen.
     */
    @Override
    public MessageType getMessageType() {
        return MessageType.FULL;
    }

    /**
     * The image URL is the remote one; the local URL and the bitmap are separate fields, set only
     * through their setters.
     */
    @Override
    public String getImageUrl() { return remoteImageUrl; }

    @Override
    public String getRemoteImageUrl() { return remoteImageUrl; }

    @Override
    public void setRemoteImageUrl(String url) { remoteImageUrl = url; }

    @Override
    public String getLocalImageUrl() { return localImageUrl; }

    @Override
    public void setLocalImageUrl(String url) { localImageUrl = url; }

    @Override
    public Bitmap getBitmap() { return bitmap; }

    @Override
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    @Override
    public boolean getImageDownloadSuccessful() { return imageDownloadSuccessful; }

    @Override
    public void setImageDownloadSuccessful(boolean successful) { imageDownloadSuccessful = successful; }

    @Override
    public void setExtras(Map<String, String> map) {
        extraParams = map;
    }

    @Override
    public Map<String, String> getExtras() {
        // A fresh map is built on every call, so changes a caller makes to the returned map do not
        // reach later calls.
        Map<String, String> map = new HashMap<>();

        // A null messageType adds no type keys, leaving only the tracking flag and any extra
        // parameters.
        if (messageType != null) {
            // Each case puts the helper's key for its message type under appNotifType; some cases
            // also add fixed sample values such as ids or message copy.
            switch (messageType) {
                case VERSION_UPGRADE:
                    map.put("appNotifType", AppboyInAppMessagingHelper.MessageType.VERSION_UPGRADE.getKey());
                    break;
                case INSTANT_CASHBACK:
                    map.put("appNotifType", AppboyInAppMessagingHelper.MessageType.INSTANT_CASH_BACK.getKey());
                    break;
                case CLO:
                    map.put("appNotifType", AppboyInAppMessagingHelper.MessageType.CARD_LINKED_OFFER.getKey());
                    map.put("offerId", "SampleNetwork20-213");
                    map.put("storeIds", "10174");
                    break;
                case PROMO:
                    map.put("appNotifType", AppboyInAppMessagingHelper.MessageType.PROMO.getKey());
                    map.put("d", AppboyDeeplinkingHelper.Destination.STORE_DETAILS.getCode());
                    map.put("id", "8333");
                    map.put("description", "Promo Description.");
                    map.put("banner@3x", "https://images.example/promo-banner-background.jpg");
                    break;
                case TARGETED_CASH_BACK:
                    map.put("appNotifType", AppboyInAppMessagingHelper.MessageType.TARGETED_CASH_BACK.getKey());
                    map.put("storeId", "14027");
                    break;
                case CASH_BACK:
                    map.put("appNotifType", AppboyInAppMessagingHelper.MessageType.CASH_BACK.getKey());
                    map.put("title", "Congrats, you received\n$1.50 Cash Back at Sample Shop.");
                    map.put("buttonCopy", "Shop 2X Cash Back");
                    map.put("d", AppboyDeeplinkingHelper.Destination.PRIMARY_SALES_CAMPAIGN.getCode());
                    break;
                case CARD_LINKED_OFFER_PERSONALIZED_PUSH_CAMPAIGN:
                    map.put("appNotifType", AppboyInAppMessagingHelper.MessageType.CARD_LINKED_OFFER_PERSONALIZED_PUSH_CAMPAIGN.getKey());
                    map.put("ebCampaignId", "5490");
                    break;
            }
        }

        // Turn off tracking for these messages
        map.put("shouldTrack", "false");

        //May be overriding deeplink parameter values set for a specific InAppMessage type above
        // add extra parameters from message if found
        if (extraParams != null) {
            map.putAll(extraParams);
        }

        return map;
    }
}
