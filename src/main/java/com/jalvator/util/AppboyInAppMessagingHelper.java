/*
 * Decides whether a Braze in-app message can be shown, and builds its view, based on the type key
 * stored under "appNotifType" in the message extras. validateMessage turns that key into a
 * MessageType and runs a per-type check that yields a ValidState. createView records an impression
 * and then takes one of three paths: a snackbar for instant cash back, a full-screen HTML view
 * from the shared factory, or an inflated layout filled in by a type-specific bind method. The
 * positive buttons share createButtonClickListener, which tracks the conversion, hides the current
 * message and runs the type's action 300 ms later. An optional "shouldTrack" extra turns off both
 * impression and click tracking.
 */
package com.jalvator.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.appboy.ui.inappmessage.listeners.AppboyInAppMessageWebViewClientListener;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.InAppMessageHtmlFull;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory;
import com.jalvator.R;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.enums.ModalName;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.MyJalvatorDetailsFragment;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.view.AppboyCashBackInAppMessageView;
import com.jalvator.view.AppboyDefaultInAppMessageView;
import com.jalvator.view.AppboyInAppMessageView;
import com.jalvator.view.AppboyPlayStoreInAppMessageView;
import com.jalvator.view.AppboyTargetedCashBackInAppMessageView;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.Map;

/**
 * A helper class to centralize In-App Message MessageType specific logic.
 */
public final class AppboyInAppMessagingHelper {

    /**
     * A single factory and web view client listener, created once when the class loads, serve
     * every HTML message.
     */
    public static DefaultInAppMessageHtmlFullViewFactory htmlFullViewFactory = new DefaultInAppMessageHtmlFullViewFactory(new AppboyInAppMessageWebViewClientListener());

    /**
     * Each type has a key, which is matched against the "appNotifType" extra, and a label, which
     * impression and conversion tracking report as the message type.
     */
    public enum MessageType {

        CARD_LINKED_OFFER("CLO", "CLO"),

        INSTANT_CASH_BACK("ICB", "Instant Cash Back"),

        VERSION_UPGRADE("VU", "Upgrade"),

        PERSONALIZED_PUSH_CAMPAIGN("PCC", "Personalized Push Campaign"),

        PROMO("PROMO", "Promo"),

        MEMBER_BONUS("MEMBERBONUS", "Member Bonus"),

        TARGETED_CASH_BACK("TARGETED", "tcb"),

        CASH_BACK("CB", "Cash Back"),

        HTML("HTML", "HTML"),

        CARD_LINKED_OFFER_PERSONALIZED_PUSH_CAMPAIGN("CLOPP", "CLO Personalized Campaign");

        /**
         * fromKey trims the key and compares it ignoring case, so keys only need to differ after
         * trimming.
         */
        public final String key;

        public String label;

        MessageType(String key, String label) {
            this.key = key;
            this.label = label;
        }

        /**
         * Returns the first entry whose trimmed key equals the trimmed input, ignoring case. Null,
         * empty or unknown input returns null. For example, " cb " gives CASH_BACK, while "tcb"
         * gives null because it is a label, not a key.
         */
        public static MessageType fromKey(String key) {
            if (!TextUtils.isEmpty(key)) {
                for (MessageType entry : MessageType.values()) {
                    if (entry.getKey().trim().equalsIgnoreCase(key.trim())) {
                        return entry;
                    }
                }
            }
            return null;
        }

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * NOT_READY means store data has not synced yet, so a later check may pass. SILENT_PPC marks a
     * personalized campaign message that carries a positive campaign id.
     */
    public enum ValidState {
        VALID,
        INVALID,
        NOT_READY,
        SILENT_PPC
    }

    /**
     * Returns VALID only when the message has extras, the user is logged in, "title" and
     * "buttonCopy" are non-empty, and the extras hold a deeplink target. These two keys are looked
     * up with their exact case, unlike "appNotifType".
     */
    public static ValidState validateStandard(IInAppMessage inAppMessage) {
        final Map<String, String> extras = inAppMessage.getExtras();
        return extras != null
                && UserAccount.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(extras.get("title"))
                && !TextUtils.isEmpty(extras.get("buttonCopy"))
                && AppboyDeeplinkingHelper.hasDeeplinkTarget(extras)? ValidState.VALID : ValidState.INVALID;
    }

