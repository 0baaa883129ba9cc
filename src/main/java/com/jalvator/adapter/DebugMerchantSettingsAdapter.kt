/*
 * Binds MerchantSetting items on a debug screen into rows that show a store name and the setting's
 * text. onCreateViewHolder inflates list_item_merchant_settings into a MerchantSettingsViewHolder.
 * onBindViewHolder passes that holder to bindMerchantSetting, which looks up the store by merchant
 * id through StoreModelManager.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvator.R
import com.jalvator.api.model.MerchantSetting
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.StoreModel
import com.jalvator.util.StringHelper

class DebugMerchantSettingsAdapter(items: List<MerchantSetting>) : JalvatorRecyclerViewAdapter<MerchantSetting>(items) {
    fun bindMerchantSetting(holder: MerchantSettingsViewHolder, position: Int) {
        val mset: MerchantSetting = getItem(position) as MerchantSetting
        val store: StoreModel? = StoreModelManager.getStoreById(mset.getMerchantId())
        val titleView = holder.titleView
        if (titleView != null) {
            // If no store is found or it has no name, the title becomes the merchant_id label and
            // the id, joined by the generic_format_double_space format.
            titleView.text = store?.getStoreName()
                    ?: StringHelper.getString(R.string.generic_format_double_space, StringHelper.getString(R.string.merchant_id), mset.getMerchantId().toString())
        }
        // Visibility is set in both branches because holders are recycled and may still be GONE
        // from a previous item.
        if (mset.toString().isBlank()) {
            holder.subtitleView?.visibility = View.GONE
        } else {
            holder.subtitleView?.visibility = View.VISIBLE
            holder.subtitleView?.text = mset.toString().trim()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_item_merchant_settings
    }

    override fun onBindViewHolder(viewHolder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        // A ClassCastException during binding, such as an item that is not a MerchantSetting,
        // hides the row's container.
        try {
            bindMerchantSetting(viewHolder as MerchantSettingsViewHolder, position)
        } catch (e: ClassCastException) {
            (viewHolder as MerchantSettingsViewHolder).container?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        val itemView: View = LayoutInflater.from(viewGroup.context).inflate(getLayoutId(), viewGroup, false)
        return MerchantSettingsViewHolder(itemView)
    }

    /**
     * findViewById returns null when the id is missing from the layout, so each view is nullable
     * and the bind code skips null views.
     */
    class MerchantSettingsViewHolder(itemView: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(itemView) {
        var titleView: TextView? = itemView.findViewById(R.id.merchant_name_title)

        var subtitleView: TextView? = itemView.findViewById(R.id.merchant_settings)

        var container: ViewGroup? = itemView.findViewById(R.id.container)
    }
}
