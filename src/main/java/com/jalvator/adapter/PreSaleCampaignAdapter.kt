/*
 * Binds store entries from a campaign list into store-logo tiles and turns a tap on a tile into a
 * store-detail event on RxEventBus. The constructor flags pick the look. showCashBackOnly shows
 * only the cash-back text, split after the percent sign. compact hides the text rows and sizes the
 * container from a dimension ratio. layoutResId is the layout that onCreateViewHolder inflates
 * through getLayoutId. Every tap carries storeExternalParam and the extra tracking params in the
 * event arguments.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.data.StoreModel
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.tracking.TrackingData
import com.jalvator.util.ImageHelper
import com.jalvator.util.RxEventBus
import java.util.HashMap

class PreSaleCampaignAdapter(
    items: List<Any>,
    private val storeExternalParam: String?,
    private val extraTrackingParams: HashMap<String, String>,
    private val compact: Boolean,
    private val showCashBackOnly: Boolean,
    private val layoutResId: Int
) :
    JalvatorRecyclerViewAdapter<Any>(items) {
    class PreSaleViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.clicks_container)
        val button: View = view.findViewById(R.id.logo_click_to_store)
        val logo: ImageView = view.findViewById(R.id.clicks_logo)
        val cashBackText: TextView = view.findViewById(R.id.clicks_cash_back_text)
        val arrowIcon: ImageView = view.findViewById(R.id.cash_back_arrow_icon)
        val subtitleText: TextView = view.findViewById(R.id.subtitle_text)
    }

    override fun getLayoutId(): Int =
        layoutResId

    /**
     * Builds the store-detail event with a TrackingData of 0 and adds the external param, which
     * may be null, and the extra tracking params to its arguments before posting it. The tapped
     * view is not used.
     */
    private fun launchStoreDetails(item: StoreModel, ignoredView: View?) {
        val event = item.getStoreDetailEvent(TrackingData(0))
        val args = event.args
        args.putString("store_external_param", storeExternalParam)
        RebatesCommonTrackingHelper.putTrackingParams(args, extraTrackingParams)
        RxEventBus.post(event)
    }

    override fun onBindViewHolder(holder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        val item = getItem(position)
        // Items are typed Any, but any non-null item is cast to StoreModel, so the list must hold
        // only stores or the cast throws.
        if (holder is PreSaleViewHolder && item != null) {
            val store = item as StoreModel
            ImageHelper.loadStoreLogoSized(
                holder.logo,
                store
            )
            if (showCashBackOnly) {
                val cashback = store.cashBackText
                // A space and line break go in after each percent sign, so a text such as "5% Cash
                // Back" shows as "5% " over "Cash Back".
                holder.cashBackText.text =
                    cashback.replace("%", "% \n")
                holder.arrowIcon.visibility = View.GONE
                holder.subtitleText.visibility = View.GONE
            } else {
                // The badge icon appears only for stores that are available and offer cash back.
                // Both branches set the drawable, so a reused holder never keeps the previous
                // store's icon.
                if (store.isUnavailable || !store.isCashBackAvailable) {
                    //remove drawable
                    holder.cashBackText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    //add drawable
                    holder.cashBackText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_badge_secondary,
                        0,
                        0,
                        0
                    )
                }
                holder.cashBackText.text = store.cashBackText
                // The cast requires the container's parent to be a ConstraintLayout. Compact tiles
                // get height 0 plus a ratio string from resources, so ConstraintLayout derives the
                // height from that ratio instead of the content.
                if (compact) {
                    val layoutParams =
                        holder.container.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = 0
                    layoutParams.dimensionRatio = JalvatorApp.getInstance().resources.getString(
                        R.string.clicks_stores_square_dimension_ratio
                    )
                    holder.container.layoutParams = layoutParams
                } else {
                    val layoutParams =
                        holder.container.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.container.layoutParams = layoutParams
                }

                holder.arrowIcon.visibility = if (compact) View.GONE else View.VISIBLE
                holder.subtitleText.visibility = if (compact) View.GONE else View.VISIBLE
            }
            // This runs after both branches, so in compact mode the cash-back text is hidden even
            // when showCashBackOnly has just filled it.
            holder.cashBackText.visibility = if (compact.not()) View.VISIBLE else View.GONE
            // The listener captures this binding's store and is replaced on every bind, so a
            // reused holder opens the store it currently shows.
            holder.button.setOnClickListener { view: View ->
                launchStoreDetails(store, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)!!
        return PreSaleViewHolder(itemView)
    }
}
