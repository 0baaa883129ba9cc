package com.jalvator.adapter.holder;

import android.view.View;

import com.jalvator.widget.PreferenceSwitch;
import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

/**
 * Item holder of the settings list. The row view is the PreferenceSwitch itself.
 */
public class SettingsItemViewHolder extends ViewHolder {
    public PreferenceSwitch preferenceSwitch;

    public SettingsItemViewHolder(View view) {
        super(view);
        preferenceSwitch = (PreferenceSwitch) view;
    }
}
