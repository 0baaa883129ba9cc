/*
 * Binds and clears the two header views of SettingsSectionViewHolder. The title is looked up under
 * storename_textview, the same id the details section header uses for its title.
 */
package com.jalvator.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;

public class SettingsSectionViewHolder$$ViewInjector
{
    /**
     * Requires section_title_container and the title text view in the source.
     */
    public static void inject(ButterKnife.Finder finder, final SettingsSectionViewHolder target, Object source)
    {
        target.sectionTitleContainer = (LinearLayout) finder.findRequiredView(source, R.id.section_title_container, "field 'sectionTitleContainer'");
        target.sectionTitleTextView = (TextView) finder.findRequiredView(source, R.id.storename_textview, "field 'sectionTitleTextView'");
    }

    /**
     * Nulls both fields so the holder stops referencing the header views.
     */
    public static void reset(SettingsSectionViewHolder target)
    {
        target.sectionTitleContainer = null;
        target.sectionTitleTextView = null;
    }
}
