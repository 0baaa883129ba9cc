/*
 * Base for fragment presenters that hold a BaseModel, which may be null, and a BaseView, and
 * forward fragment lifecycle and menu calls to the view. onViewCreated attaches the fragment,
 * initializes the view and then calls onDataReady; onStart calls start and then refreshModel,
 * unless shouldRefreshOnStart returns false. Reloads go through loadFromCache, which passes the
 * model's items to loadListItems and so to setListItems. setListItems fills both the model and a
 * list view; views that are not list views receive only a request status.
 */
package com.jalvator.presenter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.jalvator.cache.StoreModelManager;
import com.jalvator.model.BaseModel;
import com.jalvator.util.NetworkHelper;
import com.jalvator.view.BaseListRetryView;
import com.jalvator.view.BaseListView;
import com.jalvator.view.BaseView;
import com.jalvator.view.MyJalvatorDetailsView;
import com.jalvator.widget.EmptyView;

import java.util.List;

public abstract class BasePresenter extends EventPresenter {

    public BaseModel model;

    public BaseView view;

    public BasePresenter(BaseView view) {
        this.view = view;
    }

    public BasePresenter(BaseModel model, BaseView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * The view is initialized before onDataReady runs, so subclasses can push items into it there.
     */
    public void onViewCreated(Fragment fragment, Bundle savedInstanceState) {
        this.view.setFragment(fragment);
        this.view.initialize(savedInstanceState);
        this.onDataReady();
    }

    public void onDataReady() {
    }

    public void onStart() {
        start();
        if (shouldRefreshOnStart()) {
            refreshModel();
        }
    }

    public boolean shouldRefreshOnStart() {
        return true;
    }

    /**
     * By default the cache counts as ready once the store model is synced; refreshModel skips its
     * work until then.
     */
    public boolean isCacheReady() {
        return StoreModelManager.isSynced();
    }

    public void refreshModel() {
        if (model != null && isCacheReady()) {
            model.cancelRequest();
        }
    }

    public void refreshList() {
        if (isListView()) { // refresh adapter to redraw store item styles with updated zebra striping
            ((BaseListView) view).refreshAdapter();
        }
    }

    public void unbindView() {
        if (model != null) {
            model.cancelService();
        }
        this.view.releaseViews();
        ButterKnife.reset(this.view);
    }

    public boolean isListView() {
        return view instanceof BaseListView;
    }

    /**
     * Items reach the model and the view only when the view is a list view and a model exists;
     * otherwise the call has no effect.
     */
    public void setListItems(List<? extends Object> items) {
        if (isListView()) {
            if (model != null) {
                model.setItems(items);
                ((BaseListView) view).appendItems(items);
            }
        }
    }

    public void createOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        view.onCreateOptionsMenu(menu, menuInflater);
    }

    public void onResumeView() {
        view.onResume();
    }

    public void prepareOptionsMenu(Menu menu) {
        view.onPrepareOptionsMenu(menu);
    }

    /**
     * Without a connection the view gets a no-internet status; otherwise the model's service is
     * cleared and the status becomes completed. Each branch shows a snackbar by resource id.
     */
    public void loadData() {
        if (!NetworkHelper.INSTANCE.isConnected()) {
            view.setRequestStatus(EmptyView.ApiRequestStatus.NO_INTERNET);
            view.showErrorSnackbar(2131952865);

        } else {
            if (model != null) {
                model.clearService();
            }
            view.showErrorSnackbar(2131951750);
            view.setRequestStatus(EmptyView.ApiRequestStatus.COMPLETED);
        }
    }

    /**
     * The event's retry count is compared with the view's empty view type. Only on a match is the
     * status set to in progress and the model's request cancelled. Views of other types keep 0, so
     * they match only a count of 0.
     */
    public void retryRequest(int retryCount) {
        int viewType = 0;
        if (view instanceof BaseListRetryView) {
            viewType = ((BaseListRetryView) view).getEmptyViewType();
        } else if (view instanceof MyJalvatorDetailsView) {
            viewType = ((MyJalvatorDetailsView) view).getEmptyViewType();
        }
        if (viewType == retryCount) {
            view.setRequestStatus(EmptyView.ApiRequestStatus.IN_PROGRESS);
            if (model != null) {
                model.cancelRequest();
            }
        }
    }

    /**
     * The status is read from the model after the items are loaded, so it reflects the state
     * loadListItems leaves behind.
     */
    public void loadFromCache() {
        if (model != null) {
            model.clearService();
            loadListItems(model.getItems(), true);
            if (view != null) {
                view.setRequestStatus(model.getRequestStatus());
            }
        }
    }

    /**
     * Without a model the items are dropped and the status is simply set to completed.
     */
    public void showResults(final List<?> items) {
        if (model != null) {
            model.clearService();
            setListItems(items);
            view.setRequestStatus(model.getRequestStatus());
        } else {
            view.setRequestStatus(EmptyView.ApiRequestStatus.COMPLETED);
        }
    }

    /**
     * The base version passes the items to setListItems whatever isFromCache says; overrides can
     * use the flag to treat cache loads differently.
     */
    public void loadListItems(List<? extends Object> items, boolean isFromCache) {
        setListItems(items);
    }

    public void showStatus() {
        if (model != null) {
            model.clearService();
            view.setRequestStatus(model.getRequestStatus());
        } else {
            view.setRequestStatus(EmptyView.ApiRequestStatus.COMPLETED);
        }
    }

    public void showLoading() {
        view.onPause();
    }

    public void hideLoading() {
        view.onDestroy();
    }
}
