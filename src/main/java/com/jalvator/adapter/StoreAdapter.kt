/*
 * Shows stores in a RecyclerView, one store per card, using a layout chosen by the caller. Each
 * bind picks a logo URL and loads it with Glide, trimmed of transparent borders and fitted to the
 * view. It styles the reward text by whether cash back is offered. A tap posts a store-clicked
 * event with the search source on the app's event bus, so the adapter itself does no navigation.
 */
package com.jalvator.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.data.StoreModel
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.util.RxEventBus
import com.jalvator.util.TenantHelper
import com.jalvator.util.transforms.CropTransparentBordersTransform
import com.google.android.material.card.MaterialCardView

class StoreAdapter(
    items: List<StoreModel>, private val layoutId: Int,
    private val searchSource: String?
) : JalvatorRecyclerViewAdapter<StoreModel>(items) {

    /**
     * onCreateViewHolder inflates this one layout whatever the view type.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JalvatorRecyclerViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(getLayoutId(), parent, false)
        return StoreViewHolder(v)
    }

    override fun onBindViewHolder(holder: JalvatorRecyclerViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = getItem(position)
        // Binding happens only for a StoreViewHolder with a non-null item; otherwise the holder
        // keeps whatever it showed before.
        if (holder is StoreViewHolder && item != null) {
            // A non-empty iconPath makes the icon (share image) take priority over bestImageUrl.
            val logoUrl = if (TextUtils.isEmpty(item.iconPath)) item.bestImageUrl else item.iconUrl
            if (!TextUtils.isEmpty(logoUrl)) {
                holder.logoImage.visibility = View.VISIBLE
                // The load uses the application context, so it is not tied to an activity
                // lifecycle. The border crop runs before FitCenter, so the trimmed logo is what
                // gets fitted.
                Glide.with(JalvatorApp.getInstance())
                    .load(logoUrl)
                    .transform(CropTransparentBordersTransform(), FitCenter())
                    .into(holder.logoImage)
            } else {
                // INVISIBLE rather than GONE keeps the logo's space in the row layout.
                holder.logoImage.visibility = View.INVISIBLE
            }

            // Unavailable stores and stores with no cash back get 14sp greyed text and no pill.
            // The rest get the tenant colour, a cash-back pill on the left and 15sp text. Both
            // branches set size and drawables, so recycled rows don't keep the other style.
            // getDimension returns pixels, hence COMPLEX_UNIT_PX.
            if (item.isUnavailable() || !item.isCashBackAvailable) {
                holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, JalvatorApp.getInstance().resources.getDimension(R.dimen.text_size_14sp))
                holder.nameText.setTextColor(JalvatorApp.getInstance().getColor(R.color.black50))
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                TenantHelper.setSecondaryTextColor(holder.nameText)
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashback_pill, 0, 0, 0)
                holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, JalvatorApp.getInstance().resources.getDimension(R.dimen.text_size_15sp))
            }
            holder.nameText.text = item.rewardText
            holder.cardView.setOnClickListener { onStoreClick(item) }
        }
    }

    /**
     * searchSource is forwarded unchanged, null included.
     */
    private fun onStoreClick(store: StoreModel) {
        RxEventBus.post(RebatesProductSearchResultModel.StoreSearchItemClickedEvent(store, searchSource))
    }

    class StoreViewHolder(v: View) : JalvatorRecyclerViewHolder(v) {
        val cardView: MaterialCardView = v.findViewById(R.id.cardView)
        val logoImage: ImageView = v.findViewById(R.id.storeLogoImage)
        val nameText: TextView = v.findViewById(R.id.storeNameText)
    }
}
