/*
 * Shows a store's coupons. onCreate reads the store id, name, tracking data and params from the
 * arguments. createPresenter uses the id to choose between a store-backed StoreCouponsModel and a
 * presenter built from the view alone. A drawer event subscription hides the menu while the drawer
 * is open.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import com.jalvator.R;
import com.jalvator.model.StoreCouponsModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.StoreCouponsPresenter;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.DrawerView;
import com.jalvator.view.StoreCouponsView;

import java.util.HashMap;

import rx.functions.Action1;

public class StoreCouponsFragment extends BaseFragment {
    /**
     * 0 means no store; createPresenter treats any value above 0 as a real store.
     */
    public long storeId = 0L;
    public TrackingData trackingData;
    public String storeName;
    public HashMap<String, String> trackingParams;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_store_coupons;
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();

        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof DrawerView.DrawerToggledEvent) {
                    // Opening the drawer hides the menu and closing it shows the menu again,
                    // following the event's isOpen flag.
                    setMenuHidden(((DrawerView.DrawerToggledEvent) event).isOpen());
                }
            }
        }));
    }

    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            // A missing "EXTRA_STORE_ID" leaves 0, which takes the view-only branch with no store
            // name or tracking.
            if (storeId > 0) {
                StoreCouponsModel model = new StoreCouponsModel(storeId, storeName, trackingData);
                model.setTrackingParams(trackingParams);
                presenter = new StoreCouponsPresenter(model, new StoreCouponsView(this));
            } else {
                presenter = new StoreCouponsPresenter(new StoreCouponsView(this));
            }
        }
        return presenter;
    }

    @Override
    public String getTitleText() {
        // Null when the arguments carry no store name.
        return storeName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            storeId = args.getLong("EXTRA_STORE_ID", 0L);
            storeName = args.getString("EXTRA_STORE_NAME");
            trackingData = (TrackingData) args.getSerializable("tracking_data");
            trackingParams = RebatesCommonTrackingHelper.INSTANCE.getTrackingParams(args);
            RebatesCommonTrackingHelper.INSTANCE.moveTrackingParam(trackingParams);
        }
    }

}
