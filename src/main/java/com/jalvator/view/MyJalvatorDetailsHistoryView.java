/*
 * Supplies the payment-history tab of the details screen by filling in the hooks of
 * MyJalvatorDetailsView. Its header text comes from SharedPreferencesHelper, and it lazily creates
 * a payment adapter. When there is nothing to show, it sets up an empty state whose button returns
 * to the top page. The list-header, list-item and footer hooks draw nothing here.
 */
package com.jalvator.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.MyJalvatorDetailsAdapter;
import com.jalvator.adapter.MyJalvatorDetailsPaymentAdapter;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.util.NavigationManager;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.widget.EmptyView;

import java.util.List;

/**
 * Payment/History tab
 */
public class MyJalvatorDetailsHistoryView extends MyJalvatorDetailsView {

  public MyJalvatorDetailsHistoryView(Fragment fragment) {
    super(fragment);
  }

  @Override
  public String getHeaderText() {
    return SharedPreferencesHelper.getPointHistoryText();
  }

  @Override
  public MyJalvatorDetailsAdapter createAdapter() {
    // The adapter is created once and cached in the inherited field, because setupView hands that
    // field to the ListView. If there is no activity and the adapter was never built, this returns
    // null.
    AppCompatActivity activity = getActivity();
    if (activity != null && adapter == null) {
      adapter = new MyJalvatorDetailsPaymentAdapter(activity);
    }
    return adapter;
  }

  @Override
  public int getEmptyViewType() {
    // The base setupView passes this constant to the EmptyView constructor for this tab.
    return 221;
  }

  @Override
  public void renderHeader(ListView listView, final FrameLayout headerContainer) {
    // currently not used for this screen.
  }

  @Override
  public void setupEmptyView() {
    // The empty view is held weakly, so it may already be cleared; in that case the empty state is
    // simply left unconfigured.
    EmptyView emptyView = emptyViewRef.get();
    if (emptyView != null) {
      emptyView.setEmptyImageView(R.drawable.ic_no_rebates_icon);
      emptyView.setEmptyTitleText(R.string.my_jalvator_rewards_empty_state_payments_available_v3);
      emptyView.setEmptyDescriptionText(R.string.my_jalvator_rewards_empty_state_payments_message_v3);
      // The button posts a LaunchFragmentEvent on RxEventBus for NavigationManager's top-page
      // class, rather than navigating directly from this view.
      emptyView.setEmptyButton(R.string.my_jalvator_rewards_empty_state_payments_call_to_action_v3, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Navigate to the top page
          LaunchFragmentEvent event = new LaunchFragmentEvent(NavigationManager.getTopPageClass(), R.string.DO_NOT_LOCALIZE);
          event.setAnimationType(1);
          RxEventBus.post(event);
        }
      });
    }
  }

  @Override
  public void renderListItems(ListView listView, FrameLayout headerContainer, List itemsList) {
    // no-op
  }

  @Override
  public void renderFooter(ListView listView, FrameLayout footer) {
    // currently not used for this screen
  }

  @Override
  public boolean shouldHideSubtitle(){
    return false;
  }
}
