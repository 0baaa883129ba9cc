/*
 * Supplies the tracking tab. There is no header text and no header, list-item or footer rendering;
 * the tab relies only on its adapter and an empty state. Unlike the base class, updateData appends
 * the new rows and merges the grouped map into the adapter's existing data instead of replacing
 * it.
 */
package com.jalvator.view;

import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.MyJalvatorDetailsAdapter;
import com.jalvator.adapter.MyJalvatorDetailsTrackingAdapter;
import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.util.StringHelper;
import com.jalvator.widget.EmptyView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Tracking tab
 */
public class MyJalvatorDetailsTrackingView extends MyJalvatorDetailsView {

  public MyJalvatorDetailsTrackingView(Fragment fragment) {
    super(fragment);
  }

  @Override
  public String getHeaderText() {
    return null;
  }

  @Override
  public MyJalvatorDetailsAdapter createAdapter() {
    // The fragment must be active before the adapter is built, and it is created only once.
    if (isFragmentActive() && adapter == null) {
      adapter = new MyJalvatorDetailsTrackingAdapter(getActivity());
      // Seeds an empty insertion-ordered map, so the adapter has a map before the first updateData
      // merges into it.
      adapter.setDataMapWithList(new LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>>());
    }
    return adapter;
  }

  @Override
  public int getEmptyViewType() {
    return 223;
  }

  @Override
  public boolean shouldHideSubtitle(){
    return false;
  }

  /**
   * Updates tracking data with new items and map
   * @param tracking - the new list of items to show
   * @param storeToLinksMap - the grouped and sorted map by store
   */
  @Override
  public void updateData(List tracking, LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> storeToLinksMap) {
    // Called before the adapter exists, the update is dropped. Repeated calls accumulate items,
    // and putAll replaces only the sections whose keys repeat.
    if (adapter != null) {
      adapter.addItems(tracking);
      adapter.putAllDataMapWithList(storeToLinksMap);
    }
  }

  @Override
  public void renderHeader(ListView listView, final FrameLayout headerContainer) {
    // currently not used for this screen
  }

  @Override
  public void setupEmptyView() {
    EmptyView emptyView = emptyViewRef.get();
    if (emptyView != null) {
      emptyView.setEmptyImageView(R.drawable.ic_no_rebates_tracking_icon);
      emptyView.setEmptyTitleText(R.string.my_jalvator_rewards_empty_state_tracking_available_v3);
      // The description goes through getStringWithDefaultText, unlike the title, which is set by
      // resource id.
      emptyView.setEmptyDescriptionText(StringHelper.getStringWithDefaultText(R.string.my_jalvator_rewards_empty_state_tracking_message_v3));
    }
  }

  @Override
  public void renderListItems(ListView listView, FrameLayout headerContainer, List itemsList) {
    // no op
  }

  @Override
  public void renderFooter(ListView listView, FrameLayout footer) {
    // currently not used for this screen
  }
}
