/*
 * Fills the point history details screen: a rewards adapter in HISTORY mode, a tinted empty view,
 * and an adjustments section built into the list header from ComingPayment items. A footer shows a
 * time-limited point title. The adjustment link and the footer each open a web page in
 * WebViewFragment by posting a LaunchFragmentEvent with a url and a FAQ title.
 */
package com.jalvator.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.MyJalvatorDetailsAdapter;
import com.jalvator.adapter.MyJalvatorDetailsRewardsAdapter;
import com.jalvator.api.EndpointManager;
import com.jalvator.api.responses.ComingPayment;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.rebates.RebatesMobileWebHelper;
import com.jalvator.widget.EmptyView;

import java.util.List;

public class MyJalvatorDetailsHistoryDetailsView extends MyJalvatorDetailsView
{

    public MyJalvatorDetailsHistoryDetailsView(Fragment fragment)
    {
        super(fragment);
    }

    public static void openAdjustmentFaq(final View v)
    {
        Bundle args = new Bundle();
        // The url is the secure API base plus the adjustment anchor, passed through
        // appendHiddenNavigation. The launch event uses animation type 1, and the clicked view is
        // not used.
        args.putString("url", RebatesMobileWebHelper.appendHiddenNavigation(EndpointManager.getInstance().getJalvatorSecureApi() + "/help/faq#adjustment"));
        args.putString("title", StringHelper.getString(R.string.faq, StringHelper.getDefaultText()));
        LaunchFragmentEvent event = new LaunchFragmentEvent(WebViewFragment.class, args);
        event.setAnimationType(1);
        RxEventBus.post(event);
    }

    public static void openHelpPage(final View v)
    {
        Bundle args = new Bundle();
        String apiUrl = EndpointManager.getInstance().getJalvatorSecureApi();
        String helpUrl = SharedPreferencesHelper.getTimeLimitedPointUrl();
        // Avoid a double slash when joining the base url and the path
        if (helpUrl.length() > 1 && helpUrl.startsWith("/") && apiUrl.endsWith("/"))
        {
            // Example: a base ending in "/" and the path "/help" join with one slash. A path of
            // just "/" is kept, because the length check needs more than one character.
            helpUrl = helpUrl.substring(1);
        }
        args.putString("url", RebatesMobileWebHelper.appendHiddenNavigation(apiUrl + helpUrl));
        args.putString("title", StringHelper.getString(R.string.faq, StringHelper.getDefaultText()));
        LaunchFragmentEvent event = new LaunchFragmentEvent(WebViewFragment.class, args);
        event.setAnimationType(1);
        RxEventBus.post(event);
    }

    @Override
    public String getHeaderText()
    {
        return SharedPreferencesHelper.getPointHistoryText();
    }

    @Override
    public MyJalvatorDetailsAdapter createAdapter()
    {
        AppCompatActivity activity = getActivity();
        // The adapter is created once while an activity exists and then cached; the result is null
        // if the activity is gone and none was made.
        if (activity != null && adapter == null)
        {
            adapter = new MyJalvatorDetailsRewardsAdapter(activity, MyJalvatorDetailsRewardsAdapter.RewardsType.HISTORY);
        }
        return adapter;
    }

    @Override
    public int getEmptyViewType()
    {
        return 220;
    }

    public boolean isEmptyViewEnabled()
    {
        return true;
    }

    @Override
    public void renderHeader(ListView listView, FrameLayout headerView)
    {
        // No header view in rewards history
    }

    @Override
    public void setupEmptyView()
    {
        // Does nothing if the weakly held empty view was never set or has been collected.
        EmptyView emptyView = emptyViewRef.get();
        if (emptyView != null)
        {
            emptyView.setEmptyImageView(R.drawable.ic_blank_empty_rewards_history);

            // The image is tinted with the tenant primary color.
            TenantHelper.tintViewPrimary(emptyView.findViewById(R.id.empty_image_view));

            emptyView.setEmptyDescriptionText(R.string.history_empty);
        }
    }

