/*
 * Shows a category's stores, optionally opened from a deep link. onCreate fills the category
 * fields, tracking params and TrackingData from the arguments and reports the visit.
 * createPresenter later hands those fields to CategoryStoreModel, so it depends on onCreate having
 * run.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.jalvator.R;
import com.jalvator.model.CategoryStoreModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.CategoryPresenter;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.TrackingHelper;
import com.jalvator.view.CategoryView;

import java.util.HashMap;

public class ParentCategoryFragment extends BaseFragment {

    /**
     * -1 marks that the arguments gave no category.
     */
    public int categoryId = -1;
    public String categoryTitle;
    public boolean isDeeplink;
    public int deepLinkCategoryId;
    public int deepLinkSubCategoryId;
    public HashMap<String, String> trackingParams;
    public TrackingData trackingData;

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category;
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            final CategoryStoreModel model = new CategoryStoreModel(categoryId, categoryTitle, deepLinkCategoryId, deepLinkSubCategoryId, isDeeplink, trackingData);
            model.setExtras(trackingParams);
            presenter = new CategoryPresenter(model, new CategoryView(this));
        }
        return presenter;
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public int getTitleResId() {
        return R.string.browse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Without a "categoryId" key the id becomes -1 and the title becomes the generic category
        // string, even if "categoryTitle" is present.
        if (args != null && args.containsKey("categoryId")) {
            categoryId = args.getInt("categoryId", -1);
            categoryTitle = args.getString("categoryTitle", getString(R.string.title_category));
        } else {
            categoryId = -1;
            categoryTitle = getString(R.string.title_category);
        }
        // Without arguments, trackingParams and trackingData stay null, isDeeplink stays false,
        // and no visit is tracked.
        if (args != null) {
            trackingParams = RebatesCommonTrackingHelper.INSTANCE.getTrackingParams(args);
            isDeeplink = args.getBoolean("isDeeplink");
            // The sub-ids are read only for deep links and default to -1 when their keys are
            // absent; otherwise they keep the field default of 0.
            if(isDeeplink){
                deepLinkCategoryId = args.getInt("deepLinkCategoryId", -1);
                deepLinkSubCategoryId = args.getInt("deepLinkSubCategoryId", -1);
            }

            // A serialized TrackingData is preferred. Without one, a new one is built from
            // "source" (default 0), so trackingData is non-null for the tracking call below.
            if ((trackingData = (TrackingData) args.getSerializable("tracking_data")) == null) {
                int source = args.getInt("source", 0);
                trackingData = new TrackingData(source);
            }
            TrackingHelper.getInstance().trackVisitCategories(trackingData.getScreenNameText());
        }
    }
}
