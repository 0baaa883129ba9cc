/*
 * Presenter for query result lists; it casts its model to BaseResultsModel and its view to
 * BaseResultsView. It does not refresh on start and treats the first store sync like data becoming
 * ready. On merchant settings updates it reloads only when the model reports it is exhausted.
 */
package com.jalvator.presenter;

import com.jalvator.model.BaseModel;
import com.jalvator.model.BaseResultsModel;
import com.jalvator.view.BaseResultsView;
import com.jalvator.view.BaseView;
import com.jalvator.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class BaseResultsPresenter extends BaseCachePresenter {

    public BaseResultsPresenter(BaseModel model, BaseView view) {
        super(model, view);
    }

    @Override
    public void onFirstSync() {
        onDataReady();
    }

    @Override
    public boolean shouldRefreshOnStart() {
        return false;
    }

    public void onPullRefresh() {
        loadData();
    }

    /**
     * Empties the view's list and the model's results, then shows the in-progress status.
     */
    public void clearResults() {
        setListItems(new ArrayList<>());
        ((BaseResultsModel) model).setResults(new ArrayList<>());
        view.setRequestStatus(EmptyView.ApiRequestStatus.IN_PROGRESS);
    }

    @Override
    public void retryRequest(int retryCount) {
        // Retries with the model's current query; the retry count is not consulted.
        model.cancelRequest(new String[]{((BaseResultsModel) model).getQuery()});
    }

    @Override
    public void setListItems(List<? extends Object> items) {
        if (isListView() && model != null) {
            // When more results are available, the view's items are replaced and the model's items
            // are left alone; otherwise the base method stores the items in the model and appends
            // them to the view.
            if (((BaseResultsModel) model).isMoreAvailable()) {
                ((BaseResultsView) view).replaceItems(items);
            } else {
                super.setListItems(items);
            }
        }
    }

    @Override
    public void onMerchantSettingsUpdated() {
        if (model != null && ((BaseResultsModel) model).isExhausted()) {
            onDataReady();
        }
    }

}
