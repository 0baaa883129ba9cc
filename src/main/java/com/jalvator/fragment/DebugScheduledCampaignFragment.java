/*
 * Inflates a debug screen that shows either the real clock or a stored simulated time, restores
 * the saved override choices into three radio groups, and lists the locally stored campaigns.
 * While the fragment is started, it listens on `RxEventBus` for campaign-click events from the
 * list adapter. A click takes the campaign's start or end date, subtracts 0, 3 or 8 hours, and
 * shows the result at once. Six seconds later it stores that time as a debug override together
 * with the chosen stress value and posts a sync event. Reset clears the override after the same
 * delay, and both paths share one `Handler`, so each new request cancels the one still pending.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.adapter.DebugViewCampaignAdapter;
import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository;
import com.jalvator.feature.campaign.ScheduledCampaignModel;
import com.jalvator.service.ScheduledCampaignJobIntentService;
import com.jalvator.util.DateFormatter;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ScheduledCampaignHelper;
import com.jalvator.util.StringHelper;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Debug screen for testing scheduled campaigns by overriding the current campaign time,
 * the campaign status and the stress setting.
 */
public class DebugScheduledCampaignFragment extends JalvatorFragment {
    /**
     * Month/day/year with a 12-hour clock and an AM/PM marker, used for both the real time and the
     * simulated time.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy h:mm a";

    /**
     * Six seconds. The toasts pass a literal `6L` as the wait in seconds, so a change here must
     * also change those arguments.
     */
    private static final int DELAY_CALLBACK_MS = 6000;

    public TextView currentTimeTextView;

    public ListView campaignListView;

    public Button resetButton;

    public RadioGroup campaignTimeRadioGroup;

    public RadioButton campaignTimeEightHoursButton;

    public RadioButton campaignTimeThreeHoursButton;

    public RadioButton campaignTimeDefaultButton;

    public RadioGroup campaignStatusRadioGroup;

    public RadioButton campaignStatusBeforeStartButton;

    public RadioButton campaignStatusBeforeEndButton;

    public RadioGroup campaignStressRadioGroup;

    public RadioButton campaignStressThousandButton;

    public RadioButton campaignStressFiveHundredButton;

    public RadioButton campaignStressTwoHundredButton;

    public RadioButton campaignStressOneHundredButton;

    public RadioButton campaignStressDefaultButton;

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the fragment. Both delayed tasks are posted here, and `removeCallbacksAndMessages(null)`
     * drops whichever one is still waiting.
     */
    public Handler handler = new Handler();

    /**
     * Created in `onCreateView`, filled in `onStart` and emptied in `onStop`. `clear` rather than
     * `unsubscribe` keeps it able to accept the subscription added on the next start.
     */
    public CompositeSubscription subscriptions;

    @Override
    public int getTitleResId() {
        return R.string.debug_scheduled_campaign_fragment_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps the same composite when the view is recreated for this fragment
        // instance.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        View view = inflater.inflate(R.layout.debug_scheduled_campaign_fragment, container, false);
        setupViews(view);

        return view;
    }

