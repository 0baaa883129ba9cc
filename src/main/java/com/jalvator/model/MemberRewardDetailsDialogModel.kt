/*
 * Prepares the text and actions for a member reward details dialog from a MemberReward read out of
 * the arguments Bundle. The init block copies the reward's fields into plain properties with
 * fallbacks, so the getters work from defaults when the bundle or reward is missing. The label
 * getters format these values through string resources. getStatusMessage and getIcbMessage choose
 * a message from the travel, ICB and quarterly-payout state, and buildWrappedUrl adds order
 * parameters to a URL. After the base cancel, cancelRequest either posts a display event or runs a
 * reporting-hours fetch, depending on the pending-order state.
 */
package com.jalvator.model

import android.os.Bundle
import android.text.TextUtils
import com.jalvator.api.model.MemberReward
import com.jalvator.cache.StoreModelManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.StoreDetailFragment
import com.jalvator.task.FetchStoreAverageReportingHours
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.tracking.TrackingData
import com.jalvator.util.MobileWebHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.util.rebates.RebatesStringHelper

class MemberRewardDetailsDialogModel(arguments: Bundle?) : BaseDialogModel() {
    val arguments: Bundle? = arguments
    var memberReward: MemberReward? = null
    var trackingParams: HashMap<String, String> = HashMap()
    /**
     * This is null when no Bundle was passed. Otherwise it holds the stored int, which
     * Bundle.getInt returns as 0 when the key is absent.
     */
    var trackingResourceId: Int? = 0

    //rewards details
    var storeName: String? = null
    var dateWithYear: String? = null
    private var orderAmount = 0f
    var pendingOrderAmount = 0f
    var estimatedRewardAmount = 0f
    var orderNumber: String? = null
    /**
     * Stays 0 when the reward or its store id is missing, and that makes hasPendingOrder false.
     */
    var storeId: Long = 0
    private var reportingDate: String? = null
    var icbPending = false
    var icbExpired = false
    var payableQuarterly = false
    var rewardAmountText = "0.0"

    init {
        // The reward is cast to a nullable type, so a missing key leaves memberReward null and
        // every field below falls back to its default.
        memberReward = arguments?.getSerializable("EXTRA_MEMBER_REWARD") as MemberReward?
        trackingResourceId = arguments?.getInt("EXTRA_TRACKING_RESOURCE_ID")
        trackingParams = if (arguments != null) RebatesCommonTrackingHelper.getTrackingParams(arguments) else HashMap()
        storeName = memberReward?.storeName
        dateWithYear = memberReward?.dateWithYear
        orderNumber = memberReward?.orderNumber
        payableQuarterly = memberReward?.isPayableQuarterly() ?: false
        icbPending = memberReward?.isICBPending() ?: false
        icbExpired = memberReward?.isICBExpired() ?: false
        val travelOrder = memberReward?.travelOder
        // A travel order's amounts take precedence over the reward's own. For example, with no
        // travel order and an orderAmount of 25.0 the result is 25.0, and with neither present it
        // is 0.
        orderAmount = travelOrder?.getOrderAmount()?.toFloat() ?: memberReward?.orderAmount ?: 0f
        estimatedRewardAmount = travelOrder?.getEstimatedRewardAmount()?.toFloat() ?: memberReward?.amount ?: 0f
        pendingOrderAmount = memberReward?.pendingOrderAmount ?: 0f
        rewardAmountText = memberReward?.pendingRewardAmount ?: "0.0"
        storeId = memberReward?.storeId ?: 0
        reportingDate = memberReward?.reportingDate
    }

    override fun cancelRequest(vararg args: String?) {
        super.cancelRequest(*args)
        // With a pending order, the display event is posted only when StoreModelManager has no
        // cached store for storeId; a cached store means nothing further happens. Without a
        // pending order, a reporting-hours fetch for storeId is run instead.
        if (hasPendingOrder()) {
            if (StoreModelManager.getStoreById(storeId) == null)
                RxEventBus.post(DisplayMemberRewardDialogContentEvent())
        } else
            FetchStoreAverageReportingHours(storeId).run()
    }

    fun getDefaultText(): String {
        return ""
    }

