/*
 * Shows a personalized push campaign. onCreate copies the campaign fields and tracking params from
 * the arguments, and getTitleText returns the campaign title. The first createPresenter call
 * builds a PersonalizedPushCampaignModel from those fields, so it relies on onCreate having run.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jalvator.R;
import com.jalvator.model.PersonalizedPushCampaignModel;
import com.jalvator.presenter.BasePresenter;
import com.jalvator.presenter.PersonalizedPushCampaignPresenter;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.view.PersonalizedPushCampaignView;

import java.util.HashMap;

public class PersonalizedPushCampaignFragment extends BaseFragment {

    /**
     * Read from the arguments, then passed through moveTrackingParam before the model receives it.
     */
    public HashMap<String, String> trackingParams;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_personalized_push_campaign;
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            // Built once; the model keeps the field values as they are at the first call.
            PersonalizedPushCampaignModel model = new PersonalizedPushCampaignModel(campaignId, title, description, bannerUrl, storeExternalParam, source, showCoupon);
            model.setTrackingParams(trackingParams);
            presenter = new PersonalizedPushCampaignPresenter(model, new PersonalizedPushCampaignView(this));
        }

        return presenter;
    }

    /**
     * Null when the arguments lack "title".
     */
    @Override
    public String getTitleText() {
        return title;
    }

    public long campaignId;
    public String title;
    public String description;
    public String bannerUrl;
    public String storeExternalParam;
    public int source;
    public boolean showCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments every field keeps its Java default of 0, null or false.
        if (args != null) {
            campaignId = args.getLong("campaign_id");
            title = args.getString("title");
            description = args.getString("description");
            bannerUrl = args.getString("banner_url");
            source = args.getInt("EXTRA_SOURCE");
            storeExternalParam = args.getString("store_external_param");
            showCoupon = args.getBoolean("extra_show_coupon", false);
            trackingParams = RebatesCommonTrackingHelper.INSTANCE.getTrackingParams(args);
            RebatesCommonTrackingHelper.INSTANCE.moveTrackingParam(trackingParams);
        }
    }
}
