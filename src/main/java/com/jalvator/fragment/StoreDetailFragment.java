/*
 * Shows a store's detail screen. onCreate copies the launch arguments into the public fields,
 * removes the one-time coupon and offer keys, records the store visit and reads the banner display
 * mode. createPresenter later turns those fields into a StoreDetailModel and a StoreDetailView and
 * caches the presenter. onActivityCreated tracks the store view on first creation only, and a bus
 * subscription hides the menu while the drawer is open. The fields must be filled by onCreate
 * before createPresenter runs, because both the model and the view arguments are built from them.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import com.jalvator.R;
import com.jalvator.model.StoreDetailModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.BaseStoreDetailsPresenter;
import com.jalvator.presenter.StoreDetailPresenter;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StoreHistoryHelper;
import com.jalvator.util.managers.DisplayStateManager;
import com.jalvator.view.DrawerView;
import com.jalvator.view.StoreDetailView;

import java.io.Serializable;
import java.util.HashMap;

import rx.functions.Action1;

public class StoreDetailFragment extends BaseFragment
{
    /**
     * Store identity and offer fields start at 0 or null; onCreate overwrites them from the
     * arguments, and createStoreDetailModel copies them into the model.
     */
    public long mStoreId = 0L;
    public long mCouponId = 0L;
    public long mMpl = 0L;

    public String mChannelId = null;
    public String mProductUrl = null;
    public String mStoreName = null;
    public String mStoreUrlName = null;
    public String mCouponCode = null;
    public String mCouponDescription = null;
    public String mAffiliateUrl = null;
    public TrackingData mTrackingData;

    public HashMap<String, String> mExtraParams;
    /**
     * Set at the end of onCreate from DisplayStateManager and passed to StoreDetailView through
     * getArgs.
     */
    public boolean mShouldDisplayRakutenBanner;
    public String mStoreExternalParam = null;
    public boolean mLaunchBrowseFragment;
    public boolean mAutoLinkOffer;

    public static class FavoriteHeartClickedEvent implements Serializable { }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_store_detail;
    }

    @Override
    public boolean shouldApplyMenuTheme()
    {
        return false;
    }

    @Override
    public void subscribeEvents()
    {
        super.subscribeEvents();

        // Every event on the bus reaches this callback, but only DrawerToggledEvent is acted on;
        // all other events are ignored.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>()
        {
            @Override
            public void call(Object toggledEvent)
            {
                if (toggledEvent instanceof DrawerView.DrawerToggledEvent)
                {
                    // Toggle the menu to hidden or not hidden when drawer is opened or closed
                    setMenuHidden(((DrawerView.DrawerToggledEvent) toggledEvent).isOpen());
                }
            }
        }));
    }

    @Override
    public BasePresenter createPresenter()
    {
        // The presenter is built once and reused, so later calls, including the one in
        // onActivityCreated, get the same instance.
        if (presenter == null)
        {
            // A model is prepared only when the store can be identified, by a positive id or a
            // non-null URL name; for example id 0 with a null URL name uses the view-only
            // constructor.
            if (mStoreId > 0 || mStoreUrlName != null)
            {
                presenter = new StoreDetailPresenter(createStoreDetailModel(), new StoreDetailView(this, getArgs()));
            }
            else
            {
                presenter = new StoreDetailPresenter(new StoreDetailView(this, getArgs()));
            }
        }
        return presenter;
    }

    @Override
    public Bundle getArgs()
    {
        // A fresh bundle is built on each call and holds only the banner flag. StoreDetailView
        // receives it, so onCreate must have set the flag first.
        Bundle args = new Bundle();
        args.putBoolean("shuldDisplayRakutenInformationBanner", mShouldDisplayRakutenBanner);
        return args;
    }

    public final StoreDetailModel createStoreDetailModel()
    {
        StoreDetailModel storeDetailModel = new StoreDetailModel(mStoreId, mStoreName, mStoreUrlName);
        storeDetailModel.setTrackingData(mTrackingData);
        storeDetailModel.setCouponAndProductInfo(mMpl, mCouponId, mCouponCode, mCouponDescription, mProductUrl,
                mAffiliateUrl, mLaunchBrowseFragment);
        storeDetailModel.setChannelId(mChannelId);
        storeDetailModel.setPendingRefresh(mAutoLinkOffer);
        storeDetailModel.setReferrer(mStoreExternalParam);
        storeDetailModel.setTrackingParams(mExtraParams);
        return storeDetailModel;
    }

    @Override
    public String getTitleText()
    {
        return null;
    }

    @Override
    public boolean shouldTintActionBar()
    {
        return false;
    }

    @Override
    public boolean shouldApplyTenantToolbar()
    {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        //avoid tracking when rotating the phone
        if (savedInstanceState == null && mTrackingData != null)
        {
            BaseStoreDetailsPresenter presenter = (BaseStoreDetailsPresenter) createPresenter();
            presenter.trackStoreView(mStoreId, mStoreName, mStoreUrlName, mTrackingData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();

        if (args != null)
        {
            mStoreId = args.getLong("store_id", 0L);
            mStoreName = args.getString("store_name");
            mStoreUrlName = args.getString("store_url_name");
            // These reads pass the field's current value as the default, so a missing key keeps
            // the initial 0 or null. The store id, the two names and the auto-link flag instead
            // fall back to 0, null and false.
            mCouponId = args.getLong("coupon_id", mCouponId);
            mCouponCode = args.getString("coupon_code", mCouponCode);
            mCouponDescription = args.getString("coupon_description", mCouponDescription);
            mMpl = args.getLong("mpl", mMpl);
            mLaunchBrowseFragment = args.getBoolean("launch_browse_fragment", mLaunchBrowseFragment);
            mProductUrl = args.getString("product_url", mProductUrl);
            mAffiliateUrl = args.getString("affiliate_url", mAffiliateUrl);
            mAutoLinkOffer = args.getBoolean("automatically_link_offer");
            mChannelId = args.getString("channel_id", mChannelId);
            mStoreExternalParam = args.getString("store_external_param", null);

            mExtraParams = RebatesCommonTrackingHelper.INSTANCE.getTrackingParams(args);
            RebatesCommonTrackingHelper.INSTANCE.moveTrackingParam(mExtraParams);

            mTrackingData = (TrackingData) args.getSerializable("tracking_data");
            // Without a serialized TrackingData, one is built from the two source ints, each 0
            // when absent.
            if (mTrackingData == null)
            {
                int parentSource = args.getInt("preceding_source", 0);
                int source = args.getInt("source", 0);
                mTrackingData = new TrackingData(parentSource, source);
            }

            // The arguments bundle stays with the fragment and is restored with it. Removing these
            // one-time keys means a recreated fragment reads the defaults for them.
            args.remove("automatically_link_offer");
            args.remove("coupon_id");
            args.remove("coupon_code");
            args.remove("coupon_description");
            args.remove("store_trackable");
            args.remove("mpl");
            args.remove("launch_browse_fragment");
            args.remove("product_url");
            args.remove("affiliate_url");
        }

        // savedInstanceState is null only on first creation, so a recreated fragment adds no
        // second history entry.
        if (savedInstanceState == null)
        {
            // Record this store in the store visit history
            StoreHistoryHelper.INSTANCE.saveStoreHistory(mStoreId);
        }

        mShouldDisplayRakutenBanner = DisplayStateManager.INSTANCE.isDisplayModeEnabled();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reapplied on every resume, so the brand colour is set again whenever the fragment
        // returns to the foreground.
        getToolbar().setBackgroundColor(getResources().getColor(R.color.brand_red));
    }
}
