package com.jalvator.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

/**
 * Section header holder of the settings list; its views are bound by its ViewInjector.
 */
public class SettingsSectionViewHolder extends ViewHolder {
    public LinearLayout sectionTitleContainer;
    public TextView sectionTitleTextView;

    public SettingsSectionViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

}
