/*
 * Sets up the news-feed list screen. setupView reads the source type from the fragment arguments
 * and the compact display mode. It then configures an EmptyView whose button posts a user-guide
 * event, and attaches a lazily created NewsFeedAdapter. updateFeedItems pushes followed store ids
 * into that adapter. setInfoBannerVisible can add an info banner header to the list once, and only
 * after setupView has set the list.
 */
package com.jalvator.view;

import android.os.BaseBundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.NewsFeedAdapter;
import com.jalvator.presenter.NewsFeedPresenter;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.managers.DisplayStateManager;
import com.jalvator.widget.EmptyView;
import com.jalvator.widget.RakutenInfoBannerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * View logic for the News Feed screen.
 */
public class NewsFeedView extends BaseListRetryView {
  public int sourceType;
  public RakutenInfoBannerView infoBanner;
  public boolean isCompactLayout;

  public NewsFeedView(Fragment fragment) {
    super(fragment);
  }

  @Override
  public void setupView() {

    BaseBundle args = getFragment().getArguments();
    if (args != null) {
      // Read before createAdapter runs below, so the adapter is built with this source type. If
      // there are no arguments, it stays at the default 0.
      sourceType = args.getInt("source", 0);
    }

    // The same compact flag controls whether the empty view's banner is shown, as set just below.
    isCompactLayout = DisplayStateManager.INSTANCE.isDisplayModeEnabled();
    View view = getFragmentView();

    EmptyView emptyView = new EmptyView(view, R.id.empty_view_tenant_color_tint_view, adapter, getEmptyViewType());
    emptyViewRef = new WeakReference<>(emptyView);
    emptyView.setEmptyImageView(R.drawable.ic_shop_empty);
    TenantHelper.tintViewPrimary(emptyView.findViewById(R.id.newsfeed_empty_view_button));
    emptyView.setEmptyTitleText(R.string.my_jalvator_news_feed_empty_title);
    emptyView.setEmptyDescriptionText(R.string.my_jalvator_news_feed_empty_details);
    emptyView.setEmptyButtonWithText(StringHelper.getString(R.string.my_jalvator_news_feed_empty_short_button), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        RxEventBus.post(new NewsFeedPresenter.NewsFeedUserGuideEvent());
      }
    });
    emptyView.setRakutenBannerVisible(isCompactLayout);

    listView = (ListView) view.findViewById(R.id.retry_list_layout);
    // The adapter is created here, after sourceType is set, and the EmptyView becomes the list's
    // empty view, shown while the adapter has no items.
    listView.setAdapter(createAdapter());
    listView.setEmptyView(emptyView);
  }

  @Override
  public BaseAdapter createAdapter() {
    View layoutView = getFragmentView();
    // Built once, and only while the fragment is active; otherwise the existing field, possibly
    // null, is returned.
    if (adapter == null && isFragmentActive()) {
      adapter = new NewsFeedAdapter(layoutView.getContext(), sourceType);
    }
    return adapter;
  }

  @Override
  public int getEmptyViewType() {
    return 224;
  }


  public void updateFeedItems(List<Long> followedStores){
    if(adapter != null){
      // The cast holds for the adapter created by createAdapter here. With no adapter yet, the ids
      // are dropped.
      NewsFeedAdapter newsFeedAdapter = (NewsFeedAdapter)adapter;
      newsFeedAdapter.setStoreIds(followedStores);
    }
  }

  public void setInfoBannerVisible(boolean shouldShow) {
    if (isFragmentActive() && shouldShow) {
      // The banner is added as a list header only on the first true call. Passing false never
      // removes it, and listView must already be set by setupView.
      if (infoBanner == null) {
        infoBanner = new RakutenInfoBannerView(getActivity());
        infoBanner.setRakutenInfoBannerVisibility(true);
        listView.addHeaderView(infoBanner);
      }
    }
  }
}
