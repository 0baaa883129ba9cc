package com.jalvator.presenter;

import android.os.Bundle;

import com.jalvator.adapter.SettingsAdapter;
import com.jalvator.enums.SettingsItem;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.ShowSnackbarEvent;
import com.jalvator.fragment.SettingsFragment;
import com.jalvator.model.SettingsModel;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.Snack;
import com.jalvator.view.SettingsView;
import com.squareup.otto.Subscribe;

import jp.co.valvilio.rebates.R;

import rx.functions.Action1;

/**
 * Presenter for Settings.
 */

public class SettingsPresenter extends EventPresenter
{

    public final SettingsView view;
    public final SettingsModel model;

    /**
     * Constructor for Settings Presenter
     *
     * @param model
     * @param view
     */
    public SettingsPresenter(SettingsModel model, SettingsView view)
    {
        super();
        this.model = model;
        this.view = view;
        // The section map is handed to the view once, here. Afterwards only notifyDataChanged
        // redraws it.
        this.view.setSettingsMap(model.getSettingsSections());
    }

    @Override
    public void subscribeToEvents()
    {
        super.subscribeToEvents();

        // Only SettingsItemClickedEvent is acted on from the Rx bus; every other event on it is
        // ignored.
        subscriptions.add(
                RxEventBus.observeEvents().subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof SettingsAdapter.SettingsItemClickedEvent) {
                            SettingsPresenter.this.onSettingsItemClicked((SettingsAdapter.SettingsItemClickedEvent) event);
                        }
                    }
                })
        );
    }

    /**
     * launch fragment
     *
     * @param item
     */
    public final void launchFragment(SettingsItem item) {
        Class<?> fragmentClass = model.getFragmentClassForItem(item);
        // getFragmentClassForItem throws rather than returning null for unknown items, so those
        // fail here instead of being skipped.
        if (fragmentClass != null) {
            // The bundle is null for HELP_VERSION and HELP_DELETE_ACC, and the event is posted
            // with null args.
            Bundle args = model.getBundleForItem(item);
            LaunchFragmentEvent event = new LaunchFragmentEvent(fragmentClass, args, 0);
            event.setLaunchMode(1);
            RxEventBus.post(event);
        }
    }


    /**
     * Fetches push subscriptions when there is no saved instance state.
     *
     * @param savedInstanceState
     */
    public void handleBundle(Bundle savedInstanceState) {
        // fetch push subscriptions if we are not saving instance state
        if (savedInstanceState == null) {
            model.refreshSubscriptions();
        }
    }

    /**
     * Handles a click on a settings item.
     */
    public void onSettingsItemClicked(SettingsAdapter.SettingsItemClickedEvent event)
    {
        SettingsItem item = event.getItem();
        switch (item)
        {
            case NOTIFICATION_DEALS:
            case NOTIFICATION_CASH_BACK:
            case NOTIFICATION_PAYMENT:
                // The checked state is the requested value. If saving fails,
                // onUpdateSubscriptionsFailed redraws the list and shows an error.
                model.updateSubscriptions(item.getPreferenceKey(), event.isChecked());
                break;
            case HELP_GETTING_STARTED:
            case HELP_CONTACT_US:
            case HELP_ACKNOWLEDGEMENTS:
            case HELP_ABOUT:
                launchFragment(item);
                break;
            case HELP_RATE_THE_APP:
                //Rate the App
                RxEventBus.post(new SettingsFragment.RateTheAppEvent());
                break;
            case HELP_VERSION:
                //no-op
                break;
            case HELP_LOG_OUT:
                RxEventBus.post(new SettingsFragment.LogoutEvent());
                break;
            case HELP_DELETE_ACC:
                launchFragment(item);
                break;
            // Any item not listed above reaches launchFragment, which throws unless
            // getFragmentClassForItem covers it.
            default:
                launchFragment(item);
                break;
        }
    }

    /**
     * Refreshes the view when a {@link SettingsModel.FetchSubscriptionsEvent} asks for it.
     *
     * @param fetchUserSubscriptionsCompleteEvent
     */
    @SuppressWarnings("unused")
    @Subscribe public void onFetchSubscriptionsComplete(SettingsModel.FetchSubscriptionsEvent fetchUserSubscriptionsCompleteEvent) {
        // Events with refresh false leave the view as it is.
        if (fetchUserSubscriptionsCompleteEvent.getRefresh()) {
            view.notifyDataChanged();
        }
    }

    /**
     * Handle the post subscription update error, when the settings update is failed.
     *
     * @param event
     */
    @SuppressWarnings("unused")
    @Subscribe public void onUpdateSubscriptionsFailed(SettingsModel.UpdateSubscriptionsFailedEvent event)
    {
        //Notify the settings toggle that has to be changed.
        view.notifyDataChanged();

        //Show error message
        Snack snack = new Snack.Builder(R.string.settings_api_saving_error).setDuration(-1).build();
        RxEventBus.post(new ShowSnackbarEvent(snack));
    }
}
