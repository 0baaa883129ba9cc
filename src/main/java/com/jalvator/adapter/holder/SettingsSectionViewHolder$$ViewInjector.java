package com.jalvator.adapter.holder;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalvator.R;

public class SettingsSectionViewHolder$$ViewInjector
{
    /**
     * Requires section_title_container in the source. The container it finds is held only in a
     * local variable.
     */
    public static void inject(ButterKnife.Finder finder, final SettingsSectionViewHolder target, Object source)
    {
        LinearLayout sectionTitleContainer = (LinearLayout) finder.findRequiredView(source, R.id.section_title_container, "field 'sectionTitleContainer'");
        throw null;
    }

    public static void reset(SettingsSectionViewHolder target)
    {
        throw null;
    }
}
