/*
 * Shows a list of ScheduledCampaignModel rows, each with a title, a name, and start and end dates,
 * and turns a tap on a row into a ScheduledCampaignClickedEvent posted on RxEventBus. getView
 * reuses recycled rows through the holder stored in each row view's tag. The holder binds its
 * fields by injection when it is built.
 */
package com.jalvator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.feature.campaign.ScheduledCampaignModel;
import com.jalvator.util.DateFormatter;
import com.jalvator.util.RxEventBus;
import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

import java.util.List;

/**
 * Model Adapter for {@link com.jalvator.feature.campaign.ScheduledCampaignModel}
 *
 */
public class DebugViewCampaignAdapter extends BaseListAdapter {

    public DebugViewCampaignAdapter(List<ScheduledCampaignModel> lstCampaigns)
    {
        super(lstCampaigns);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DebugViewCampaignViewHolder viewHolder;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored as the tag; a recycled row already carries its holder.
        if(null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131558563, parent, false);
            viewHolder = new DebugViewCampaignViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DebugViewCampaignViewHolder)convertView.getTag();
        }

        final ScheduledCampaignModel campaign = (ScheduledCampaignModel) getItem(position);
        viewHolder.titleTextView.setText(campaign.getTitle());
        viewHolder.nameTextView.setText(campaign.getCampaignName());
        long startDate = campaign.getStartDateSec();
        long endDate = campaign.getEndDateSec();
        // Dates are stored in seconds but formatted from milliseconds, so 1500000000 becomes
        // 1500000000000; a zero or negative value shows a dash.
        viewHolder.teTextView.setText(startDate > 0 ? DateFormatter.formatDate(startDate * 1000, "MM/dd/yyyy h:mm a") : "-");
        viewHolder.endDateTextView.setText(endDate > 0 ? DateFormatter.formatDate(endDate * 1000, "MM/dd/yyyy h:mm a") : "-");
        // The listener is replaced on every bind, so a recycled row posts the campaign it shows
        // now and not one it showed before.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RxEventBus.post(new ScheduledCampaignClickedEvent(campaign));

            }
        });

        return convertView;
    }

    /**
     * ViewHolder class for Debug View Campaigns
     * 
     */
    public static class DebugViewCampaignViewHolder extends ViewHolder
    {

        public View view;
        public TextView titleTextView;
        public TextView nameTextView;
        public TextView teTextView;
        public TextView endDateTextView;

        public DebugViewCampaignViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }

    }

    /**
     * Posted on RxEventBus when a row is tapped, and holds that row's campaign.
     */
    public static class ScheduledCampaignClickedEvent {

        public final ScheduledCampaignModel campaign;

        public ScheduledCampaignClickedEvent(ScheduledCampaignModel camp) {
            campaign = camp;
        }

        public ScheduledCampaignModel getCampaign() {
            return campaign;
        }
    }
}
