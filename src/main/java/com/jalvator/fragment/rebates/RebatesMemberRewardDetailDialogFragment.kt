package com.jalvator.fragment.rebates

import android.os.Bundle
import com.jalvator.R
import com.jalvator.api.model.MemberReward
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.BaseDialogFragment
import com.jalvator.model.MemberRewardDetailsDialogModel
import com.jalvator.presenter.BaseDialogPresenter
import com.jalvator.presenter.rebates.RebatesMemberRewardDetailsDialogPresenter
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.util.RxEventBus
import com.jalvator.view.rebates.RebatesMemberRewardDetailsDialogView

/**
 * Details of one member reward: status, amounts, order and the store, with favorite, store details
 * and support actions.
 */
class RebatesMemberRewardDetailDialogFragment : BaseDialogFragment() {

    override fun isMatchParentWidth() = true

    override fun getLayoutResId() = R.layout.dialog_rebates_member_reward_details

    override fun createPresenter(): BaseDialogPresenter {
        if (presenter == null) {
            val trackingResourceId = arguments?.getInt("EXTRA_TRACKING_RESOURCE_ID") ?: 0
            presenter = RebatesMemberRewardDetailsDialogPresenter(MemberRewardDetailsDialogModel(arguments),
                    RebatesMemberRewardDetailsDialogView(trackingResourceId))
        }
        return presenter
    }

    companion object {
        /**
         * Opens the dialog for the reward through the bus. The tracking resource id names the list
         * it was opened from, and the key and value become its tracking parameter.
         */
        @JvmStatic
        fun launch(memberReward: MemberReward, trackingResourceId: Int, trackingKey: String?, trackingValue: String?) {
            val args = Bundle().apply {
                putSerializable("EXTRA_MEMBER_REWARD", memberReward)
                putInt("EXTRA_TRACKING_RESOURCE_ID", trackingResourceId)
                RebatesCommonTrackingHelper.putTrackingParam(this, trackingKey, trackingValue)
            }
            RxEventBus.post(LaunchFragmentEvent(RebatesMemberRewardDetailDialogFragment::class.java, args))
        }
    }
}
