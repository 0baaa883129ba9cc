/*
 * Shows a sectioned debug menu of strings on SectionArrayAdapter, with one header layout and one
 * item layout. Tapping an item posts a DebugItemClickedEvent on the Otto bus, mapping the section
 * index to a DebugModel.DebugSection and the row position to a DebugPresenter.DebugType by
 * ordinal. Sections are supplied as a map, so deriving a section from an item throws.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.model.DebugModel;
import com.jalvator.presenter.DebugPresenter;
import com.jalvator.util.TenantHelper;
import com.twotoasters.sectioncursoradapter.adapter.SectionArrayAdapter;
import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;
import com.twotoasters.servos.util.otto.BusProvider;

public class DebugAdapter extends SectionArrayAdapter<String, String, DebugAdapter.DebugSectionViewHolder, DebugAdapter.DebugItemViewHolder>{

    public DebugAdapter(Context context) {
        super(context, 2131558565, 2131558562);
    }

    @Override
    public DebugItemViewHolder createItemViewHolder(int section, View view, String item) {
        return new DebugItemViewHolder(view);
    }

    @Override
    public DebugSectionViewHolder createSectionViewHolder(View view, String section) {
        return new DebugSectionViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(int section, int position, final DebugItemViewHolder holder, ViewGroup parent, String text) {
        // The divider shows only under the last item of a section; in a section of 3 items,
        // positions 0 and 1 hide it and position 2 shows it.
        holder.divider.setVisibility(isNotLastInSection(section, position) ? View.GONE : View.VISIBLE);
        holder.text.setText(text);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lookups are by ordinal: section picks the DebugSection and the row position
                // within that section picks the DebugType, so each section's rows must follow
                // DebugType order from 0, and an index past either enum's end throws.
                BusProvider.post(new DebugPresenter.DebugItemClickedEvent(DebugModel.DebugSection.values()[section], DebugPresenter.DebugType.values()[position]));
            }
        });
    }

    /**
     * True for every row except the last in its section.
     */
    private boolean isNotLastInSection(int section, int position) {
        return position < getSectionSize(section) - 1;
    }

    @Override
    public void bindSectionViewHolder(int section, DebugSectionViewHolder holder, ViewGroup parent, String item) {
        holder.debugTitle.setText(item);
        // Section titles take the tenant's primary text color.
        TenantHelper.setPrimaryTextColor(holder.debugTitle);
    }

    /**
     * Throws on any call, since sections come from a map and are never derived from items.
     */
    @Override
    public String getSectionFromItem(String item) {
        throw new IllegalStateException("As we set a map, getSectionsFromItem should not be call");
    }

    public static class DebugItemViewHolder extends ViewHolder{
        public TextView text;
        public View divider;

        public DebugItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public static class DebugSectionViewHolder extends ViewHolder{
        public TextView debugTitle;

        public DebugSectionViewHolder(View itemView) {
            super(itemView);
            itemView.setEnabled(false);
            ButterKnife.inject(this, itemView);
        }
    }
}
