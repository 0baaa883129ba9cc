/*
 * Shows a bottom sheet that explains reasons related to rebate tracking. onCreate copies the
 * fragment arguments into argumentsBundle, and onCreateView then builds the whole view from them.
 * onCreateView sets which explanation rows and favorite controls are visible. Its two buttons
 * report taps through RxEventBus and then dismiss the dialog, so code elsewhere reacts to the
 * posted events rather than calling this fragment.
 */
package com.jalvator.fragment.rebates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.jalvator.R
import com.jalvator.adapter.StoreListAdapter
import com.jalvator.cache.FavoriteModelManager
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.view.rebates.CustomerSupportButtonClickEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RebatesTrackingHistoryDialogFragment : BottomSheetDialogFragment() {

    /**
     * Holds the arguments captured in onCreate, and onCreateView reads the store id from it. It
     * stays null if no arguments were set.
     */
    var argumentsBundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        argumentsBundle = arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_rebates_tracking_history, container, false)
        // Only the title and the cancelled-item row get text and stay visible; the remaining
        // explanation rows below are hidden.
        view?.findViewById<TextView>(R.id.rebates_unknown_reasons_title)?.apply {
            isVisible = true
            text = StringHelper.getString(R.string.rebates_dumb_tracking_reasons_alert_title_1)
        }
        view?.findViewById<TextView>(R.id.rebates_pending_reasons_explanation_cancelled_item)?.apply {
            isVisible = true
            text = StringHelper.getString(R.string.rebates_dumb_tracking_reasons_dialog_message_3)
        }
        view?.findViewById<TextView>(R.id.rebates_pending_reasons_explanation_shipping_charges_item)?.apply {
            isVisible = false
        }
        view?.findViewById<TextView>(R.id.rebates_pending_reasons_explanation_excluded_item)?.apply {
            isVisible = false
        }
        view?.findViewById<TextView>(R.id.rebates_pending_reasons_explanation_invalid_item)?.apply {
            isVisible = false
        }
        view?.findViewById<TextView>(R.id.rebates_pending_reasons_explanation_returned_item)?.apply {
            isVisible = false
        }
        // This visibility is provisional, because the block after storeId is read sets it again
        // from the favorite state.
        view?.findViewById<LinearLayout>(R.id.store_favorite_layout)?.apply {
            isVisible = true
        }
        view?.findViewById<LinearLayout>(R.id.store_unfavorite_layout)?.apply {
            isVisible = false
        }
        view?.findViewById<LinearLayout>(R.id.rebates_pending_reasons_explanation_got_it_button)?.apply {
            isVisible = true
            setOnClickListener {
                RxEventBus.post(CustomerSupportButtonClickEvent())
                dialog?.dismiss()
            }
        }
        // A missing bundle and a missing key both give 0, which the click handler below treats as
        // no store.
        val storeId = argumentsBundle?.getLong("store_id", 0L) ?: 0L
        view?.findViewById<LinearLayout>(R.id.store_favorite_layout)?.apply {
            // Overrides the earlier true, so the favorite row shows only when FavoriteModelManager
            // does not report this store as a favorite.
            isVisible = !FavoriteModelManager.isFavorite(storeId)
            setOnClickListener {
                // With storeId 0 no event is posted, but the dialog is still dismissed on the next
                // line.
                if (storeId > 0) RxEventBus.post(StoreListAdapter.FavoriteButtonClickedEvent(false, storeId, StringHelper.getString(R.string.my_favorites_favorite_store_button_contentDescription)))
                dialog?.dismiss()
            }
        }
        return view
    }
}
