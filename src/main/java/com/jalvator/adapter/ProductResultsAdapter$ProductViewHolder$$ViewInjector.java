/*
 * Butter Knife injector for ProductResultsAdapter$ProductViewHolder; inject requires source to
 * contain the product_layout view and names field 'productLayout' if it is missing.
 */
package com.jalvator.adapter;

import butterknife.ButterKnife;

import com.jalvator.R;

public class ProductResultsAdapter$ProductViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductResultsAdapter$ProductViewHolder target, Object source) {
    finder.findRequiredView(source, R.id.product_layout, "field 'productLayout'");
    throw null;
  }

  public static void reset(ProductResultsAdapter$ProductViewHolder target) {
    throw null;
  }
}
