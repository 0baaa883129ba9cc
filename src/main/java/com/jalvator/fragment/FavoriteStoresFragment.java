/*
 * Shows the favorite stores list with swipe refresh on and tracking off. The first createPresenter
 * call builds a FavoriteStoresModel, keeps it in the inherited model field and pairs it with a
 * FavoriteStoresView built from the fragment's args.
 */
package com.jalvator.fragment;

import androidx.annotation.NonNull;

import com.jalvator.R;
import com.jalvator.model.FavoriteStoresModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.FavoriteStoresPresenter;
import com.jalvator.view.FavoriteStoresView;

public class FavoriteStoresFragment extends BaseFeaturedFragment {

    @Override
    public boolean shouldApplyMenuTheme() {
        return true;
    }

    @Override
    public boolean isTrackingEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public int getTitleResId() {
        if (showDashHeaders) {
            return 0;
        } else {
            return R.string.favorite_stores_title;
        }
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Built once; later calls return the same presenter, so the model and view are not
        // recreated.
        if (presenter == null) {
            FavoriteStoresModel model = new FavoriteStoresModel(showSortOptions, trackingData);
            this.model = model;
            presenter = new FavoriteStoresPresenter(model, new FavoriteStoresView(this, getArgs()));
        }
        return presenter;
    }
}
