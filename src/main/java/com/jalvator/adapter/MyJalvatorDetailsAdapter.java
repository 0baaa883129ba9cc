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

/**
 * Base for the payment, rewards and tracking detail lists. Subclasses pass only a context and
 * override item binding, the section value flag and the title.
 */
public abstract class MyJalvatorDetailsAdapter
  extends SectionArrayAdapter<MyJalvatorDetailsSection, MyJalvatorDetailRowModel, MyJalvatorDetailsSectionViewHolder, MyJalvatorDetailsItemViewHolder>
{
  public List items;
  
  public MyJalvatorDetailsAdapter(Context paramContext)
  {
    super(paramContext, 2131558568, 2131558567);
  }
  
  /**
   * Creates the list even when the argument is null, but only notifies for a non-null argument. An
   * empty list still triggers a notify.
   */
  public void addItems(List paramList)
  {
    if (this.items == null) {
      this.items = new ArrayList();
    }
    if (paramList != null)
    {
      this.items.addAll(paramList);
      notifyDataSetChanged();
    }
  }
  
  @Override
  public void bindSectionViewHolder(int paramInt, MyJalvatorDetailsSectionViewHolder paramMyJalvatorDetailsSectionViewHolder, ViewGroup paramViewGroup, MyJalvatorDetailsSection paramMyJalvatorDetailsSection)
  {
    // A null section leaves the holder exactly as it was.
    if (paramMyJalvatorDetailsSection != null)
    {
      paramMyJalvatorDetailsSectionViewHolder.sectionTitleTextView.setText(paramMyJalvatorDetailsSection.getName());
      if (shouldShowSectionValue())
      {
        paramMyJalvatorDetailsSectionViewHolder.sectionValueTextView.setVisibility(0);
        String str = StringHelper.formatCurrency(paramMyJalvatorDetailsSection.getAmount(), paramMyJalvatorDetailsSection.getCurrencyCode());
        paramMyJalvatorDetailsSectionViewHolder.sectionValueTextView.setText(str);
      }
      else
      {
        paramMyJalvatorDetailsSectionViewHolder.sectionValueTextView.setVisibility(8);
      }
    }
  }
  
  @Override
  public MyJalvatorDetailsItemViewHolder createItemViewHolder(int paramInt, View paramView, MyJalvatorDetailRowModel paramMyJalvatorDetailRowModel)
  {
    return new MyJalvatorDetailsItemViewHolder(paramView);
  }
  
  @Override
  public MyJalvatorDetailsSectionViewHolder createSectionViewHolder(View paramView, MyJalvatorDetailsSection paramMyJalvatorDetailsSection)
  {
    return new MyJalvatorDetailsSectionViewHolder(paramView);
  }
  
  /**
   * Subclasses return false to hide the section amount entirely.
   */
  public boolean shouldShowSectionValue()
  {
    return true;
  }
  
  /**
   * Always throws, so callers must never rely on looking up a section from an item.
   */
  @Override
  public MyJalvatorDetailsSection getSectionFromItem(MyJalvatorDetailRowModel paramMyJalvatorDetailRowModel)
  {
    throw new IllegalStateException("As we set a map, getSectionsFromItem should not be call");
  }
  
  public int getTitleRes()
  {
    return 2131953791;
  }
  
  /**
   * True for every position except the last in the section. With a section size of 3, positions 0
   * and 1 give true and 2 gives false. An empty section always gives false.
   */
  public boolean hasNextItemInSection(int paramInt1, int paramInt2)
  {
    return paramInt2 < getSectionSize(paramInt1) - 1;
  }
  
  /**
   * Stores the given list itself, not a copy, and a null argument becomes an empty list. Unlike
   * addItems, this does not notify.
   */
  public void setItems(List paramList)
  {
    if (paramList != null) {
      this.items = paramList;
    } else {
      this.items = new ArrayList();
    }
  }
}
