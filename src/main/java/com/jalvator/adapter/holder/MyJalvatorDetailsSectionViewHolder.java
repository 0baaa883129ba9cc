/*
 * Section header holder whose two text fields ButterKnife.inject fills through its ViewInjector,
 * which throws if either view is missing from the item view.
 */
package com.jalvator.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

public class MyJalvatorDetailsSectionViewHolder extends ViewHolder
{
    public TextView sectionTitleTextView;
    public TextView sectionValueTextView;

    public MyJalvatorDetailsSectionViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }


}
