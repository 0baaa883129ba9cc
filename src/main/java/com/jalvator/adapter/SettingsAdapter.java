/*
 * Fills a sectioned settings list in which each section header is a string title and each row is a
 * SettingsItem drawn as a PreferenceSwitch built in code. Binding a row sets its text, subtitle,
 * icon, height and divider. Toggling a row posts a SettingsItemClickedEvent with the item and its
 * new state on RxEventBus, so screens react through the bus without holding the adapter. A section
 * header hides its title area when the title is empty.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import com.jalvator.JalvatorApp;
import com.jalvator.adapter.holder.SettingsItemViewHolder;
import com.jalvator.adapter.holder.SettingsSectionViewHolder;
import com.jalvator.enums.SettingsItem;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.TenantHelper;
import com.jalvator.widget.PreferenceSwitch;
import com.twotoasters.sectioncursoradapter.adapter.SectionArrayAdapter;

import jp.co.valvilio.rebates.R;

public class SettingsAdapter extends SectionArrayAdapter<String, SettingsItem, SettingsSectionViewHolder, SettingsItemViewHolder> {

    /**
     * Bus payload for a row toggle: item is the SettingsItem captured when the row was bound, and
     * checked is the state the switch moved to.
     */
    public static class SettingsItemClickedEvent {
        public final SettingsItem item;
        public boolean checked;

        public SettingsItemClickedEvent(SettingsItem item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }

        public SettingsItem getItem() {
            return item;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public SettingsAdapter(Context context) {
        // Passes 0 for the item layout because item rows are created in code by newItemView, so
        // only section headers are inflated from a layout.
        super(context, R.layout.item_jalvator_section, 0);
    }

    @Override
    public void bindItemViewHolder(int section, int position, SettingsItemViewHolder viewHolder, ViewGroup parent, final SettingsItem item) {
        viewHolder.preferenceSwitch.setText(item.getTitle());
        viewHolder.preferenceSwitch.setSecondaryText(item.getDescription());
        // Clears the previous listener first, so a state change made while a recycled row is
        // rebound cannot post an event for the item that row showed before.
        viewHolder.preferenceSwitch.setOnCheckedChangeListener(null);
        String subtitle = item.getSubtitle();
        // A row with a subtitle shows its switch and wraps its content height. A row without one
        // hides both the switch and the subtitle.
        if (!TextUtils.isEmpty(subtitle)) {
            viewHolder.preferenceSwitch.setSwitchButtonVisibility(View.VISIBLE);
            viewHolder.preferenceSwitch.setSubtitle(subtitle, true);
            viewHolder.preferenceSwitch.setSubtitleTextViewVisibility(View.VISIBLE);
            viewHolder.preferenceSwitch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            viewHolder.preferenceSwitch.setSwitchButtonVisibility(View.GONE);
            viewHolder.preferenceSwitch.setSubtitleTextViewVisibility(View.GONE);
            // Only rows without a subtitle get this fixed height, taken from
            // my_jalvator_item_height_without_subtitle.
            viewHolder.preferenceSwitch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) parent.getResources().getDimension(R.dimen.my_jalvator_item_height_without_subtitle)));
        }
        int textColor = item.getTextColor();
        // Applies only a positive color value, so zero or a negative value leaves the view's text
        // color as it was.
        if (textColor > 0) {
            viewHolder.preferenceSwitch.setTextColor(textColor);
        }
        viewHolder.preferenceSwitch.setDrawables(0, 0, item.getIconResId(), 0);
        viewHolder.preferenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RxEventBus.post(new SettingsItemClickedEvent(item, isChecked));
            }
        });
        // Only the last row of a section shows its divider.
        viewHolder.preferenceSwitch.setDividerVisibility(isLastInSection(section, position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public SettingsSectionViewHolder createSectionViewHolder(View view, String section) {
        return new SettingsSectionViewHolder(view);
    }

    @Override
    public SettingsItemViewHolder createItemViewHolder(int section, View view, SettingsItem item) {
        return new SettingsItemViewHolder(view);
    }

    @Override
    public void bindSectionViewHolder(int section, SettingsSectionViewHolder viewHolder, ViewGroup parent, String title) {
        if (TextUtils.isEmpty(title)) {
            viewHolder.sectionTitleContainer.setVisibility(View.GONE);
        } else {
            viewHolder.sectionTitleContainer.setVisibility(View.VISIBLE);
            viewHolder.sectionTitleTextView.setText(title);
        }
        TenantHelper.setPrimaryTextColor(viewHolder.sectionTitleTextView);
    }

    /**
     * True when rank is at or past the section's last index, for example size 3 and rank 2. An
     * empty section gives a limit of -1, so every rank counts as last.
     */
    public final boolean isLastInSection(int sectionId, int rank) {
        return (rank >= getSectionSize(sectionId) - 1);
    }

    @Override
    public String getSectionFromItem(SettingsItem item) {
        // Throws every time, so items must arrive already grouped into sections rather than be
        // grouped by this adapter.
        throw new IllegalStateException("As we set a map, getSectionsFromItem should not be call");
    }

    @Override
    public View newItemView(int section, ViewGroup parent, SettingsItem item) {
        PreferenceSwitch preferenceSwitch = new PreferenceSwitch(parent.getContext());
        preferenceSwitch.setElevation(JalvatorApp.getInstance().getResources().getDimension(R.dimen.elevation_switch));
        // Stores the holder created here as the view's tag, so each PreferenceSwitch is paired
        // with its own holder.
        preferenceSwitch.setTag(createItemViewHolder(section, preferenceSwitch, item));
        return preferenceSwitch;
    }
}