    /**
     * Restores the saved debug overrides into the UI and lists the locally stored campaigns.
     */
    private void setupViews(View rootView) {
        ButterKnife.inject(this, rootView);

        // The stored override time is in seconds, hence the multiplication by 1000 for formatting.
        // Red marks a simulated time and grey slate the real one. The reset button is made visible
        // only here; otherwise it stays as the layout defines it.
        boolean isCampaignOverride = ScheduledCampaignHelper.isDebugOverrideEnabled();
        if (isCampaignOverride) {
            currentTimeTextView.setText(DateFormatter.formatDate(ScheduledCampaignHelper.getDebugOverrideTime() * 1000L, DATE_FORMAT));
            currentTimeTextView.setTextColor(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.jalvator_red));
            resetButton.setVisibility(View.VISIBLE);
        } else {
            currentTimeTextView.setText(DateFormatter.formatDate(System.currentTimeMillis(), DATE_FORMAT));
            currentTimeTextView.setTextColor(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.grey_slate));
        }

        campaignTimeEightHoursButton.setBackgroundResource(R.drawable.selectable_item_background_white);
        campaignTimeThreeHoursButton.setBackgroundResource(R.drawable.selectable_item_background_white);
        campaignTimeDefaultButton.setBackgroundResource(R.drawable.selectable_item_background_white);

        campaignStatusBeforeStartButton.setBackgroundResource(R.drawable.selectable_item_background_white);
        campaignStatusBeforeEndButton.setBackgroundResource(R.drawable.selectable_item_background_white);

        campaignStressThousandButton.setBackgroundResource(R.drawable.selectable_item_background_white);
        campaignStressFiveHundredButton.setBackgroundResource(R.drawable.selectable_item_background_white);
        campaignStressTwoHundredButton.setBackgroundResource(R.drawable.selectable_item_background_white);
        campaignStressOneHundredButton.setBackgroundResource(R.drawable.selectable_item_background_white);
        campaignStressDefaultButton.setBackgroundResource(R.drawable.selectable_item_background_white);

        // Stored values 8, 3 and 0 use the same encoding `scheduleCampaign` writes as `timeType`.
        // Any other value leaves all three time buttons unchecked.
        int type = ScheduledCampaignHelper.getDebugOverrideTimeType();
        campaignTimeEightHoursButton.setChecked(type == 8);
        campaignTimeThreeHoursButton.setChecked(type == 3);
        campaignTimeDefaultButton.setChecked(type == 0);

        // A status of 1 means "before start" and 0 means "before end", matching `statusType` in
        // `scheduleCampaign`.
        int status = ScheduledCampaignHelper.getDebugOverrideStatus();
        campaignStatusBeforeStartButton.setChecked(status == 1);
        campaignStatusBeforeEndButton.setChecked(status == 0);

        // Stress values 1000, 500, 200, 100 and 0 map one-to-one to the five buttons, the same
        // values the delayed task stores.
        int stress = ScheduledCampaignHelper.getDebugOverrideStressType();
        campaignStressThousandButton.setChecked(stress == 1000);
        campaignStressFiveHundredButton.setChecked(stress == 500);
        campaignStressTwoHundredButton.setChecked(stress == 200);
        campaignStressOneHundredButton.setChecked(stress == 100);
        campaignStressDefaultButton.setChecked(stress == 0);

        // The list is filled once, at setup, from the repository's current campaigns.
        campaignListView.setAdapter(new DebugViewCampaignAdapter(ScheduledCampaignLocalRepository.getInstance().getAllCampaigns()));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribes anew on each start. Events of other types are ignored, and clicks reach the
        // fragment only between `onStart` and `onStop`.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof DebugViewCampaignAdapter.ScheduledCampaignClickedEvent) {
                    dispatchCampaignClicked(DebugScheduledCampaignFragment.this,
                            (DebugViewCampaignAdapter.ScheduledCampaignClickedEvent) event);
                }
            }
        }));
    }

    /**
     * A static bridge that only forwards the click event to `scheduleCampaign` on the given
     * fragment.
     */
    public static void dispatchCampaignClicked(DebugScheduledCampaignFragment fragment,
            DebugViewCampaignAdapter.ScheduledCampaignClickedEvent event) {
        fragment.scheduleCampaign(event);
    }

    /**
     * Does nothing unless an override is active. The UI returns to the real time at once, but the
     * stored override is cleared only when the delayed task runs six seconds later.
     */
    public void onResetButtonClicked() {
        if (ScheduledCampaignHelper.isDebugOverrideEnabled()) {
            resetButton.setVisibility(View.GONE);
            Toast.makeText(JalvatorApp.getInstance(), StringHelper.getString(R.string.debug_scheduled_campaign_fragment_override_reset_message, 6L), Toast.LENGTH_SHORT).show();

            currentTimeTextView.setText(DateFormatter.formatDate(System.currentTimeMillis(), DATE_FORMAT));
            currentTimeTextView.setTextColor(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.grey_slate));

            // Selecting by id checks the default buttons, meaning no time offset, before end and
            // default stress. These match the zeros that `setDebugOverride(false, 0, 0, 0, 0)`
            // stores.
            campaignTimeRadioGroup.check(R.id.campaign_time_default_button);
            campaignStatusRadioGroup.check(R.id.campaign_status_before_end_button);
            campaignStressRadioGroup.check(R.id.campaign_stress_default_button);

            // Cancels a pending schedule task so that it cannot store an override after this
            // reset.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(JalvatorApp.getInstance(), StringHelper.getString(R.string.debug_scheduled_campaign_fragment_override_reset_message_callback_message), Toast.LENGTH_SHORT).show();
                    ScheduledCampaignHelper.setDebugOverride(false, 0, 0, 0, 0);
                    RxEventBus.post(new ScheduledCampaignJobIntentService.StartScheduledCampaignSyncEvent());
                }
            }, DELAY_CALLBACK_MS);
        }
    }

    /**
     * Refuses with a toast while an override is active, so the user must reset before picking
     * another campaign.
     */
    public final void scheduleCampaign(DebugViewCampaignAdapter.ScheduledCampaignClickedEvent event) {
        if (ScheduledCampaignHelper.isDebugOverrideEnabled()) {
            Toast.makeText(JalvatorApp.getInstance(), StringHelper.getString(R.string.debug_scheduled_campaign_fragment_override_message), Toast.LENGTH_SHORT).show();
            return;
        }

        final ScheduledCampaignModel campaign = event.getCampaign();

        // Converting button settings to timeType Int, this time is subtracted from the campaign date
        int timeType = 0;
        // A null button counts as unchecked, so with cleared views the time offset falls back to
        // 0.
        if (campaignTimeEightHoursButton != null && campaignTimeEightHoursButton.isChecked()) {
            timeType = 8;
        } else if (campaignTimeThreeHoursButton != null && campaignTimeThreeHoursButton.isChecked()) {
            timeType = 3;
        }

        // Hours are turned into seconds: 3 × 3600 = 10800 and 8 × 3600 = 28800; the default case
        // adds no offset.
        long overrideTime;
        switch (timeType) {
            case 3:
                overrideTime = 10800L;
                break;
            case 8:
                overrideTime = 28800L;
                break;
            default:
                overrideTime = 0L;
        }

        // Converting button settings to statusType Int, selecting either the campaign start or end date
        int statusType = 0;
        if (campaignStatusBeforeStartButton != null && campaignStatusBeforeStartButton.isChecked()) {
            statusType = 1;
        }

        // Worked example: an end date of 1,000,000 s with "eight hours" and "before end" gives
        // 1,000,000 − 28,800 = 971,200 s. Choosing "before start" uses the start date instead.
        final long startTime = (statusType == 1 ? campaign.getStartDateSec() : campaign.getEndDateSec()) - overrideTime;
        // The simulated time is shown immediately, even though the override is not stored until
        // the delayed task runs.
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(DateFormatter.formatDate(startTime * 1000L, DATE_FORMAT));
            currentTimeTextView.setTextColor(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.jalvator_red));
        }
        Toast.makeText(JalvatorApp.getInstance(), StringHelper.getString(R.string.debug_scheduled_campaign_fragment_click_message, campaign.getTitle(), 6L), Toast.LENGTH_SHORT).show();

        // Copies are needed because `timeType` and `statusType` are reassigned above and so cannot
        // be captured by the anonymous `Runnable`.
        final int finalTimeType = timeType;
        final int finalStatusType = statusType;
        // Drops any pending reset or earlier schedule task, so only the latest request takes
        // effect.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JalvatorApp.getInstance(), StringHelper.getString(R.string.debug_scheduled_campaign_fragment_override_theme_message, campaign.getTitle()), Toast.LENGTH_SHORT).show();

                // Stress is read when the task runs, not at click time. A stress change made
                // during the six-second wait is therefore used, while time and status stay as they
                // were at the click.
                int stressType = 0;
                if (campaignStressThousandButton != null && campaignStressThousandButton.isChecked()) {
                    stressType = 1000;
                } else if (campaignStressFiveHundredButton != null && campaignStressFiveHundredButton.isChecked()) {
                    stressType = 500;
                } else if (campaignStressTwoHundredButton != null && campaignStressTwoHundredButton.isChecked()) {
                    stressType = 200;
                } else if (campaignStressOneHundredButton != null && campaignStressOneHundredButton.isChecked()) {
                    stressType = 100;
                }
                // The override is stored before the sync event is posted, so the sync is triggered
                // only after the new values are saved.
                ScheduledCampaignHelper.setDebugOverride(true, startTime, finalTimeType, finalStatusType, stressType);
                RxEventBus.post(new ScheduledCampaignJobIntentService.StartScheduledCampaignSyncEvent());
                // The view may have been cleared during the delay, hence the null check.
                if (resetButton != null) {
                    resetButton.setVisibility(View.VISIBLE);
                }
            }
        }, DELAY_CALLBACK_MS);
    }

    @Override
    public void onStop() {
        // Clearing ends event delivery until the next `onStart` and leaves the composite reusable.
        if (subscriptions != null) {
            subscriptions.clear();
        }

        super.onStop();
    }
}
