/*
 * Callbacks that a search result product item uses to report being clicked, dismissed or viewed.
 */
package com.jalvator.view.searchResult.product;

public abstract interface SearchResultProductListener
{
  public abstract void onProductClicked();
  
  public abstract void onProductDismissed();
  
  public abstract void onProductViewed();
}
