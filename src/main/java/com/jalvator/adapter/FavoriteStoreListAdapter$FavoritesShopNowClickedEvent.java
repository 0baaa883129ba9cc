/*
 * Holds a StoreModel in a public field that starts null; callers set it directly.
 */
package com.jalvator.adapter;

import com.jalvator.data.StoreModel;

public final class FavoriteStoreListAdapter$FavoritesShopNowClickedEvent {
  public StoreModel store;

  public StoreModel getStore() {
    return this.store;
  }
}
