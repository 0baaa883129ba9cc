/*
 * Holds paged store search results and their ids. cancelRequest starts a fresh search with its
 * first argument as the query, and isExhausted compares result ids against merchant settings.
 * Favorite changes are tagged with the search results screen id.
 */
package com.jalvator.model;

import com.jalvator.R;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.data.StoreModel;
import com.jalvator.task.StoreSearchTask;
import com.jalvator.util.managers.FavoriteApiManager;

import java.util.List;
import java.util.Set;

public class StoreResultsModel extends BaseResultsModel {

    public long[] storeIds;

    public StoreResultsModel(int pageSize) {
        super(pageSize);
    }

    public long[] getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(long[] storeIds) {
        this.storeIds = storeIds;
    }

    public int getTitleRes() {
        return R.string.search_stores_title;
    }

    @Override
    public void cancelRequest(String... prms) {
        // Requires at least one argument, because prms[0] becomes the search query after the super
        // call.
        super.cancelRequest(prms);
        service = new StoreSearchTask();
        service.run(prms[0]);
    }

    @Override
    public boolean isExhausted() {
        // Results are exhausted once they contain a store known to the merchant settings
        if (!hasResults()) return false;
        Set<Long> merchantIds = MerchantSettingsManager.getInstance().getMerchantIds();
        // An empty merchant id set always gives false.
        if (merchantIds.isEmpty()) return false;
        // The list cast is unchecked, so a non-StoreModel element fails during the loop; that
        // failure is caught and the results count as not exhausted.
        try {
            List<StoreModel> models = (List<StoreModel>) getResults();
            for (StoreModel model : models) {
                if (merchantIds.contains(model.getStoreId())) {
                    return true;
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void addFavorites(long[] ids) {
        FavoriteApiManager.addFavoriteStoresDefault(true, ids, R.string.fa_screen_search_result_stores, null);
    }

    public void removeFavoriteById(long storeId) {
        FavoriteApiManager.removeFavoriteStore(true, storeId, null);
    }


}