    @Override
    public void renderListItems(ListView listView, FrameLayout listViewHeader, List items)
    {
        LayoutInflater inflater = LayoutInflater.from(listViewHeader.getContext());
        // Inflated without attaching; it is added to the header only when there are items.
        View adjustmentsPlaceHolder = inflater.inflate(R.layout.view_adjustments_section, listViewHeader, false);

        final LinearLayout adjustmentsContainer = (LinearLayout) adjustmentsPlaceHolder.findViewById(R.id.view_adjustments_container);
        final TextView adjustmentLink = (TextView) adjustmentsPlaceHolder.findViewById(R.id.view_adjustments_link);

        // Null or empty items add nothing to the header, not even the link.
        if (!ArrayHelper.isCollectionEmpty(items)) {
            for (int i = 0; i < items.size(); i++){
                // Items of other types are skipped; each ComingPayment adds one row to the
                // container.
                if (items.get(i) instanceof ComingPayment) {
                    ComingPayment payment = (ComingPayment) items.get(i);
                    View item = inflater.inflate(R.layout.view_adjustment_item, adjustmentsContainer, false);
                    TextView paidEstimate = (TextView) item.findViewById(R.id.paid_estimated_label);

                    TextView adjustedPointBack = (TextView) item.findViewById(R.id.point_back_text);
                    RelativeLayout khhContainer = (RelativeLayout) item.findViewById(R.id.khh_container);
                    TextView totalLabel = (TextView) item.findViewById(R.id.total_label);
                    TextView totalPointBack = (TextView) item.findViewById(R.id.total_point_back_text);

                    RelativeLayout adjustmentContainer = (RelativeLayout) item.findViewById(R.id.adjustment_container);
                    TextView adjustmentLabel = (TextView) item.findViewById(R.id.adjustment_label);
                    TextView adjustment = (TextView) item.findViewById(R.id.adjustment_text);


                    // Without a payment date, the label keeps the text its layout sets.
                    if (payment.getPaymentDate() != null) {
                        paidEstimate.setText(StringHelper.getString(R.string.paid_on, payment.getPaymentDate().getMonthValue(), payment.getPaymentDate().getDayOfMonth()));
                    }

                    adjustedPointBack.setText(StringHelper.formatCurrency(payment.getAdjustedPointBack(), null));

                    totalLabel.setText(R.string.total);
                    totalPointBack.setText(StringHelper.formatCurrency(payment.getTotalPointBack(),null));

                    adjustmentLabel.setText(R.string.adjustment);
                    adjustment.setText(StringHelper.formatCurrency(payment.getKhhAdjustment(),null));


                    // A zero adjustment hides both the khh row and the adjustment row.
                    khhContainer.setVisibility(payment.getKhhAdjustment() == 0? View.GONE : View.VISIBLE );
                    adjustmentContainer.setVisibility(payment.getKhhAdjustment() == 0? View.GONE : View.VISIBLE);

                    adjustmentsContainer.addView(item);

                    // Once a payment makes the link visible, it stays visible. While it is hidden,
                    // each payment decides again, so the link shows if any payment has a nonzero
                    // adjustment.
                    if (adjustmentLink.getVisibility() == View.GONE) {
                        // Display adjustment link if there is any adjustment
                        adjustmentLink.setVisibility(payment.getKhhAdjustment() == 0? View.GONE : View.VISIBLE );
                    }
                }
            }
            // The listener is set even if the link stays hidden.
            adjustmentLink.setOnClickListener(v -> openAdjustmentFaq(v) );
            listViewHeader.addView(adjustmentsPlaceHolder);
        }
    }

    @Override
    public void renderFooter(ListView listView, FrameLayout listViewFooter)
    {
        LayoutInflater inflater = LayoutInflater.from(listViewFooter.getContext());
        View footer = inflater.inflate(R.layout.view_history_details_footer, listViewFooter, false);

        // Reference toast container and footer text, hide toast container for now
        final TextView toastContainer = (TextView) footer.findViewById(R.id.toast_container);
        final TextView toastText = (TextView) footer.findViewById(R.id.toast_text);
        // The toast container is always hidden here.
        toastContainer.setVisibility(View.GONE);

        String headerText = SharedPreferencesHelper.getTimeLimitedPointTitle();
        // An empty title hides the whole footer, though its click listener is still attached
        // below.
        if (!TextUtils.isEmpty(headerText))
        {
            toastText.setText(headerText);

            View img = footer.findViewById(R.id.info_icon);
            img.setVisibility(View.VISIBLE);
        }
        else
        {
            footer.setVisibility(View.GONE);
        }

        // A tap anywhere on the footer opens the help page.
        footer.setOnClickListener(v -> openHelpPage(v) );

        listViewFooter.addView(footer);
    }

    @Override
    public boolean shouldHideSubtitle() {
        return false;
    }
}
