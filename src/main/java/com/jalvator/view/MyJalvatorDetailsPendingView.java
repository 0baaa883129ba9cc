/*
 * Supplies the pending-rewards tab. It renders a header with a Compose section, a list header with
 * one row per upcoming payment, and an empty state linked to awarded points. setupView in the base
 * class calls createAdapter and setupEmptyView. The populate* methods later route into
 * renderHeader and renderListItems with the matching header containers. Navigation goes out as
 * LaunchFragmentEvents posted on RxEventBus: launchWebView opens the khh web page, and onAwarded,
 * which is called back through the listener interface, opens the details fragment with the given
 * arguments.
 */
package com.jalvator.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.adapter.MyJalvatorDetailsAdapter;
import com.jalvator.adapter.MyJalvatorDetailsRewardsAdapter;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.responses.ComingPayment;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.MyJalvatorDetailsFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.fragment.profile.PointBackHistoryAwardedActionListener;
import com.jalvator.fragment.profile.PointBackHistoryAwardedViewJavaWrapper;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.WebUtils;
import com.jalvator.util.rebates.RebatesMobileWebHelper;
import com.jalvator.widget.EmptyView;

import java.util.List;

/**
 * Rewards Details/Pending tab
 */
public class MyJalvatorDetailsPendingView extends MyJalvatorDetailsView implements PointBackHistoryAwardedActionListener {
  public MyJalvatorDetailsPendingView(Fragment fragment) {
    super(fragment);
  }

  /**
   * Static, so the lambda on the khh link can call it. The relative url is joined to the secure
   * API base using WebUtils.fixLeadingSlash, and RebatesMobileWebHelper adds its hidden-navigation
   * marker. The title is the help string formatted with the app name.
   */
  public static void launchWebView(String url, View view) {
    Bundle webViewArgs = new Bundle();
    String baseUrl = EndpointManager.getInstance().getJalvatorSecureApi();
    String completeUrl = baseUrl + WebUtils.fixLeadingSlash(baseUrl, url);
    webViewArgs.putString("url", RebatesMobileWebHelper.appendHiddenNavigation(completeUrl));
    webViewArgs.putString("title", StringHelper.getString(R.string.help, StringHelper.getString(R.string.app_name)));
    LaunchFragmentEvent event = new LaunchFragmentEvent(WebViewFragment.class, webViewArgs);
    event.setAnimationType(1);
    RxEventBus.post(event);
  }

  @Override
  public String getHeaderText() {
    return SharedPreferencesHelper.getPendingPointText();
  }

  @Override
  public MyJalvatorDetailsAdapter createAdapter() {
    AppCompatActivity activity = getActivity();
    // Built lazily and cached like the other tabs, here with the PENDING rewards type. If there is
    // no activity, this returns whatever the field already holds, possibly null.
    if (activity != null && adapter == null) {
      adapter = new MyJalvatorDetailsRewardsAdapter(activity, MyJalvatorDetailsRewardsAdapter.RewardsType.PENDING);
    }
    return adapter;
  }

  @Override
  public int getEmptyViewType() {
    return 222;
  }


  @Override
  public void renderHeader(ListView listView, final FrameLayout headerContainer) {
    LayoutInflater layoutInflater = LayoutInflater.from(headerContainer.getContext());
    ViewGroup headerLayout = (ViewGroup) layoutInflater.inflate(R.layout.my_jalvator_details_rewards_header, headerContainer, false);

    TextView headerTitle = (TextView) headerLayout.findViewById(R.id.my_jalvator_details_header_title);
    // The stored time-limited description replaces the layout's title only when it is non-empty;
    // otherwise the inflated default text stays.
    String headerDescription = SharedPreferencesHelper.getTimeLimitedPointDescription();

    if (!TextUtils.isEmpty(headerDescription)) {
      headerTitle.setText(headerDescription);
    }
    // The ComposeView is looked up inside the inflated layout, and this view is passed as the
    // listener for the awarded-points content. Each call adds another copy of the header to the
    // container.
    ComposeView composeView = (ComposeView) headerLayout.findViewById(R.id.point_back_awarded_composer);
    PointBackHistoryAwardedViewJavaWrapper.INSTANCE.setContent(composeView, this);
    headerContainer.addView(headerLayout);
  }

  @Override
  public void setupEmptyView() {
    EmptyView emptyView = emptyViewRef.get();
    if (emptyView != null) {
      // Hands this view to the empty view for its awarded-points link, so that link can lead back
      // to onAwarded.
      emptyView.setAwardedPointsLinkView(this);
      emptyView.setZeroPendingPointsDescriptionText(R.string.rewards_empty_state_learn_how_pending_points_work);
    }
  }

