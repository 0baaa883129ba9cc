/*
 * Binds the title and value text views of MyJalvatorDetailsSectionViewHolder and requires both in
 * the source; reset clears them. The title comes from the storename_textview id and the value from
 * a raw resource id.
 */
package com.jalvator.adapter.holder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;

public class MyJalvatorDetailsSectionViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyJalvatorDetailsSectionViewHolder target, Object source)
    {
        target.sectionTitleTextView = (TextView) finder.findRequiredView(source, R.id.storename_textview, "field 'sectionTitleTextView'");
        target.sectionValueTextView = (TextView) finder.findRequiredView(source, 2131362917, "field 'sectionValueTextView'");
    }

    public static void reset(MyJalvatorDetailsSectionViewHolder target)
    {
        target.sectionTitleTextView = null;
        target.sectionValueTextView = null;
    }
}
