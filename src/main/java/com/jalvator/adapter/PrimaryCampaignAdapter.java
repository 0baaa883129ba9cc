/*
 * Store list adapter for a primary campaign that switches between StoreListAdapter's list rows and
 * its own grid cells through the public gridMode field. In grid mode, createItemView inflates the
 * grid layout with a StoreGridViewHolder tag, getViewHolderClass reports that class, and
 * bindItemView casts to it, so gridMode must not change between creating and binding a view.
 * Previous cash back is shown only in list mode.
 */
package com.jalvator.adapter;

import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.JalvatorApp;
import com.jalvator.adapter.holder.MultiColumnListViewHolder;
import com.jalvator.adapter.holder.StoreGridViewHolder;
import com.jalvator.api.TenantManager;
import com.jalvator.data.StoreModel;
import com.jalvator.event.PrimaryCampaignRAFShareLinkClickedEvent;
import com.jalvator.util.CashBackFormatter;
import com.jalvator.util.ImageHelper;
import com.jalvator.util.RxEventBus;
import com.twotoasters.servos.util.Truss;

public class PrimaryCampaignAdapter extends StoreListAdapter {

    /**
     * Every override reads this on each call, so set it before any item views are created.
     */
    public boolean gridMode;

    public PrimaryCampaignAdapter(int trackingType) {
        super(trackingType);
    }

    @Override
    public void bindItemView(final ViewGroup viewGroup, final int position, MultiColumnListViewHolder holder) {
        if (gridMode) {
            StoreGridViewHolder gridHolder = (StoreGridViewHolder)holder;
            final StoreModel storeModel = getItem(position);
            ImageHelper.loadImageUrl(gridHolder.storeLogoImageView, storeModel.getBestImageUrl());

            // Bind cash back text
            gridHolder.cashBackTextView.setText(buildCashBackText(storeModel, showPreviousCashBack()));
            // Logo taps post PrimaryCampaignStoreLogoClickedEvent with the store bound to this
            // cell.
            gridHolder.storeLogoImageView.setOnClickListener(createLogoClickListener(storeModel));

            gridHolder.storeLayout.setOnClickListener(createLayoutClickListener(storeModel));
        } else {
            super.bindItemView(viewGroup, position, holder);
        }
    }

    @Override
    public Class<? extends MultiColumnListViewHolder> getViewHolderClass() {
        if (gridMode) {
            return StoreGridViewHolder.class;
        } else {
            return super.getViewHolderClass();
        }
    }

    @Override
    public View createItemView(final ViewGroup viewGroup, final int position) {
        if (gridMode) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558627, viewGroup,
                    false);
            view.setTag(new StoreGridViewHolder(view));
            return view;
        } else {
            return super.createItemView(viewGroup, position);
        }
    }

    @Override
    public boolean showPreviousCashBack() {
        return !gridMode;
    }

    @Override
    public void onShareClicked(StoreModel store) {
        RxEventBus.post(new PrimaryCampaignRAFShareLinkClickedEvent(store));
    }

    /**
     * Without available cash back, the current reward text is formatted and its first space
     * becomes a line break, so "5% Cash Back" renders as "5%" over "Cash Back"; null or empty text
     * is returned as is. Otherwise the current reward is colored with the tenant's secondary
     * color, and a struck-through base rate may follow on a new line.
     */
    public CharSequence buildCashBackText(StoreModel storeModel, boolean showPreviousCashBack) {
        if (!storeModel.isCashBackAvailable()) {
            String text = storeModel.formatCashBack(CashBackFormatter.CashBackTextType.CURRENT,
                    CashBackFormatter.CashBackFormatterStyle.STANDARD, true);
            if (!TextUtils.isEmpty(text)) {
                text = text.replaceFirst(" ", "\n");
            }
            return text;
        } else {
            boolean isCashBackActive = storeModel.isCashBackActive();

            // popSpan closes the secondary color span, so the previous rate appended below gets
            // only its own color and strikethrough.
            Truss truss = new Truss().pushSpan(new ForegroundColorSpan(TenantManager.getInstance().getSecondaryColor()))
                    .append(storeModel.buildCashBackText(true, true, isCashBackActive, storeModel.rewardRangeHigh <= 0.0F))
                    .popSpan();

            // Grid cells pass false here through showPreviousCashBack, so they show only the
            // current rate; the old rate also requires active cash back.
            if (showPreviousCashBack && storeModel.isCashBackActive()) {
                truss.pushSpan(new ForegroundColorSpan(JalvatorApp.getInstance().getResources().getColor(2131099863)))
                        .pushSpan(new StrikethroughSpan())
                        .append('\n')
                        .append(storeModel.formatCashBack(CashBackFormatter.CashBackTextType.BASE, CashBackFormatter.CashBackFormatterStyle.ONWEBSITE, false));
            }
            return truss.build();
        }
    }

    public View.OnClickListener createLayoutClickListener(final StoreModel storeModel) {
        throw null;
    }

    /**
     * The store is captured when the listener is created, so each bind makes a listener for the
     * cell's current store.
     */
    public final View.OnClickListener createLogoClickListener(final StoreModel store) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxEventBus.post(new PrimaryCampaignStoreLogoClickedEvent(store));
            }
        };
    }

    /**
     * Posted on RxEventBus when a grid logo is tapped; carries the tapped store.
     */
    public static class PrimaryCampaignStoreLogoClickedEvent {
        public final StoreModel store;

        public PrimaryCampaignStoreLogoClickedEvent(StoreModel store) {
            this.store = store;
        }
    }
}
