/*
 * Backs a debug screen. The constructor fills the view with info built by the model, and clicks on
 * debug items arrive as DebugItemClickedEvent. The item's section decides the action first: two
 * sections copy an identifier to the clipboard, and OTHER passes the item's DebugType to
 * handleDebugType. That method opens a debug fragment, starts a demo activity, runs a task or
 * shows a toast. Fragments open through launchFragment, which posts a LaunchFragmentEvent on the
 * Rx bus, and clipboard copies confirm with a snackbar posted the same way.
 */
package com.jalvator.presenter;

import android.content.Intent;
import android.widget.Toast;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.data.UserAccount;
import com.jalvator.database.DatabaseHelper;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.ShowSnackbarEvent;
import com.jalvator.fragment.DebugAppboyInAppMessagingFragment;
import com.jalvator.fragment.DebugCampaignFragment;
import com.jalvator.fragment.DebugCustomViewsFragment;
import com.jalvator.fragment.DebugEeidFragment;
import com.jalvator.fragment.DebugEmailSubscriptionFragment;
import com.jalvator.fragment.DebugEndpointFragment;
import com.jalvator.fragment.DebugForcePasswordResetFragment;
import com.jalvator.fragment.DebugMerchantSettingsFragment;
import com.jalvator.fragment.DebugNonprodCookie;
import com.jalvator.fragment.DebugProfileSettingsFragment;
import com.jalvator.fragment.DebugRakutenStatusFragment;
import com.jalvator.fragment.DebugScheduledCampaignFragment;
import com.jalvator.fragment.DebugSetEbtokenFragment;
import com.jalvator.fragment.DebugSharedPreferencesFragment;
import com.jalvator.fragment.DebugTrackingParamFragment;
import com.jalvator.fragment.OnboardingFragment;
import com.jalvator.model.DebugModel;
import com.jalvator.task.FetchAppSettingsTask;
import com.jalvator.util.ClipboardHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.Snack;
import com.jalvator.util.managers.AppFeatureManager;
import com.jalvator.view.DebugView;
import com.jalvator.view.filter.price_range_filter_widget.PriceRangeSliderDemoActivity;
import com.squareup.otto.Subscribe;

public class DebugPresenter extends BasePresenter
{
    /**
     * Kept in its own typed field so the click handlers can read the device token and member id
     * without casting.
     */
    public DebugModel debugModel;

    public DebugPresenter(DebugModel debugModel, DebugView debugView)
    {
        super(debugModel, debugView);
        this.debugModel = debugModel;
        // The debug info is built once, at construction.
        debugView.setData(debugModel.buildDebugInfo());
    }

    /**
     * Every debug fragment is launched with the same fixed constructor value and animation type,
     * so they all open the same way.
     */
    public final void launchFragment(Class<?> fragmentClass)
    {
        LaunchFragmentEvent launchFragmentEvent = new LaunchFragmentEvent(fragmentClass, 0);
        launchFragmentEvent.setAnimationType(1);
        RxEventBus.post(launchFragmentEvent);
    }

    /**
     * Only the section picks the branch; the type is read only for OTHER, and a section with no
     * case does nothing.
     */
    @Subscribe
    public void onItemClicked(DebugItemClickedEvent event)
    {
        switch (event.getSection())
        {
            case DEVICE_TOKEN:
                copyToClipboard(debugModel.getDeviceToken());
                break;
            case MEMBER_ID:
                copyToClipboard(debugModel.getMemberId());
                break;
            case OTHER:
                handleDebugType(event.getType());
                break;
        }
    }

    /**
     * Opts out of a refresh on start; the debug info comes only from the constructor.
     */
    @Override
    public boolean shouldRefreshOnStart()
    {
        return false;
    }

    /**
     * Copies with the localized copied string as the clip label, then posts an INFO snackbar with
     * that same string as confirmation.
     */
    public final void copyToClipboard(String content)
    {
        ClipboardHelper.copyToClipboard(JalvatorApp.getInstance().getString(R.string.copied), content);
        RxEventBus.post(new ShowSnackbarEvent(new Snack.Builder(R.string.copied).setStyle(Snack.Style.INFO).build()));
    }

