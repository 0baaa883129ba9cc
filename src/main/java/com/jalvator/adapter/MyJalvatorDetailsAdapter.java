/*
 * Base for sectioned detail lists built on SectionArrayAdapter. Each section header shows the
 * section name and, unless a subclass turns shouldShowSectionValue off, the section amount
 * formatted in its currency code. The base creates both holder types from their views and leaves
 * item binding to subclasses, which use hasNextItemInSection to find a section's last row. It also
 * keeps a separate items list that addItems appends to and setItems replaces.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.adapter.holder.MyJalvatorDetailsItemViewHolder;
import com.jalvator.adapter.holder.MyJalvatorDetailsSectionViewHolder;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.util.StringHelper;
import com.twotoasters.sectioncursoradapter.adapter.SectionArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyJalvatorDetailsAdapter
  extends SectionArrayAdapter<MyJalvatorDetailsSection, MyJalvatorDetailRowModel, MyJalvatorDetailsSectionViewHolder, MyJalvatorDetailsItemViewHolder>
{
  /**
   * Separate from the section data held by the superclass, and null until addItems or setItems
   * first runs.
   */
  public List items;
  
  public MyJalvatorDetailsAdapter(Context context)
  {
    super(context, 2131558568, 2131558567);
  }
  
  /**
   * Creates the list lazily, then appends. A null argument leaves existing items untouched and
   * skips the refresh.
   */
  public void addItems(List items)
  {
    if (this.items == null) {
      this.items = new ArrayList();
    }
    if (items != null)
    {
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }
  
  @Override
  public void bindSectionViewHolder(int section, MyJalvatorDetailsSectionViewHolder holder, ViewGroup parent, MyJalvatorDetailsSection sectionData)
  {
    if (sectionData != null)
    {
      holder.sectionTitleTextView.setText(sectionData.getName());
      if (shouldShowSectionValue())
      {
        holder.sectionValueTextView.setVisibility(View.VISIBLE);
        String amount = StringHelper.formatCurrency(sectionData.getAmount(), sectionData.getCurrencyCode());
        holder.sectionValueTextView.setText(amount);
      }
      else
      {
        holder.sectionValueTextView.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public MyJalvatorDetailsItemViewHolder createItemViewHolder(int section, View view, MyJalvatorDetailRowModel item)
  {
    return new MyJalvatorDetailsItemViewHolder(view);
  }
  
  @Override
  public MyJalvatorDetailsSectionViewHolder createSectionViewHolder(View view, MyJalvatorDetailsSection section)
  {
    return new MyJalvatorDetailsSectionViewHolder(view);
  }
  
  public boolean shouldShowSectionValue()
  {
    return true;
  }
  
  @Override
  public MyJalvatorDetailsSection getSectionFromItem(MyJalvatorDetailRowModel item)
  {
    // Always throws, so any path that asks this adapter for an item's section fails instead of
    // getting one.
    throw new IllegalStateException("As we set a map, getSectionsFromItem should not be call");
  }
  
  public int getTitleRes()
  {
    return 2131953791;
  }
  
  /**
   * True for every row but the section's last. With a section of 3 rows, positions 0 and 1 give
   * true and position 2 gives false.
   */
  public boolean hasNextItemInSection(int section, int position)
  {
    return position < getSectionSize(section) - 1;
  }
  
  /**
   * Stores the given list itself, not a copy, and turns null into a new empty list.
   */
  public void setItems(List items)
  {
    if (items != null) {
      this.items = items;
    } else {
      this.items = new ArrayList();
    }
  }
}