    /**
     * Starts from INVALID, so a null message, null extras or an unknown type key all stay INVALID.
     * So do CARD_LINKED_OFFER and MEMBER_BONUS, because the switch has no case for them.
     */
    public static ValidState validateMessage(IInAppMessage inAppMessage) {
        ValidState validState = ValidState.INVALID;
        if (inAppMessage != null) {
            final Map<String, String> extras = inAppMessage.getExtras();
            if (extras != null) {
                MessageType messageType = MessageType.fromKey(DeepLinkingHelper.getMapValueIgnoreCase(extras, "appNotifType"));

                if (messageType != null) {
                    switch (messageType) {
                        case CASH_BACK:
                            validState = validateStandard(inAppMessage);
                            break;
                        case TARGETED_CASH_BACK:
                            validState = validateTargetedCashBack(inAppMessage);
                            break;
                        case PROMO:
                            validState = validatePromo(inAppMessage);
                            break;
                        case PERSONALIZED_PUSH_CAMPAIGN:
                        case CARD_LINKED_OFFER_PERSONALIZED_PUSH_CAMPAIGN:
                            // A campaign id of 0 or less leaves the state INVALID, so the message
                            // gets neither SILENT_PPC nor a normal display.
                            long ppcId = AppboyHelper.getLongParam(extras, "ebCampaignId");
                            if (ppcId > 0) {
                                validState = ValidState.SILENT_PPC;
                            }
                            break;
                        case VERSION_UPGRADE:
                            validState = ValidState.VALID;
                            break;
                        case INSTANT_CASH_BACK:
                            validState = UserAccount.getInstance().isLoggedIn() ? ValidState.VALID : ValidState.INVALID;
                            break;
                        case HTML:
                            // Only a full HTML message passes, because createView gives HTML
                            // messages to the full-screen HTML view factory.
                            validState = inAppMessage instanceof InAppMessageHtmlFull ? ValidState.VALID : ValidState.INVALID;
                            break;
                    }
                }
            }
        }

        return validState;
    }

    /**
     * Data must have a deeplink target
     **/
    public static ValidState validatePromo(IInAppMessage inAppMessage) {
        // Unlike the standard check, promos need no login and no title. A deeplink target is the
        // only requirement.
        ValidState validState = ValidState.INVALID;
        Map<String, String> extras = inAppMessage.getExtras();
        if (extras != null && AppboyDeeplinkingHelper.hasDeeplinkTarget(extras)) {
            validState = ValidState.VALID;
        }

        return validState;
    }

    /**
     * The login checks come before the sync check, so a logged-out or unbranded user gets INVALID
     * even while stores are unsynced. The sync check comes before the store lookup, so an empty
     * cache reports NOT_READY instead of INVALID.
     */
    public static ValidState validateTargetedCashBack(IInAppMessage inAppMessage) {
        //Don't show unless user is logged in and is not an unbranded TCB user
        if(!UserAccount.getInstance().isLoggedIn() || UserAccount.getInstance().isUnbrandedTcb()) {
            return ValidState.INVALID;
        }

        final Map<String, String> extras = inAppMessage.getExtras();
        if (extras != null) {
            if (!StoreModelManager.isSynced()) {
                return ValidState.NOT_READY;
            }

            // Valid only if the store id resolves to a store that is enabled and has cash back
            // available. A missing store gives INVALID.
            final long storeId = AppboyHelper.getLongParam(extras, "storeId");
            StoreModel data = StoreModelManager.getStoreById(storeId);
            if (data != null && data.getEnabled() && data.isCashBackAvailable()) {
                return ValidState.VALID;
            }
        }

        return ValidState.INVALID;
    }

