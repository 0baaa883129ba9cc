/*
 * Presenter-based news feed screen that records a notification-center visit when it is created.
 */
package com.jalvator.fragment.newsfeed;

import android.os.Bundle;

import com.jalvator.R;
import com.jalvator.fragment.BaseFragment;
import com.jalvator.model.NewsFeedModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.NewsFeedPresenter;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.TrackingHelper;
import com.jalvator.view.NewsFeedView;

public class NewsFeedFragment extends BaseFragment {
    @Override
    public BasePresenter createPresenter() {
        // The presenter is created lazily and cached, so repeated calls reuse one presenter wired
        // to a fresh model and a view bound to this fragment.
        if (this.presenter == null) {
            this.presenter = new NewsFeedPresenter(new NewsFeedModel(), new NewsFeedView(this));
        }
        return this.presenter;
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_item_news_feed;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_feed_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        TrackingData trackingData = null;
        if (args != null) {
            trackingData = (TrackingData) args.getSerializable("tracking_data");
            if (trackingData == null) {
                // Without serialized tracking data, this falls back to the integer "source"
                // argument, which defaults to 0.
                trackingData = new TrackingData(args.getInt("source", 0));
            }
        }
        // trackingData is still null here when the fragment has no arguments.
        TrackingHelper.getInstance().trackVisitNotificationCenter(trackingData);
    }
}
