/*
 * Builds the rows of the favorites list as MultiListModel objects, rebuilt on every call. A header
 * comes first. A signed-in user with favorites then gets a sort header plus one row per favorite
 * store; a signed-in user without favorites gets an empty-state row, and a signed-out user gets a
 * different empty row. A second header and rows for stores in favoriteStores that are not already
 * favorites follow. The sort used to fetch favorites is the JalvatorAppVars item count, the value
 * MultiListSortHeaderModel with sortType 1 writes. favoriteStores comes in through its setter and
 * must be set before getItems for recommendations to appear.
 */
package com.jalvator.model;

import com.jalvator.JalvatorAppVars;
import com.jalvator.api.model.FavoriteStoreFEC;
import com.jalvator.cache.FavoriteModelManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStoresModel extends BaseFeaturedModel {

    /**
     * Base tracking data that getTrackingData wraps with this model's title id and fixed tracking
     * number.
     */
    public TrackingData trackingData;
    public long[] storeIds;

    public List<FavoriteStoreFEC> favoriteStores;

    public FavoriteStoresModel(boolean isFeatured, TrackingData trackingData) {
        super(isFeatured);
        this.trackingData = trackingData;
    }

    @Override
    public List getItems() {
        return buildModels();
    }

    public List buildModels() {
        final List<MultiListModel> featuredModels = new ArrayList<>();

        //Favorites header
        featuredModels.add(new MultiListHeaderModel(StringHelper.getString(2131952003)));

        // The sort option stored by the sort header built below with sortType 1; checkSortButton
        // maps 1 and 2 to the cash back and alphabet buttons and anything else to the featured
        // button.
        int favoritesCurrentSort = JalvatorAppVars.getInstance().getItemCount();
        // Fetched before the login check because the recommendation loop below also uses this list
        // to skip stores that are already favorites.
        List<StoreModel> userFavStores = FavoriteModelManager.getFavoriteStores(favoritesCurrentSort);
        boolean userIsLoggedIn = UserAccount.getInstance().isLoggedIn();
        if (userIsLoggedIn) {
            if (!ArrayHelper.isCollectionEmpty(userFavStores)) {
                //Sort button
                featuredModels.add(new MultiListSortHeaderModel(1));

                //Favorite store models
                for (StoreModel userFavStore : userFavStores) {
                    // Type 1 is the flag MultiListSingleModel.getType turns into view type 12.
                    featuredModels.add(new MultiListSingleModel(userFavStore, 2131558577, 1,
                            StringHelper.getString(2131952282), StringHelper.getString(2131952522),
                            StringHelper.getString(2131952288)));
                }
            } else {
                //Signed in without favorites
                featuredModels.add(new MultiListFavoriteLPEmptyModel(2131558576));
            }
        } else {
            //Signed out
            featuredModels.add(new MultiListFavoriteEmptyModel(2131558575, 0));
        }

        //Recommended stores that are not already favorites
        if (!ArrayHelper.isCollectionEmpty(this.favoriteStores)) {
            // Added whenever favoriteStores is non-empty, so if every entry is filtered out below,
            // this header appears with no rows under it.
            featuredModels.add(new MultiListHeaderModel(StringHelper.getString(2131952279)));
            for (FavoriteStoreFEC favoriteStoreFEC : favoriteStores) {
                // Ids StoreModelManager cannot resolve come back null and are skipped;
                // List.contains uses StoreModel.equals to detect existing favorites.
                StoreModel model = StoreModelManager.getStoreById(favoriteStoreFEC.getStoreId());
                if (model != null && !userFavStores.contains(model)) {
                    // Same layout, type and first two strings as the favorite rows; only the third
                    // string differs.
                    featuredModels.add(new MultiListSingleModel(model, 2131558577, 1,
                            StringHelper.getString(2131952282), StringHelper.getString(2131952522),
                            StringHelper.getString(2131952289)));
                }
            }
        }
        return featuredModels;
    }

    public long[] getStoreIds() {
        return this.storeIds;
    }

    /**
     * Builds a new TrackingData on each call from the stored trackingData, getTitleResId and the
     * fixed 22390L.
     */
    public TrackingData getTrackingData() {
        return new TrackingData(trackingData, getTitleResId(), 22390L);
    }

    public int getTitleResId() {
        return 2131953750;
    }


    // /////////////////////////////////////////////////////////////////////////
    //
    // SETTERS
    //
    // /////////////////////////////////////////////////////////////////////////
    public void setFavoriteStores(List<FavoriteStoreFEC> favoriteStores) {
        // Stores the list reference as given; buildModels reads it on its next call.
        this.favoriteStores = favoriteStores;
    }

    public void setStoreIds(long[] storeIds) {
        this.storeIds = storeIds;
    }
}