    /**
     * Returns null for null extras, an unknown type, instant cash back (shown as a snackbar
     * instead) or a failed inflate. The impression is tracked before the branch, so snackbar and
     * HTML messages are counted too. A type that getLayoutResId does not map, such as
     * CARD_LINKED_OFFER, throws AssertionError there instead of returning null.
     */
    public static View createView(Activity activity, IInAppMessage inAppMessage) {
        Map<String, String> extras = inAppMessage.getExtras();
        if (extras == null) {
            return null;
        }

        String extraMessageType = DeepLinkingHelper.getMapValueIgnoreCase(extras, "appNotifType");
        MessageType messageType = MessageType.fromKey(extraMessageType);

        if (messageType == null) {
            return null;
        }

        trackImpression(messageType, extras);
        if (MessageType.INSTANT_CASH_BACK.equals(messageType)) {

            showInstantCashBackSnackbar(activity, inAppMessage, messageType, inAppMessage.getExtras());
            return null;

        } else if (MessageType.HTML.equals(messageType)) {

            // The HTML view comes from the shared factory, and none of the bind methods below are
            // used for it. The present-modal event uses the HTML modal name.
            View htmlView = htmlFullViewFactory.createInAppMessageView(activity, inAppMessage);
            TrackingHelper.getInstance().trackPresentModal(ModalName.Companion.fromResId(R.string.tracking_modal_name_html_braze_modal));

            return htmlView;
        } else {
            /** Standard In-App Modals **/
            int layoutResId = getLayoutResId(messageType);
            if (layoutResId != 0) {
                View result = activity.getLayoutInflater().inflate(layoutResId, null);
                if (result != null) {
                    // This cast relies on the root of every mapped layout being an
                    // AppboyInAppMessageView. bindViewContent then narrows the cast to the
                    // subclass for the type.
                    AppboyInAppMessageView inAppMessageView = (AppboyInAppMessageView) result;
                    bindViewContent(activity, inAppMessageView, inAppMessage, messageType);
                    // The full-screen layout is applied after the content is bound, on the filled
                    // view.
                    inAppMessageView.applyFullScreenLayout(activity);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Maps five types to layouts. Any other type throws AssertionError instead of returning 0, so
     * createView's zero check never receives 0 from here.
     */
    public static int getLayoutResId(MessageType messageType) {
        switch (messageType) {
            case TARGETED_CASH_BACK:
                return R.layout.layout_appboy_in_app_message_targeted_cash_back;
            case MEMBER_BONUS:
                return R.layout.layout_appboy_in_app_message_bonus;
            case CASH_BACK:
                return R.layout.layout_appboy_in_app_message_cash_back;
            case PROMO:
                return R.layout.layout_appboy_in_app_message_promo;
            case VERSION_UPGRADE:
                return R.layout.layout_appboy_in_app_message_play_store;
            default:
                throw new AssertionError("Invalid messageType: " + messageType.getKey());
        }
    }

    /**
     * Dispatches to a binder for four types only. Any other type, including MEMBER_BONUS, which
     * does have a layout, throws AssertionError. Null extras return without binding anything, so
     * the view keeps no button listeners.
     */
    public static void bindViewContent(Activity activity, AppboyInAppMessageView inAppMessageView, IInAppMessage inAppMessage,
                                        MessageType messageType) {

        Map<String, String> extras = inAppMessage.getExtras();
        if (extras == null) {
            return;
        }

        switch (messageType) {

            case CASH_BACK:
                bindCashBackView(activity, (AppboyCashBackInAppMessageView) inAppMessageView, inAppMessage, messageType, extras);
                break;
            case PROMO:
                bindPromoView(activity, (AppboyDefaultInAppMessageView) inAppMessageView, inAppMessage, messageType, extras);
                break;
            case TARGETED_CASH_BACK:
                bindTargetedCashBackView((AppboyTargetedCashBackInAppMessageView) inAppMessageView, inAppMessage, messageType, extras);
                break;
            case VERSION_UPGRADE:
                bindVersionUpgradeView(activity, (AppboyPlayStoreInAppMessageView) inAppMessageView, inAppMessage, messageType, extras);
                break;
            default:
                throw new AssertionError("Invalid messageType: " + messageType.getKey());
        }
    }

    /**
     * A logged-out user gets an unbound view with no listeners. Otherwise the description shows
     * the outstanding amount in the account's currency, and one of two check texts is chosen with
     * a threshold of 5. For example, 12.50 picks the greater-than string and exactly 5.0 picks the
     * less-than string. Both show the next payment date as MM/dd.
     */
    public static void bindCashBackView(final Activity activity, AppboyCashBackInAppMessageView messageView, final IInAppMessage inAppMessage,
                                         MessageType messageType, final Map<String, String> extras) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            return;
        }

        AppboyDeeplinkingHelper.processEeidFromMap(extras);
        messageView.applyTenantStyle();
        messageView.setTitle(extras.get("title"));

        // If no account copy loads, the description and check text stay unset, but the buttons are
        // still wired.
        UserAccount userAccount = UserAccount.getInstance().loadAccountCopy();
        if (userAccount != null) {
            float outstandingAmount = userAccount.getOutstandingAmount();
            messageView.setDescription(StringHelper.getString(R.string.apptimize_modal_description_default,
                    StringHelper.formatCurrency(outstandingAmount, userAccount.getPaidAmountCurrencyCode())));
            if (outstandingAmount > 5) {
                messageView.setBigFatCheckTextView(
                        StringHelper.getString(R.string.apptimize_modal_greater_than_5_dollars, userAccount.getNextPaymentDateFormatted("MM/dd")));
            } else {
                messageView.setBigFatCheckTextView(
                        StringHelper.getString(R.string.apptimize_modal_less_than_5_dollars, userAccount.getNextPaymentDateFormatted("MM/dd")));
            }
        }

        // The button label is read with the exact key "buttonCopy", which validateStandard
        // required to be non-empty. The click opens the deeplink intent after the shared delay.
        messageView.setPositiveButton(extras.get("buttonCopy"), createButtonClickListener(inAppMessage, messageType, extras, new AppboyOnClickListener() {
            @Override
            public void onClick(View view) {
                openDeeplinkIntent(activity, extras, view);
            }
        }));

        messageView.setCloseButtonOnClickListener(getDismissListener());
        TrackingHelper.getInstance().trackPresentModal(ModalName.Companion.fromResId(R.string.tracking_modal_name_new_user_acquisition));
    }

    /**
     * All texts and the image come from app resources. The extras are used only for eeid
     * processing and click tracking. Only VERSION_UPGRADE fills the values, so any other type
     * would bind null texts and image resource 0.
     */
    public static void bindVersionUpgradeView(final Activity activity, AppboyPlayStoreInAppMessageView messageView, final IInAppMessage inAppMessage,
                                               MessageType messageType, final Map<String, String> extras) {
        String title = null, description = null, buttonCopy = null;
        int resId = 0;

        switch (messageType) {
            case VERSION_UPGRADE:
                title = StringHelper.getString(R.string.modal_title_upgrade_inapp_cc_view);
                description = StringHelper.getStringWithDefaultText(R.string.modal_description_upgrade_component_cc_view);
                buttonCopy = StringHelper.getString(R.string.modal_button_copy_upgrade_cc_view);
                resId = R.drawable.galio_in_app_upgrade_left;
                break;
        }

        AppboyDeeplinkingHelper.processEeidFromMap(extras);
        messageView.setTitle(title);
        messageView.setDescription(description);
        messageView.setImageView(resId);
        messageView.setPositiveButton(buttonCopy, createButtonClickListener(inAppMessage, messageType, extras, new AppboyOnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore(activity, view);
            }
        }));
        messageView.setCloseButtonOnClickListener(getDismissListener());
        TrackingHelper.getInstance().trackPresentModal(ModalName.Companion.fromResId(R.string.tracking_modal_name_upgrade_inapp_cc_view));
    }