    public final void handleDebugType(DebugType type)
    {
        // Each type maps to one action, and a type with no case here does nothing; actions that
        // need an activity read it from the view.
        switch (type)
        {
            case ENDPOINTS:
                launchFragment(DebugEndpointFragment.class);
                break;
            case SCHEDULED_CAMPAIGNS:
                launchFragment(DebugScheduledCampaignFragment.class);
                break;
            case CAMPAIGNS:
                launchFragment(DebugCampaignFragment.class);
                break;
            case RAKUTEN_STATUS:
                launchFragment(DebugRakutenStatusFragment.class);
                break;
            case MERCHANT_SETTINGS:
                launchFragment(DebugMerchantSettingsFragment.class);
                break;
            case PROFILE_SETTINGS:
                launchFragment(DebugProfileSettingsFragment.class);
                break;
            case APPBOY:
                launchFragment(DebugAppboyInAppMessagingFragment.class);
                break;
            case ONBOARDING:
                launchFragment(OnboardingFragment.class);
                break;
            case CUSTOM_VIEWS:
                launchFragment(DebugCustomViewsFragment.class);
                break;
            case SHARED_PREFERENCES:
                launchFragment(DebugSharedPreferencesFragment.class);
                break;
            case SET_EBTOKEN:
                launchFragment(DebugSetEbtokenFragment.class);
                break;
            case CRASH_APP:
                // Throws a RuntimeException out of the click handler, so this case needs no break.
                throw new RuntimeException("Crashlytics Crash");
            case FORCE_APP_SETTINGS_CALL:
                // This case and CLEAR_DATABASE show the same started message before starting their
                // work.
                Toast.makeText(view.getActivity(), JalvatorApp.getInstance().getString(R.string.api_service_started_message), Toast.LENGTH_SHORT).show();
                new FetchAppSettingsTask().start();
                break;
            case CLEAR_DATABASE:
                Toast.makeText(view.getActivity(), JalvatorApp.getInstance().getString(R.string.api_service_started_message), Toast.LENGTH_SHORT).show();
                // The toast above reports only that clearing was requested.
                DatabaseHelper.INSTANCE.clearDatabaseAsync();
                break;
            case COPY_DEEPLINK_PAGE_URL:
                copyToClipboard("http://mobileteam.corp.example/deeplinks.php");
                break;
            case EEID:
                launchFragment(DebugEeidFragment.class);
                break;
            case SHOW_FRAGMENT_NAME:
                // The stored flag is the negation of AppFeatureManager.isFeatureDisabled(), and
                // the toast shows that stored value as true or false.
                boolean isShowingFragment = !AppFeatureManager.isFeatureDisabled();
                SharedPreferencesHelper.setDebugShowFragment(isShowingFragment);
                Toast.makeText(view.getActivity(), Boolean.toString(isShowingFragment), Toast.LENGTH_SHORT).show();
                break;
            case FORCE_PASSWORD_RESET:
                // Logged-out users get a long toast and no fragment.
                if (UserAccount.getInstance().isLoggedIn())
                {
                    launchFragment(DebugForcePasswordResetFragment.class);
                } else
                {
                    Toast.makeText(JalvatorApp.getInstance(), "You must be logged in", Toast.LENGTH_LONG).show();
                }
                break;
            case EMAIL_SUBSCRIPTION:
                launchFragment(DebugEmailSubscriptionFragment.class);
                break;
            case TRACKING_PARAM:
                launchFragment(DebugTrackingParamFragment.class);
                break;
            case NONPROD_EMPLOYEE_COOKIE:
                launchFragment(DebugNonprodCookie.class);
                break;
            case PRICE_RANGE_FILTER_DEMO:
                // Unlike the other screens this is a separate activity, started directly on the
                // view's activity rather than through the event bus.
                Intent intent = new Intent(view.getActivity(), PriceRangeSliderDemoActivity.class);
                view.getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Posted when a debug row is clicked; the section chooses the handling in onItemClicked, and
     * the type is read only when the section is OTHER.
     */
    public static class DebugItemClickedEvent
    {
        public DebugType			type;
        public DebugModel.DebugSection		section;

        public DebugItemClickedEvent(DebugModel.DebugSection section, DebugType type)
        {
            this.section = section;
            this.type = type;
        }

        public DebugType getType()
        {
            return type;
        }

        public DebugModel.DebugSection getSection()
        {
            return section;
        }
    }

    /**
     * Actions offered on the debug screen, dispatched by handleDebugType.
     */
    public enum DebugType
    {
        ENDPOINTS,
        SCHEDULED_CAMPAIGNS,
        CAMPAIGNS,
        ENGAGER,
        RAKUTEN_STATUS,
        MERCHANT_SETTINGS,
        PROFILE_SETTINGS,
        APPBOY,
        ONBOARDING,
        CUSTOM_VIEWS,
        SHARED_PREFERENCES,
        SET_EBTOKEN,
        CRASH_APP,
        FORCE_APP_SETTINGS_CALL,
        CLEAR_DATABASE,
        COPY_DEEPLINK_PAGE_URL,
        EEID,
        SHOW_FRAGMENT_NAME,
        FORCE_PASSWORD_RESET,
        EMAIL_SUBSCRIPTION,
        TRACKING_PARAM,
        NONPROD_EMPLOYEE_COOKIE,
        PRICE_RANGE_FILTER_DEMO
    }
}
