/*
 * Renders a list of Tier items as rows that show the tier name and a cash back line, with
 * alternating row backgrounds. getView inflates a row only when no recycled view is passed in. It
 * then builds a TierViewHolder and stores it as the view's tag, and later calls reuse that holder.
 * Two flags set at construction shape each row: compactTiers changes the row layout when the
 * holder is built, and formatRewardText rewrites the cash back text by reward display type.
 */
package com.jalvator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.jalvator.JalvatorApp;
import com.jalvator.api.model.Tier;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;

import java.util.List;

public class TierAdapter extends BaseListAdapter
{
    /**
     * Read only in the TierViewHolder constructor, so changing it after rows exist affects only
     * newly inflated rows.
     */
    public boolean compactTiers = false;
    public boolean formatRewardText = false;

    public TierAdapter(List items) {
        super(items);
    }

    public TierAdapter(List items, boolean compactTiers) {
        super(items);
        this.compactTiers = compactTiers;
    }

    public TierAdapter(List items, boolean compactTiers, boolean formatRewardText) {
        super(items);
        this.compactTiers = compactTiers;
        this.formatRewardText = formatRewardText;
    }

    public int getEvenRowColor()
    {
        return 2131100641;
    }

    public int getOddRowColor()
    {
        return 2131099886;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TierViewHolder holder;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131558625, parent, false);

            holder = new TierViewHolder(convertView, compactTiers);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TierViewHolder) convertView.getTag();
        }

        Tier tier = (Tier) getItem(position);

        holder.tierNameTextView.setText(tier.getName());

        // Only a positive total reward shows the tier's cash back text. A zero or negative amount
        // shows a fixed resource string in a fixed color instead.
        if(tier.getTotalReward().getAmount() > 0 )
        {
            if ( formatRewardText ) {
                // The display type is matched against lowercase constants. Because each constant
                // comes first in equals, a null display simply fails both tests.
                String rewardDisplay = StringHelper.toLowerCaseOrNull(tier.getTotalReward().getDisplay());
                if ( "percentage".equals(rewardDisplay) ) {
                    // replaceAll treats the resource string as a regular expression. A percentage
                    // reward removes every match, and a fixed reward swaps in a second resource
                    // string. Any other display type sets no text in this branch.
                    holder.tierCashbackTextView.setText(tier.getCashBackText().replaceAll(JalvatorApp.getInstance().getResources().getString(2131953023),""));
                } else if ( "fixed".equals(rewardDisplay) ) {
                    holder.tierCashbackTextView.setText(tier.getCashBackText().replaceAll(JalvatorApp.getInstance().getResources().getString(2131953023),JalvatorApp.getInstance().getResources().getString(2131953022)));
                }
            } else {
                holder.tierCashbackTextView.setText(tier.getCashBackText());
            }
            TenantHelper.setSecondaryTextColor(holder.tierCashbackTextView);
        }
        else
        {
            holder.tierCashbackTextView.setText(convertView.getContext().getResources().getString(2131952257));
            holder.tierCashbackTextView.setTextColor(convertView.getContext().getResources().getColor(2131100635));
        }

        // Backgrounds alternate by position: positions 0 and 2 take the even color, and positions
        // 1 and 3 take the odd color.
        holder.tierView.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), ((position % 2) == 1) ? getOddRowColor() : getEvenRowColor()));

        return convertView;
    }

    public static class TierViewHolder
    {
        public View tierView;
        public RelativeLayout tierLayout;
        public TextView tierNameTextView;
        public TextView tierCashbackTextView;

        public TierViewHolder(View view, boolean compactTiers)
        {
            ButterKnife.inject(this, view);
            // Applied once per inflated row, and sets the tier layout's width to wrap its content.
            if ( compactTiers ) {
               tierLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

}
