/*
 * Binds a CategoryViewHolder's two fields to views found by id in the source and nulls them on
 * reset. Both lookups use findRequiredView, so a layout lacking either view fails during inject
 * instead of leaving a null field.
 */
package com.jalvator.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvator.widget.BadgedStoreNameWidget;

// Injector for CategoryAdapter$CategoryViewHolder.class at runtime
public class CategoryAdapter$CategoryViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryAdapter.CategoryViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362021, "field 'categoryNameTextView'");
    target.categoryNameTextView = (BadgedStoreNameWidget)view;
    view = finder.findRequiredView(source, 2131362267, "field 'dividerView'");
    target.dividerView = view;
  }

  public static void reset(CategoryAdapter.CategoryViewHolder target) {
    target.categoryNameTextView = null;
    target.dividerView = null;
  }
}
