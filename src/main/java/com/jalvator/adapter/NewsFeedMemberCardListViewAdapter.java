/*
 * Shows the stores of a news feed member card as a two-column grid and makes each store tappable.
 * bindItemView first lets the base class bind the row, then sets the cash-back text and registers
 * a one-shot layout listener that resizes the parent to hold every row. Store taps track the
 * campaign, record eeid as the screen name and post a StoreLayoutClickedEvent.
 */
package com.jalvator.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.adapter.holder.MultiColumnListViewHolder;
import com.jalvator.adapter.holder.StoreGridViewHolder;
import com.jalvator.data.StoreModel;
import com.jalvator.event.StoreLayoutClickedEvent;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.ViewTreeHelper;

public class NewsFeedMemberCardListViewAdapter extends PrimaryCampaignAdapter
{
    public String abCampaignId;
    public String abCampaignName;
    public String eeid;

    public NewsFeedMemberCardListViewAdapter(String abCampaignId, String abCampaignName, String eeid)
    {
        super(2131427430);

        // The campaign id, name and eeid are kept for the tap listeners this adapter creates.
        this.abCampaignId = abCampaignId;
        this.abCampaignName = abCampaignName;
        this.eeid = eeid;
        // Grid mode is switched on after the base constructor runs.
        gridMode = true;
    }

    @Override
    public void bindItemView(final ViewGroup parentViewGroup, final int position, MultiColumnListViewHolder holder)
    {
        super.bindItemView(parentViewGroup, position, holder);
        StoreGridViewHolder storeGridViewHolder = (StoreGridViewHolder) holder;
        // A non-clickable logo does not consume taps, so they reach the store layout's listener.
        storeGridViewHolder.storeLogoImageView.setClickable(false);
        StoreModel storeModel = getItem(position);
        CharSequence title = buildCashBackText(storeModel, false);
        storeGridViewHolder.cashBackTextView.setText(title);

        final ViewGroup.LayoutParams layoutParams = parentViewGroup.getLayoutParams();

        if (storeGridViewHolder.storeLayout != null)
        {
            final View storeLayout = storeGridViewHolder.storeLayout;
            final ViewTreeObserver observer = storeLayout.getViewTreeObserver();
            // The listener is added only when the observer is alive and there are items; it runs
            // on a later layout pass, once the row height is measured.
            if (observer != null && observer.isAlive() && !ArrayHelper.isCollectionEmpty(items))
            {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // Size the parent to fit all rows of the two-column grid
                        ViewTreeHelper.removeGlobalLayoutListener(this, observer);
                        Resources resources = JalvatorApp.getInstance().getResources();
                        // For example, 6 stores with a 200 px row height and 16 px spacing give 3
                        // × 216 = 648 px.
                        layoutParams.height = (items.size() / 2) * (storeLayout.getHeight() + resources.getDimensionPixelSize(2131166469));
                        parentViewGroup.setLayoutParams(layoutParams);
                        parentViewGroup.requestLayout();
                    }
                });
            }
        }
    }

    @Override
    public boolean shouldPadFirstRow()
    {
        return true;
    }

    @Override
    public View.OnClickListener createLayoutClickListener(final StoreModel storeModel)
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the same tracking and eeid handling as NewsFeedAdapter before opening the
                // store.
                TrackingHelper.trackTapNewsfeed(abCampaignId, abCampaignName);

                if (!TextUtils.isEmpty(eeid))
                {
                    JalvatorAppVars.getInstance().setScreenName(eeid);
                }
                RxEventBus.post(new StoreLayoutClickedEvent(storeModel));
            }
        };
    }
}