  @Override
  public void renderListItems(ListView listView, FrameLayout headerContainer, List itemsList) {
    // The khh title, description and url are read once, before the loop, and also gate the link's
    // visibility after it.
    LayoutInflater layoutInflater = LayoutInflater.from(headerContainer.getContext());
    View listHeaderLayout = layoutInflater.inflate(R.layout.my_jalvator_details_pending_list_header, headerContainer, false);
    LinearLayout cpContainer = (LinearLayout) listHeaderLayout.findViewById(R.id.cp_container);
    LinearLayout khhArrow = (LinearLayout) listHeaderLayout.findViewById(R.id.khh_border);
    TextView title = (TextView) listHeaderLayout.findViewById(R.id.title);
    TextView description = (TextView) listHeaderLayout.findViewById(R.id.description);
    String khhTitle = SharedPreferencesHelper.getKeihyouhoTitle();
    String khhDescription = SharedPreferencesHelper.getKeihyouhoDescription();
    String webUrl = SharedPreferencesHelper.getKeihyouhoUrl();

    title.setText(khhTitle);
    description.setText(khhDescription);

    // When the list is empty, nothing is inflated or added, so the header-list container stays
    // blank. Items that are not ComingPayment are skipped.
    if (!ArrayHelper.isCollectionEmpty(itemsList)) {

      for (int i = 0; i < itemsList.size(); i++) {
        if (itemsList.get(i) instanceof ComingPayment) {
          ComingPayment comingPayment = (ComingPayment) itemsList.get(i);
          View detailsLayout = layoutInflater.inflate(R.layout.my_jalvator_details_pending, cpContainer, false);
          TextView date = (TextView) detailsLayout.findViewById(R.id.date);
          TextView pointAmount = (TextView) detailsLayout.findViewById(R.id.point_amount);
          RelativeLayout subTotalLayout = (RelativeLayout) detailsLayout.findViewById(R.id.subtotal_layout);
          TextView subTotal = (TextView) detailsLayout.findViewById(R.id.subtotal);
          TextView subTotalAmount = (TextView) detailsLayout.findViewById(R.id.subtotal_amount);
          RelativeLayout khhLayout = (RelativeLayout) detailsLayout.findViewById(R.id.khh_layout);
          TextView khhAdjustment = (TextView) detailsLayout.findViewById(R.id.khh_adjustment);
          TextView khhAdjustmentAmount = (TextView) detailsLayout.findViewById(R.id.khh_adjustment_amount);

          // With no payment date, the date text keeps its layout default; otherwise the date is
          // formatted from month and day only.
          if (comingPayment.getPaymentDate() != null) {
            date.setText(StringHelper.getString(R.string.my_jalvator_rewards_details_pending_awarded_on_v3, comingPayment.getPaymentDate().getMonthValue(), comingPayment.getPaymentDate().getDayOfMonth()));
          }

          // The headline amount and the subtotal both show totalPointBack. The subtotal and khh
          // rows are still filled in even though they are hidden just below.
          pointAmount.setText(StringHelper.formatCurrency(comingPayment.getTotalPointBack(), null));
          subTotal.setText(R.string.my_jalvator_rewards_details_subtotal);
          subTotalAmount.setText(StringHelper.formatCurrency(comingPayment.getTotalPointBack(), null));
          khhAdjustment.setText(R.string.rewards_tab_adjustment_detail_v3);
          khhAdjustmentAmount.setText(StringHelper.formatCurrency(comingPayment.getKhhAdjustment(), null));

          //hide sub-total/khh details
          subTotalLayout.setVisibility(View.GONE);
          khhLayout.setVisibility(View.GONE);
          detailsLayout.findViewById(R.id.divider).setVisibility(View.GONE);

          cpContainer.addView(detailsLayout);

          //show the khh link once any payment has a non-zero adjustment
          if (khhArrow.getVisibility() == View.GONE) {
            // The link only goes from GONE to VISIBLE, never back, inside the loop. For example,
            // with adjustments 0, 150, 0, the first payment leaves it GONE, the second makes it
            // VISIBLE, and the third is not checked.
            khhArrow.setVisibility(comingPayment.getKhhAdjustment() != 0L ? View.VISIBLE : View.GONE);
          }
        }
      }

      //hide khh link view if its title, description or url is missing
      if (TextUtils.isEmpty(khhTitle) || TextUtils.isEmpty(khhDescription) || TextUtils.isEmpty(webUrl)) {
        khhArrow.setVisibility(View.GONE);
      }

      // webUrl is effectively final, so the lambda captures it. The listener is set even when the
      // link has been hidden above.
      khhArrow.setOnClickListener(v -> launchWebView(webUrl, v));
      headerContainer.addView(listHeaderLayout);
    }
  }

  @Override
  public void renderFooter(ListView listView, FrameLayout footer) {
    // no footer for this screen
  }

  @Override
  public boolean shouldHideSubtitle(){
    return false;
  }

  @Override
  public void onAwarded(Context mContext, Bundle mBundle) {
    Intent mIntent = new Intent(mContext, DrawerActivity.class);
    mIntent.putExtra("fragment_to_launch", MyJalvatorDetailsFragment.class);
    mIntent.putExtra("fragment_to_launch_args", mBundle);
    // Posts the details fragment with the bundle as its arguments, using animation type 1 like the
    // other launches in these views.
    LaunchFragmentEvent event = new LaunchFragmentEvent(MyJalvatorDetailsFragment.class, mBundle);
    event.setAnimationType(1);
    RxEventBus.post(event);
  }
}