    fun getFormattedRewardAmount(): String {
        // A positive pending amount wins over the order amount. For example, a pending amount of 0
        // and an order amount of 40.0 formats 40.0 in the reward's currency code.
        val amount = if (pendingOrderAmount > 0) pendingOrderAmount else orderAmount
        return StringHelper.getString(2131952705, RebatesStringHelper.formatCurrency(amount, memberReward?.amountCurrencyCode))
    }

    fun getOrderNumberLabel(): String {
        return if (!orderNumber.isNullOrBlank()) StringHelper.getString(2131952707, orderNumber) else ""
    }

    /**
     * Uses its own storeId and storeName arguments rather than the properties, and stores a
     * TrackingData built from descriptor and requestCode in the extras.
     */
    fun createStoreDetailEvent(descriptor: Int, requestCode: Int, storeId: Long, storeName: String): LaunchFragmentEvent {
        val extras = Bundle()
        extras.putLong("store_id", storeId)
        extras.putString("store_name", storeName)
        extras.putSerializable("tracking_data", TrackingData(descriptor, requestCode))
        val launchFragmentEvent = LaunchFragmentEvent(StoreDetailFragment::class.java, extras, requestCode)
        launchFragmentEvent.setAnimationType(1)
        return launchFragmentEvent
    }

    fun getStoreNameLabel(): String {
        return if (!storeName.isNullOrBlank()) StringHelper.getString(2131952709, storeName) else ""
    }

    fun hasPendingOrder(): Boolean {
        // Both conditions must hold, so a positive pending amount with storeId 0 does not count as
        // a pending order.
        return pendingOrderAmount > 0 && storeId > 0
    }

    fun getStatusMessage(): String {
        // The branches are tried in order: a travel order amount comes first, then ICB pending or
        // expired, then the quarterly or regular messages. Each of the last two needs a non-blank
        // store name and a positive storeId for its store-specific text.
        return when {
            // True only when the travel order exists and getOrderAmount() returns a non-null
            // value.
            true == memberReward?.travelOder?.getOrderAmount()?.let { true } -> {
                storeName ?: StringHelper.getString(2131953037)
            }
            icbPending || icbExpired -> {
                getIcbMessage()
            }
            else -> {
                if(payableQuarterly) {
                    when {
                        (storeName.isNullOrBlank().not() && storeId > 0) -> StringHelper.getString(2131952697)
                        else -> StringHelper.getString(2131952696)
                    }
                } else {
                    // For example, storeName "Shop" with storeId 7 returns "Shop", while storeId 0
                    // falls through to the generic resource.
                    when {
                        (storeName.isNullOrBlank().not() && storeId > 0) -> storeName ?: StringHelper.getString(2131953037)
                        else -> StringHelper.getString(2131952700)
                    }
                }
            }
        }
    }

    fun getIcbMessage(): String {
        return when {
            // The pending message needs both a store name and a reporting date. The expired
            // message applies only when the reward is not pending, so a reward flagged both
            // pending and expired but lacking a date gets an empty string.
            storeName.isNullOrBlank().not() && icbPending && reportingDate.isNullOrBlank().not() -> StringHelper.getString(2131952699, storeName, reportingDate)
            storeName.isNullOrBlank().not() && !icbPending && icbExpired -> StringHelper.getString(2131952698, storeName)
            else -> ""
        }
    }

    fun hasDefaultText(): Boolean {
        return !TextUtils.isEmpty(getDefaultText())
    }

    fun buildWrappedUrl(sourceUrl: String): String {
        val params = HashMap<String, String>()
        // Credit card rewards pass the purchase id as pId. All others pass purchaseAmount, using
        // the same pending-over-order rule as getFormattedRewardAmount.
        if (MemberReward.Type.CREDIT_CARD == memberReward?.type) {
            params["pId"] = memberReward?.purchaseId.toString()
        } else {
            val amount = if (pendingOrderAmount > 0F) pendingOrderAmount else orderAmount
            params["purchaseAmount"] = amount.toString()
        }

        // orderId is always added, as an empty string when no order number is known.
        params["orderId"] = orderNumber ?: ""
        return MobileWebHelper.buildUrlWithParams(sourceUrl, params, true, false)
    }

    companion object
}
