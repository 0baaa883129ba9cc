/*
 * Renders the My Jalvator screen inside a fragment in stages. initialize hides the real toolbar,
 * setupView finds the list and attaches an adapter and an HTML header, and configureHeader fills a
 * fake toolbar with the user's name, points and rank image and wires their click handlers. The
 * presenter feeds it section data through setDataMap and banner visibility through showInfoBanner.
 * Most work is guarded by isFragmentActive. The two static openers post a LaunchFragmentEvent that
 * opens a web view fragment for a URL.
 */
package com.jalvator.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalvator.adapter.MyJalvatorAdapter;
import com.jalvator.constants.RakutenRank;
import com.jalvator.data.UserAccount;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.view.rebates.MyJalvatorBaseView;
import com.jalvator.widget.RakutenInfoBannerView;

import java.util.LinkedHashMap;

import jp.co.valvilio.rebates.R;

/**
 * View for the My Jalvator screen: a sectioned list with an optional info banner and a custom header
 * in place of the toolbar.
 */
public class MyJalvatorView extends MyJalvatorBaseView
{

    /**
     * These stay null until setupView runs while the fragment is active.
     */
    public ListView listView;

    public MyJalvatorAdapter adapter;

    public RakutenInfoBannerView headerBanner;

    public MyJalvatorView(Fragment fragment)
    {
        super(fragment);
    }

    @Override
    public String getHeaderText()
    {
        // The header text comes from saved preferences, not from the model.
        return SharedPreferencesHelper.getTimeLimitedPointTitle();
    }

    @Override
    public void releaseViews()
    {
        super.releaseViews();

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            ViewUtils.setViewEnabled(toolbar, true);
        }
    }

    @Override
    public void setupView()
    {
        // If the fragment is not active, listView and adapter stay null, and later calls to
        // setDataMap or showInfoBanner depend on them.
        if (isFragmentActive()) {
            View fragmentView = getFragmentView();
            listView = (ListView) fragmentView.findViewById(R.id.listMyJalvator);
            adapter = new MyJalvatorAdapter(fragmentView.getContext());
            listView.setAdapter(adapter);
            // The HTML header is added after the adapter is attached to the list.
            addHtmlHeader(listView);
        }
    }

    @Override
    public void initialize(Bundle inState)
    {
        super.initialize(inState);

        // Hide toolbar
        Toolbar toolbar = getToolbar();
        if (toolbar != null)
        {
            // GONE, not INVISIBLE, so the toolbar takes no space; configureHeader styles the fake
            // toolbar in its place.
            ViewUtils.setViewVisibility(toolbar, View.GONE);
        }
    }

    public void setActionBar(ActionBar actionBar)
    {
    }

    /**
     * Requires setupView to have run with the view available; otherwise adapter is null.
     */
    public void setDataMap(LinkedHashMap<String, MyJalvatorAdapter.ItemObject[]> dataMap)
    {
        adapter.setDataMapWithArray(dataMap);
    }

    public void showMemberRank(LinearLayout rankImageContainer,
                               ImageView rankImage, String memberRank)
    {
        // The rank string keys a map of image resources. An unknown rank gives null and a zero id
        // fails the check, and both hide the container.
        Integer imageResId = RakutenRank.Companion.getRankImages().get(memberRank);
        if (imageResId != null && imageResId > 0)
        {
            rankImageContainer.setVisibility(View.VISIBLE);
            rankImage.setImageResource(imageResId);
        }
        else
        {
            rankImageContainer.setVisibility(View.GONE);
        }
    }

    public void showInfoBanner(boolean shouldShow)
    {
        // The banner is created at most once per view. For example, a call with true followed by a
        // call with false leaves the banner added, because the second call sees headerBanner
        // already set.
        if (isFragmentActive() && headerBanner == null)
        {
            headerBanner = new RakutenInfoBannerView(getActivity());
            headerBanner.setRakutenInfoBannerVisibility(shouldShow);
            if (shouldShow)
            {
                listView.addHeaderView(headerBanner);
            }
            else
            {
                listView.removeHeaderView(headerBanner);
            }
        }
    }

    public static void openMyAccountPage(View v)
    {
        Bundle args = new Bundle();
        // The page URL is passed in the fragment arguments under the key "url".
        args.putString("url", StringHelper.getString(R.string.my_rakuten_url));
        LaunchFragmentEvent fragmentEvent = new LaunchFragmentEvent(WebViewFragment.class, args);
        fragmentEvent.setLaunchMode(1);
        RxEventBus.post(fragmentEvent);
    }

    /**
     * Static, like openMyAccountPage, so the header click lambdas can call it directly.
     */
    public static void openPointsPage(View v)
    {
        Bundle args = new Bundle();
        args.putString("url", StringHelper.getString(R.string.rakuten_point_url));
        LaunchFragmentEvent fragmentEvent = new LaunchFragmentEvent(WebViewFragment.class, args);
        fragmentEvent.setLaunchMode(1);
        RxEventBus.post(fragmentEvent);
    }

    public void configureHeader()
    {
        if (isFragmentActive())
        {
            View fragmentView = getFragmentView();
            // The real toolbar is made transparent, and the fake toolbar gets the tenant-specific
            // background.
            setToolbarColor(ContextCompat.getColor(fragmentView.getContext(), android.R.color.transparent));
            TenantHelper.setToolbarBackground(fragmentView.findViewById(R.id.fakeToolbar));

            LinearLayout rankImageContainer = (LinearLayout) fragmentView.findViewById(R.id.rakutenRankImageContainer);
            ImageView rankImage = (ImageView) fragmentView.findViewById(R.id.rakutenRankImage);
            TextView userName = (TextView) fragmentView.findViewById(R.id.userName);
            LinearLayout rankUserContainer = (LinearLayout) fragmentView.findViewById(R.id.rakutenRankUserContainer);
            LinearLayout availablePointContainer = (LinearLayout) fragmentView.findViewById(R.id.rakutenAvailablePointContainer);
            TextView availablePoint = (TextView) fragmentView.findViewById(R.id.rakutenAvailablePoint);

            UserAccount user = UserAccount.getInstance().getAccount();

            // Without an account the text and rank views keep whatever they already showed, but
            // the click listeners below are still attached.
            if (user != null) {
                // An empty name gives empty text rather than the name postfix on its own.
                userName.setText(!TextUtils.isEmpty(user.getName()) ? user.getName() +
                        StringHelper.getString(R.string.member_account_rakuten_name_postfix) : "");
                // The points are passed as a long, with null as the first argument to the
                // formatter.
                availablePoint.setText(StringHelper.formatPoints(null, (long) user.rakutenAvailablePoints));
                showMemberRank(rankImageContainer, rankImage, user.rakutenRank);
            }
            rankUserContainer.setOnClickListener(v -> openMyAccountPage(v));
            availablePointContainer.setOnClickListener(v -> openPointsPage(v));
        }
    }
}
