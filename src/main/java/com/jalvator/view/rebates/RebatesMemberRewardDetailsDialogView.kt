/*
 * Fills and wires a dialog that shows the details of one member reward. createHandler must run
 * first: it takes the dialog from dialogRef and looks up its views once into nullable fields.
 * bindRewardDetails then sets the status, amount and info rows from the reward state, bindActions
 * attaches the support, store-details and favorite buttons, and setTitle sets the heading. Each
 * button posts an event on RxEventBus and then dismisses the dialog. If the views were never
 * looked up, the safe calls turn every later update into a no-op.
 */
package com.jalvator.view.rebates

import android.app.Dialog
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvator.R
import com.jalvator.adapter.StoreListAdapter
import com.jalvator.api.model.MemberReward
import com.jalvator.cache.FavoriteModelManager
import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.StoreUtils
import com.jalvator.util.StringHelper
import com.jalvator.view.BaseDialogView

/**
 * stringResId names the string resource whose text goes out with the favorite event.
 */
internal class RebatesMemberRewardDetailsDialogView internal constructor(private val stringResId: Int) :
    BaseDialogView<Dialog?>() {
    /**
     * These stay null until createHandler finds them in the dialog, and stay null for good if
     * dialogRef is null.
     */
    private var titleView: TextView? = null
    private var orderAmountView: TextView? = null
    private var subtitleView: TextView? = null
    private var statusView: TextView? = null
    private var amountView: TextView? = null
    private var infoView: TextView? = null
    private var favoriteLayout: LinearLayout? = null
    private var storeDetailsLayout: LinearLayout? = null
    private var supportLayout: LinearLayout? = null
    private var dialog: Dialog? = null

    override fun createHandler() {
        super.createHandler()

        if (dialogRef != null) {
            // Keeps the dialog itself so the click listeners set in bindActions can dismiss it.
            dialog = dialogRef.get() as Dialog
            titleView = dialog?.findViewById(R.id.member_reward_details_dialog_title)
            orderAmountView = dialog?.findViewById(R.id.member_reward_details_dialog_order_amount)
            subtitleView = dialog?.findViewById(R.id.member_reward_details_dialog_subtitle)
            amountView = dialog?.findViewById(R.id.member_reward_details_dialog_amount)
            statusView = dialog?.findViewById(R.id.member_reward_details_dialog_status)
            infoView = dialog?.findViewById(R.id.member_reward_details_dialog_info)
            favoriteLayout = dialog?.findViewById(R.id.member_reward_details_dialog_favorite)
            storeDetailsLayout = dialog?.findViewById(R.id.member_reward_details_dialog_store_details)
            supportLayout = dialog?.findViewById(R.id.member_reward_details_dialog_support)
        }
    }

    fun bindRewardDetails(
        memberReward: MemberReward?,
        orderAmount: String,
        subtitle: String?,
        amount: String?,
        tracking: Long,
        titleText: String
    ) {
        if (dialogRef == null) {
            return
        }
            // No visibility is reset here, so each branch changes only the views it names. A row
            // hidden by an earlier call stays hidden unless a later branch shows it again.
            orderAmountView?.setText(orderAmount)
        // subtitleView shows the amount argument and is hidden when that argument is null or
        // empty.
        if (!TextUtils.isEmpty(amount)) {
            subtitleView?.setText(amount)
            subtitleView?.setVisibility(View.VISIBLE)
        } else {
            subtitleView?.setVisibility(View.GONE)
        }
        // A travel order with state id 1 is checked first and overrides the ICB type and status.
        // It shows the inquiry status, the stored inquiry HTML text, and hides the amount.
        if (memberReward?.getTravelOder() != null && memberReward?.getTravelOder()
                ?.getOrderStateId() != null && memberReward.travelOder
                ?.getOrderStateId() == 1L
        ) {
            statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_inquiry_goods))
            infoView?.setVisibility(View.VISIBLE)
            infoView?.setText(Html.fromHtml(SharedPreferencesHelper.getInquiryStoreText()))
            amountView?.setVisibility(View.GONE)
        } else {
            // If either the ICB type or the ICB status is null, the code falls through to the
            // approved display at the end.
            if (memberReward?.getICBType() != null && memberReward?.getICBStatus() != null) {
                // Goods and other types differ only for Pending. Goods hides the info row and may
                // show the amount, while other types show the inquiry text and hide the amount.
                if ("Goods" == memberReward?.getICBType()) {
                    if ("Approved" == memberReward?.getICBStatus()) {
                        statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_approved_goods))
                        amountView?.setVisibility(View.VISIBLE)
                        // The amount row becomes visible even when tracking is 0 or less, but then
                        // its text is left as it was. For example, tracking 0 shows whatever text
                        // the row already holds.
                        if (tracking > 0) {
                            amountView?.setVisibility(View.VISIBLE)
                            amountView?.setText(StoreUtils.formatTierAmount(tracking))
                        }
                    } else if ("Pending" == memberReward?.getICBStatus()) {
                        statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_inquiry_goods))
                        orderAmountView?.setVisibility(View.GONE)
                        infoView?.setVisibility(View.GONE)
                        if (tracking > 0) {
                            amountView?.setVisibility(View.VISIBLE)
                            amountView?.setText(StoreUtils.formatTierAmount(tracking))
                        }
                    } else {
                        // Any status other than Approved or Pending, such as Expired, shows the
                        // canceled message formatted with titleText and hides every other detail
                        // row.
                        statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_canceled_with_reason,titleText))
                        orderAmountView?.setVisibility(View.GONE)
                        subtitleView?.setVisibility(View.GONE)
                        amountView?.setVisibility(View.GONE)
                        infoView?.setVisibility(View.GONE)
                    }
                } else {
                    if ("Approved" == memberReward?.getICBStatus()) {
                        statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_approved_goods))
                        amountView?.setVisibility(View.VISIBLE)
                        if (tracking > 0) {
                            amountView?.setVisibility(View.VISIBLE)
                            amountView?.setText(StoreUtils.formatTierAmount(tracking))
                        }
                    } else if ("Pending" == memberReward?.getICBStatus()) {
                        statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_inquiry_goods))
                        orderAmountView?.setVisibility(View.GONE)
                        infoView?.setVisibility(View.VISIBLE)
                        infoView?.setText(Html.fromHtml(SharedPreferencesHelper.getInquiryStoreText()))
                        amountView?.setVisibility(View.GONE)
                    } else {
                        statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_canceled_with_reason,titleText))
                        orderAmountView?.setVisibility(View.GONE)
                        subtitleView?.setVisibility(View.GONE)
                        amountView?.setVisibility(View.GONE)
                        infoView?.setVisibility(View.GONE)
                    }
                }
            } else {
                // No ICB data is treated as approved, with the same amount handling as the
                // Approved branches.
                statusView?.setText(StringHelper.getString(R.string.member_reward_details_dialog_status_approved_goods))
                amountView?.setVisibility(View.VISIBLE)
                if (tracking > 0) {
                    amountView?.setVisibility(View.VISIBLE)
                    amountView?.setText(StoreUtils.formatTierAmount(tracking))
                }
            }
        }
    }

    fun bindActions(
        memberReward: MemberReward?,
        isPro: Boolean,
        expirationDate: String?
    ) {
        if (dialogRef == null) {
            return
        }
        // An Expired status hides the store-details button.
        if (memberReward?.getICBType() != null && memberReward?.getICBStatus() != null) {
            if ("Expired" == memberReward?.getICBStatus()) {
                storeDetailsLayout?.setVisibility(View.GONE)
            }
        }
        // A reward without a valid store also hides the store-details button. Nothing here shows
        // it again, so otherwise it keeps its layout visibility.
        if (memberReward != null && !memberReward.hasValidStore()) {
            storeDetailsLayout?.setVisibility(View.GONE)
        }
        // Listeners are replaced on each call, so calling this again does not stack duplicate
        // handlers.
        supportLayout?.setOnClickListener { v ->
            RxEventBus.post(CustomerSupportButtonClickEvent())
            dialog?.dismiss()
        }
        storeDetailsLayout?.setOnClickListener { v ->
            RxEventBus.post(ViewStoreDetailsButtonClickEvent())
            dialog?.dismiss()
        }
        if (memberReward != null) {
            // The favorite button is shown only when the store is not already a favorite. With a
            // null reward, its visibility is left unchanged.
            favoriteLayout?.setVisibility(if (FavoriteModelManager.isFavorite(memberReward.storeId)) View.GONE else View.VISIBLE)
        }
        // With a null reward, a click only dismisses the dialog and posts no event.
        favoriteLayout?.setOnClickListener { v ->
            if (memberReward != null) {
                RxEventBus.post(
                    StoreListAdapter.FavoriteButtonClickedEvent(
                        false,
                        memberReward.storeId,
                        StringHelper.getString(stringResId)
                    )
                )
            }
            dialog?.dismiss()
        }
    }

    fun setTitle(titleText: String) {
        if (dialogRef == null) {
            return
        }
        // A title made of whitespace counts as blank and hides the title view.
        if (!titleText.isBlank()) {
            titleView?.setText(titleText)
            titleView?.setVisibility(View.VISIBLE)
        } else {
            titleView?.setVisibility(View.GONE)
        }
    }
}
