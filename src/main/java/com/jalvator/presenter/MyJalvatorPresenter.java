/*
 * Drives the My Jalvator screen by pushing model data into the view and reacting to events from
 * the shared RxEventBus. The constructor renders at once: it shows or hides the banner, configures
 * the header, pushes the section data map and starts a pending-details fetch. The single bus
 * listener routes each event type to a handler. State updates re-render, fetch results patch the
 * model's data map and push it again, and item clicks become fragment launches, activity launches
 * or a rooted-device event. The model's data map is the shared state, changed in place and then
 * re-sent to the view.
 */
package com.jalvator.presenter;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.jalvator.adapter.MyJalvatorAdapter;
import com.jalvator.api.model.MemberReward;
import com.jalvator.data.UserAccount;
import com.jalvator.enums.ScreenName;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.RootedDeviceFoundEvent;
import com.jalvator.model.MyJalvatorModel;
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.CCPAHelper;
import com.jalvator.util.RakutenHelpManager;
import com.jalvator.util.RootUtil;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.managers.UserStateManager;
import com.jalvator.view.MyJalvatorView;
import com.jalvator.widget.RakutenInformationBannerClickedEvent;

import java.util.LinkedHashMap;
import java.util.List;

import jp.co.valvilio.rebates.R;

import rx.functions.Action1;

/**
 * Presenter for the My Jalvator screen. It renders the model into MyJalvatorView and reacts to events
 * posted on RxEventBus.
 */
public class MyJalvatorPresenter extends BasePresenter
{

    /**
     * Same objects handed to the superclass, kept with their concrete types so screen-specific
     * methods can be called without casts.
     */
    public final MyJalvatorModel mModel;
    public final MyJalvatorView mView;

    public MyJalvatorPresenter(MyJalvatorModel model, MyJalvatorView viewCallback)
    {
        super(model, viewCallback);
        mModel = model;
        mView = viewCallback;
        // Renders straight from the model on construction. Because onDataReady ends with
        // fetchPendingDetails, every new presenter starts one pending-details fetch.
        onDataReady();
    }

