package com.jalvator.fragment;

import com.jalvator.R;
import com.jalvator.model.StoreResultsModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.StoreResultsPresenter;
import com.jalvator.view.StoreResultsView;

/**
 * List of the stores a store search found; its presenter runs the search and fills the list. The
 * model keeps the launching source, which the presenter reports as the preceding screen.
 */
public class StoreResultsFragment extends BaseResultsFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_store_results;
    }

    @Override
    public BasePresenter createPresenter() {
        return new StoreResultsPresenter(new StoreResultsModel(getSource()), new StoreResultsView(this));
    }
}