    /**
     * Description and banner URL are read ignoring case, and no title is set. The button label
     * falls back to the shop-now string through getButtonCopy. The click routes through
     * navigateToDeeplink.
     */
    public static void bindPromoView(final Activity activity, AppboyDefaultInAppMessageView defaultInAppMessageView, final IInAppMessage inAppMessage,
                                      final MessageType messageType, final Map<String, String> extras) {
        defaultInAppMessageView.setDescription(DeepLinkingHelper.getMapValueIgnoreCase(extras, "description"));
        defaultInAppMessageView.setBannerImageUrl(DeepLinkingHelper.getMapValueIgnoreCase(extras, "banner@3x"));

        defaultInAppMessageView.setPositiveButton(getButtonCopy(extras), createButtonClickListener(inAppMessage, messageType, extras, new AppboyOnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToDeeplink(activity, extras, view);
            }
        }));
        defaultInAppMessageView.setCloseButtonOnClickListener(getDismissListener());
        TrackingHelper.getInstance().trackPresentModal(ModalName.Companion.fromResId(R.string.tracking_modal_name_promotion_braze_modal));
    }

    /**
     * Looks the store up again. If it is now missing, the image, texts and positive button stay
     * unbound, but the close button is still wired. The click posts the store's browse event with
     * tracking data to the event bus instead of starting an activity.
     */
    public static void bindTargetedCashBackView(AppboyTargetedCashBackInAppMessageView messageView, final IInAppMessage inAppMessage,
                                                 MessageType messageType, final Map<String, String> extras) {
        final StoreModel store = StoreModelManager.getStoreById(AppboyHelper.getLongParam(extras, "storeId"));
        if (store != null) {
            AppboyDeeplinkingHelper.processEeidFromMap(extras);
            messageView.setImage(store.getIconImageUrl(), store.getThumbUrl());
            messageView.setDescription(inAppMessage.getMessage());
            messageView.setPreviousRewards(store.getStrikethroughFormerCashBack());
            messageView.setTargetRewards(store.getCurrentCashBackPlainText());
            messageView.setSolidPositiveButton(createButtonClickListener(inAppMessage, messageType, extras, new AppboyOnClickListener() {
                @Override
                public void onClick(View view) {
                    RxEventBus.post(store.getBrowseEvent(view.getContext(),
                            new TrackingData(0, R.string.tracking_source_targeted_cashback_braze_modal, 23390L)));
                }
            }));
        }

        messageView.setCloseButtonOnClickListener(getDismissListener());
    }

    /**
     * Builds a new listener on each call. It hides whatever in-app message is currently shown,
     * passing true.
     */
    public static View.OnClickListener getDismissListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMessage(v);
            }
        };
    }


    /**
     * On a click, the listener tracks and logs it first, then asks the manager to hide the
     * message. It then runs the type's action 300 ms later on a Handler for the looper of the
     * thread that handles the click. The action receives the clicked view.
     */
    public static View.OnClickListener createButtonClickListener(final IInAppMessage inAppMessage, final MessageType messageType,
                                                                  final Map<String, String> extras, final AppboyOnClickListener listener) {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                trackClick(inAppMessage, messageType, extras);

                switch (messageType) {
                    case CARD_LINKED_OFFER:
                        // For CARD_LINKED_OFFER on a rooted device the message is not hidden, but
                        // the delayed action still runs.
                        if(!RootUtil.isDeviceRooted()) {
                            BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true);
                        }
                        break;
                    default:
                        BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick(view);
                    }
                }, 300);
            }
        };
    }

    public interface AppboyOnClickListener {
        void onClick(View v);
    }

    /**
     * A null or empty "buttonCopy", looked up ignoring case, falls back to the shop-now string.
     */
    public static String getButtonCopy(Map<String, String> extras) {
        String buttonCopy = DeepLinkingHelper.getMapValueIgnoreCase(extras, "buttonCopy");
        if (TextUtils.isEmpty(buttonCopy)) {
            return StringHelper.getString(R.string.shop_now);
        }

        return buttonCopy;
    }

    /**
     * Always passes true for logging, so a tracked click is also reported to the message through
     * logClick.
     */
    public static void trackClick(IInAppMessage inAppMessage, MessageType messageType, Map<String, String> extras) {
        trackClickAndLog(inAppMessage, messageType, extras, true);
    }

    /**
     * Campaign id and name are read ignoring case and may be null. The type is reported by its
     * label, so TARGETED_CASH_BACK is sent as "tcb".
     */
    public static void trackImpression(MessageType messageType, Map<String, String> extras) {
        String campaignId = DeepLinkingHelper.getMapValueIgnoreCase(extras, "abCampaignId");
        String campaignName = DeepLinkingHelper.getMapValueIgnoreCase(extras, "abCampaignName");
        if (shouldTrack(extras)) {
            TrackingHelper.trackInAppShown(campaignId, campaignName, messageType.getLabel());
        }
    }

    /**
     * When shouldTrack is false, neither the conversion event nor logClick happens, whatever the
     * shouldLog value.
     */
    public static void trackClickAndLog(IInAppMessage inAppMessage, MessageType messageType, Map<String, String> extras, boolean shouldLog) {
        if (shouldTrack(extras)) {
            String campaignId = DeepLinkingHelper.getMapValueIgnoreCase(extras, "abCampaignId");
            String campaignName = DeepLinkingHelper.getMapValueIgnoreCase(extras, "abCampaignName");

            TrackingHelper.trackInAppConversion(campaignId, campaignName, messageType.getLabel());
            if (shouldLog) {
                inAppMessage.logClick();
            }
        }
    }

    /**
     * A missing key means track. A present value goes through Boolean.parseBoolean, so "true" in
     * any case is true, while "yes", "1", an empty string or null is false.
     */
    public static boolean shouldTrack(Map<String, String> extras) {
        return extras.containsKey("shouldTrack")
                ? Boolean.parseBoolean(extras.get("shouldTrack")) : true;
    }

    public static void dismissMessage(View v) {
        BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true);
    }

    /**
     * The conversion is tracked only when an intent could be built from the extras. A null intent
     * does nothing.
     */
    public static void openDeeplinkIntent(Activity activity, Map extras, View v) {
        final int source = R.string.tracking_source_braze_new_user_acquisition_modal_cash_back;
        final Intent intent = AppboyDeeplinkingHelper.createIntentFromMap(activity, extras, source, 23024);
        if (intent != null) {
            TrackingHelper.getInstance().trackConvertOnModal(ModalName.Companion.fromResId(R.string.tracking_modal_name_new_user_acquisition));
            startIntentWithSource(intent, activity);
        }
    }

    /**
     * The conversion is tracked before the attempt. If no activity handles the market link, the
     * web link is tried instead. A failure on that second start is not caught.
     */
    public static void openPlayStore(final Activity activity, View v) {
        TrackingHelper.getInstance().trackConvertOnModal(ModalName.Companion.fromResId(R.string.tracking_modal_name_upgrade_inapp_cc_view));
        Uri marketUri = Uri.parse(StringHelper.getString(R.string.market_app_link_format));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (ActivityNotFoundException anfe) {
            marketUri = Uri.parse(StringHelper.getString(R.string.google_play_app_link_format));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        }
    }

    /**
     * Unlike openDeeplinkIntent, the conversion is tracked before the intent is built. An intent
     * that resolves to an in-app fragment gets the source added to its args and is posted to the
     * event bus. Any other intent is started as an activity.
     */
    public static void navigateToDeeplink(Activity activity, Map extras, View v) {
        TrackingHelper.getInstance().trackConvertOnModal(ModalName.Companion.fromResId(R.string.tracking_modal_name_promotion_braze_modal));
        final int source = R.string.tracking_source_braze_new_user_acquisition_modal_cash_back;
        final Intent intent = AppboyDeeplinkingHelper.createIntentFromMap(activity, extras, source, 23024);
        if (intent != null) {
            final LaunchFragmentEvent launchFragmentEvent = NavigationManager.parseLaunchFragmentEvent(intent, source);
            if (launchFragmentEvent != null) {
                /**
                 * Append source and tracking data
                 **/
                RebatesCommonTrackingHelper.INSTANCE.putTrackingParam(launchFragmentEvent.getArgs(),
                        StringHelper.getString(R.string.tracking_key_source),
                        StringHelper.getString(R.string.tracking_source_push_notification));

                RxEventBus.post(launchFragmentEvent);
            } else {
                startIntentWithSource(intent, activity);
            }
        }
    }

    /**
     * Puts the string resource id itself, an int, under "source" on the caller's intent, replacing
     * any earlier "source" extra, and then starts the activity.
     */
    public static void startIntentWithSource(final Intent intent, Activity activity) {
        /** Add source for deeplinks **/
        final int source = R.string.tracking_source_braze_inapp_message;
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * Shows the message text as a snackbar for 10000 ms instead of a modal. Tapping it tracks the
     * click and opens DrawerActivity on MyJalvatorDetailsFragment in PENDING mode.
     */
    public static void showInstantCashBackSnackbar(final Activity activity, final IInAppMessage inAppMessage, final MessageType messageType,
                                                   final Map<String, String> extras) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open pending ICB screen
                trackClick(inAppMessage, messageType, extras);
                final Intent intent = new Intent(activity, DrawerActivity.class);
                final Bundle args = new Bundle();
                args.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.PENDING);
                // The click opens DrawerActivity on MyJalvatorDetailsFragment in PENDING mode.
                intent.putExtra("fragment_to_launch", MyJalvatorDetailsFragment.class);
                intent.putExtra("fragment_to_launch_args", args);
                activity.startActivity(intent);
            }
        };

        String font = TextViewHelper.getFontName(activity, TextViewHelper.RebatesTextStyle.REGULAR);
        BaseTransientBottomBar snackbar = SnackbarHelper.INSTANCE.showSnackbar(activity,
                new Snack.Builder(inAppMessage.getMessage())
                        .setDuration(10000)
                        .setStyle(Snack.Style.CB)
                        .setClickListener(clickListener)
                        .build());
        if (snackbar != null) {
            // The snackbar's text view, as SnackbarHelper finds it. Styling is skipped when no
            // snackbar was shown.
            TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), font));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_white_instant_deposit_16dp, 0, 0, 0);
            textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.text_padding_small));
        }

        // The in-app message is dismissed whether or not a snackbar was shown.
        AppboyHelper.dismissInAppMessage();
    }
}
