/*
 * Shows a sectioned list on SectionArrayAdapter, whose section and item rows use the two layouts
 * passed to it. Items arrive already grouped under String titles, so no section is ever derived
 * from an item. Section rows show only their title; item rows show a title, an icon when its
 * resource id is positive, and a currency amount only once one is set.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.adapter.holder.MyJalvatorDetailsItemViewHolder;
import com.jalvator.adapter.holder.MyJalvatorDetailsSectionViewHolder;
import com.jalvator.util.StringHelper;
import com.twotoasters.sectioncursoradapter.adapter.SectionArrayAdapter;

import jp.co.valvilio.rebates.R;

/**
 * Lists the My Jalvator items grouped under String section titles, set as a map of arrays.
 */
public class MyJalvatorAdapter extends SectionArrayAdapter<String, MyJalvatorAdapter.ItemObject, MyJalvatorDetailsSectionViewHolder, MyJalvatorDetailsItemViewHolder> {

    /**
     * One row: a title, an optional icon and an optional amount (none until setAmount is called).
     */
    public static class ItemObject {
        public final String title;
        public final int iconResId;
        /**
         * Boxed so that null can mean no amount, which hides the amount view.
         */
        public Float amount;

        public ItemObject(String title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }

        public String getTitle() {
            return title;
        }

        public int getIconResId() {
            return iconResId;
        }

        public Float getAmount() {
            return amount;
        }

        /**
         * Takes a primitive, so an amount once set cannot be cleared back to null here.
         */
        public void setAmount(float amount) {
            this.amount = amount;
        }
    }

    public MyJalvatorAdapter(Context context) {
        super(context, R.layout.list_item_my_jalvator_details_section, R.layout.list_item_my_jalvator_details);
    }

    @Override
    public String getSectionFromItem(ItemObject item) {
        // Any call fails, so items must be handed over grouped in a map, never as a flat list to
        // be grouped.
        throw new IllegalStateException("Sections are set as a map");
    }

    @Override
    public MyJalvatorDetailsSectionViewHolder createSectionViewHolder(View view, String section) {
        return new MyJalvatorDetailsSectionViewHolder(view);
    }

    @Override
    public MyJalvatorDetailsItemViewHolder createItemViewHolder(int section, View view, ItemObject item) {
        return new MyJalvatorDetailsItemViewHolder(view);
    }

    @Override
    public void bindSectionViewHolder(int section, MyJalvatorDetailsSectionViewHolder holder, ViewGroup parent, String title) {
        holder.sectionTitleTextView.setText(title);
        // This list shows no value beside a section title.
        holder.sectionValueTextView.setVisibility(View.GONE);
    }

    @Override
    public void bindItemViewHolder(int section, int position, MyJalvatorDetailsItemViewHolder holder, ViewGroup parent, ItemObject item) {
        holder.titleTextView.setText(item.getTitle());
        // Rows are recycled, so both branches set visibility; a reused row would otherwise keep
        // the previous item's icon or amount.
        if (item.getIconResId() > 0) {
            holder.iconImageView.setVisibility(View.VISIBLE);
            holder.iconImageView.setImageResource(item.getIconResId());
        } else {
            holder.iconImageView.setVisibility(View.GONE);
        }
        if (item.getAmount() != null) {
            holder.amountTextView.setVisibility(View.VISIBLE);
            // The null check above keeps the unboxing of the amount from throwing.
            holder.amountTextView.setText(StringHelper.formatCurrency(item.getAmount(), null));
        } else {
            holder.amountTextView.setVisibility(View.GONE);
        }
    }
}