    @Override
    public void subscribeToEvents()
    {
        super.subscribeToEvents();
        // The listener is stored in subscriptions together with the ones the superclass adds.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>()
        {
            @Override
            public void call(Object event)
            {
                // Only the first matching instanceof branch runs; events of any other type are
                // ignored.
                if (event instanceof UserStateManager.UserStateUpdatedEvent)
                {
                    // A full re-render, so each user-state update also starts another
                    // pending-details fetch.
                    MyJalvatorPresenter.this.onDataReady();
                }
                else if (event instanceof RakutenInformationBannerClickedEvent)
                {
                    openHelp();
                }
                else if (event instanceof AppboyHelper.UpdateBadgeCountEvent)
                {
                    // A badge-count change only rebuilds the header; the list is left alone.
                    setupHeader();
                }
                else if (event instanceof FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent)
                {
                    onPendingDetailsFetched((FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent) event);
                }
                else if (event instanceof UserAccount.FetchUserDetailsSucceededEvent)
                {
                    onUserDetailsFetched((UserAccount.FetchUserDetailsSucceededEvent) event);
                }
                else if (event instanceof MyJalvatorItemClickedEvent)
                {
                    onItemClicked((MyJalvatorItemClickedEvent) event);
                }
            }
        }));
    }

    @Override
    public void onDataReady()
    {
        boolean showBanner = mModel.shouldShowInfoBanner();
        mView.showInfoBanner(showBanner);

        setupHeader();
        // The map is shown before the fetch starts; when the fetch succeeds,
        // onPendingDetailsFetched patches the cash-back row and pushes the map again.
        mView.setDataMap(mModel.getDataMap());
        mModel.fetchPendingDetails();
    }

    public boolean shouldShowToolbar()
    {
        // No standard toolbar, because the view hides it in initialize and draws its own header
        // instead.
        return false;
    }

    public void setActionBar(ActionBar actionBar)
    {
        mView.setActionBar(actionBar);
    }

    public static class MyJalvatorItemClickedEvent
    {

        public final int section;
        public final int position;
        public final MyJalvatorModel.MyJalvatorItemType type;

        public MyJalvatorItemClickedEvent(int section, int position)
        {
            this.section = section;
            this.position = position;
            // The type is looked up from section and position once, when the event is built, so
            // getType reports the layout as it was at click time.
            type = MyJalvatorModel.getItemType(section, position);
        }

        public int getPosition()
        {
            return position;
        }

        public int getSection()
        {
            return section;
        }

        public MyJalvatorModel.MyJalvatorItemType getType()
        {
            return type;
        }
    }

    public static class LaunchActivityEvent
    {
        public int code;

        public LaunchActivityEvent(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }

    public void onItemClicked(MyJalvatorItemClickedEvent event)
    {
        // Item types not listed here fall through the switch, and the click does nothing.
        switch (event.getType())
        {
            case TYPE_CASHBACK:
            case TYPE_PRIVACY:
            case TYPE_HELP:
            case TYPE_WEBVIEW:
            case TYPE_PAYMENT_CALENDAR:
            {
                launchFragment(event);
            }
            break;
            case TYPE_USC:
            {
                // On a rooted device the click posts only the rooted-device event, with no
                // tracking and no launch.
                if (RootUtil.isDeviceRooted())
                {
                    RxEventBus.post(new RootedDeviceFoundEvent());
                }
                else
                {
                    TrackingHelper.getInstance().trackVisitMyAccountWithName(ScreenName.MY_ACCOUNT.getScreenName(),
                            ScreenName.CREDIT_CARDS.getScreenName());
                    launchActivity(event);
                }
            }
            break;
        }
    }

    public void launchActivity(MyJalvatorItemClickedEvent event)
    {
        // Only the position is sent as the code and the section is dropped, so the receiver can
        // tell items apart by position alone.
        RxEventBus.post(new LaunchActivityEvent(event.getPosition()));
    }

    public void launchFragment(MyJalvatorItemClickedEvent event)
    {

        // Privacy clicks skip the model's fragment mapping and go straight to the privacy flow.
        if (event.getType() == MyJalvatorModel.MyJalvatorItemType.TYPE_PRIVACY)
        {
            CCPAHelper.INSTANCE.openPrivacyFlow(R.string.tracking_event_source_value_my_jalvator);
            return;
        }

        Class<?> destination = mModel.getFragmentClass(event.getType());
        // A null class means the model has no fragment for this type, and the click is silently
        // dropped.
        if (destination != null)
        {
            Bundle args = mModel.getFragmentArguments(event.getSection(), event.getPosition());
            LaunchFragmentEvent fragmentEvent = new LaunchFragmentEvent(destination, args,
                    R.string.tracking_event_source_value_my_jalvator);
            // This uses the same launch mode value as the view's web-page launches.
            fragmentEvent.setLaunchMode(1);
            RxEventBus.post(fragmentEvent);
        }
    }

    private void onPendingDetailsFetched(FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent event)
    {
        if (!(mModel instanceof MyJalvatorModel))
        {
            return;
        }

        // The total arrives as a string and is parsed to a float before it goes into the row.
        float cashBackBalance = StringHelper.parseFloatOrZero(event.getTotalAmount());
        // Sections are keyed by their localized title, so this lookup works only if the model
        // built the map with the same string resource.
        final MyJalvatorAdapter.ItemObject[] cashbackItems = mModel.getDataMap().get(
                StringHelper.getString(R.string.my_jalvator_section_cash_back));
        if (!ArrayHelper.isArrayEmpty(cashbackItems))
        {
            // The first item of the cash-back section holds the balance; it is changed in place
            // and the whole map is re-sent so the adapter shows it.
            cashbackItems[0].setAmount(cashBackBalance);
            mView.setDataMap(mModel.getDataMap());
        }
        List<MemberReward> memberRewards = event.getRewards();
        // An empty reward list leaves any rewards stored earlier unchanged.
        if (!ArrayHelper.isCollectionEmpty(memberRewards))
        {
            mModel.setMemberRewards(memberRewards);
        }
    }

    public void onUserDetailsFetched(UserAccount.FetchUserDetailsSucceededEvent event)
    {
        // With a null account nothing changes; otherwise the model rebuilds the map from the
        // account and returns it for display.
        UserAccount userAccount = event.account;
        if (userAccount != null)
        {
            final LinkedHashMap<String, MyJalvatorAdapter.ItemObject[]> dataMap = mModel.updateDataMap(
                    userAccount);
            mView.setDataMap(dataMap);
        }
    }

    private void openHelp()
    {
        RakutenHelpManager.instance.openHelpWebView();
    }

    public void setupHeader()
    {
        mView.configureHeader();
    }
}
