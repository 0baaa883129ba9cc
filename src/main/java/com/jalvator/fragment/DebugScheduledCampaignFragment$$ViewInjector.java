/*
 * Binds the debug campaign fragment's view fields to the views in its inflated layout and routes
 * the reset button's clicks to the fragment. `inject` must run after the layout exists, as
 * `setupViews` does right after inflating, and it fills every field that `reset` later sets back
 * to null.
 */
package com.jalvator.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvator.R;

public class DebugScheduledCampaignFragment$$ViewInjector
{
    /**
     * Each lookup goes through `findRequiredView` with `source` as the root view, and the quoted
     * text names the field, and for the reset button also the method, so a missing id fails with a
     * message that points at the binding.
     */
    public static void inject(butterknife.ButterKnife.Finder finder,
            final DebugScheduledCampaignFragment target, Object source)
    {
        target.currentTimeTextView = (TextView) finder.findRequiredView(source,
                R.id.current_time_text_view,
                "field 'currentTimeTextView'");
        target.campaignListView = (ListView) finder.findRequiredView(source,
                R.id.campaign_list_view,
                "field 'campaignListView'");
        // The reset button is held in a local so the same view can be cast into the field and also
        // given the click listener.
        View view;
        view = finder.findRequiredView(source,
                R.id.reset_button,
                "field 'resetButton' and method 'onResetButtonClicked'");
        target.resetButton = (Button) view;
        // The listener calls `onResetButtonClicked` on the captured target, which is why `target`
        // is declared final; nothing here removes the listener.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.onResetButtonClicked();
            }
        });
        // Each radio group is bound beside its buttons because `onResetButtonClicked` selects the
        // defaults through the groups by id, while `setupViews` and `scheduleCampaign` set and
        // read the individual buttons.
        target.campaignTimeRadioGroup = (RadioGroup) finder.findRequiredView(source,
                R.id.campaign_time_radio_group,
                "field 'campaignTimeRadioGroup'");
        target.campaignTimeEightHoursButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_time_eight_hours_button,
                "field 'campaignTimeEightHoursButton'");
        target.campaignTimeThreeHoursButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_time_three_hours_button,
                "field 'campaignTimeThreeHoursButton'");
        target.campaignTimeDefaultButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_time_default_button,
                "field 'campaignTimeDefaultButton'");
        target.campaignStatusRadioGroup = (RadioGroup) finder.findRequiredView(source,
                R.id.campaign_status_radio_group,
                "field 'campaignStatusRadioGroup'");
        target.campaignStatusBeforeStartButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_status_before_start_button,
                "field 'campaignStatusBeforeStartButton'");
        target.campaignStatusBeforeEndButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_status_before_end_button,
                "field 'campaignStatusBeforeEndButton'");
        target.campaignStressRadioGroup = (RadioGroup) finder.findRequiredView(source,
                R.id.campaign_stress_radio_group,
                "field 'campaignStressRadioGroup'");
        target.campaignStressThousandButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_stress_thousand_button,
                "field 'campaignStressThousandButton'");
        target.campaignStressFiveHundredButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_stress_five_hundred_button,
                "field 'campaignStressFiveHundredButton'");
        target.campaignStressTwoHundredButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_stress_two_hundred_button,
                "field 'campaignStressTwoHundredButton'");
        target.campaignStressOneHundredButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_stress_one_hundred_button,
                "field 'campaignStressOneHundredButton'");
        target.campaignStressDefaultButton = (RadioButton) finder.findRequiredView(source,
                R.id.campaign_stress_default_button,
                "field 'campaignStressDefaultButton'");
    }

    /**
     * Nulls each field that `inject` assigns, in the same order. The fragment's delayed schedule
     * task checks the stress buttons and the reset button for null, so after this call it keeps a
     * stress of 0 and skips showing the reset button.
     */
    public static void reset(DebugScheduledCampaignFragment target)
    {
        target.currentTimeTextView = null;
        target.campaignListView = null;
        target.resetButton = null;
        target.campaignTimeRadioGroup = null;
        target.campaignTimeEightHoursButton = null;
        target.campaignTimeThreeHoursButton = null;
        target.campaignTimeDefaultButton = null;
        target.campaignStatusRadioGroup = null;
        target.campaignStatusBeforeStartButton = null;
        target.campaignStatusBeforeEndButton = null;
        target.campaignStressRadioGroup = null;
        target.campaignStressThousandButton = null;
        target.campaignStressFiveHundredButton = null;
        target.campaignStressTwoHundredButton = null;
        target.campaignStressOneHundredButton = null;
        target.campaignStressDefaultButton = null;
    }
}
