/*
 * Renders JPProduct items either as inflated XML cards or as Compose views: useCompose picks the
 * holder type in onCreateViewHolder, and onBindViewHolder branches on that type. Each row resolves
 * a store id, which is the adapter's storeId when positive and otherwise the product's own. It
 * looks that id up in StoreModelManager to fill the store row and the shop button. Taps post
 * StoreDetailModel.ProductClickedEvent on RxEventBus, and store taps also post a
 * StoreSearchItemClickedEvent. The two product handlers also write the resolved id onto the
 * product and record it through ProductHistoryHelper.
 */
package com.jalvator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.jalvator.R
import com.jalvator.api.responses.JPProduct
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.StoreModel
import com.jalvator.model.RebatesProductSearchResultModel
import com.jalvator.model.StoreDetailModel
import com.jalvator.util.ImageHelper
import com.jalvator.util.ProductHistoryHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.util.TenantHelper
import com.jalvator.util.mapper.SearchResultProductMapper
import com.jalvator.view.searchResult.product.SearchResultProductListener
import com.jalvator.view.searchResult.product.SearchResultProductView
import com.jalvator.widget.ShopButtonView
import com.google.android.material.card.MaterialCardView

class ProductAdapter @JvmOverloads constructor(
    items: List<JPProduct>,
    val storeId: Long,
    val layoutResId: Int,
    val useCompose: Boolean = false
) : JalvatorRecyclerViewAdapter<JPProduct>(items) {
    override fun getLayoutId(): Int = layoutResId

    override fun onBindViewHolder(holder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        getItem(position)?.let { item ->
            val id = if (storeId > 0) storeId else item.storeId
            val storeModel = StoreModelManager.getStoreById(if (storeId > 0) storeId else item.storeId)
            if (holder is ProductViewHolder) {
                holder.titleView.text = item.name
                holder.priceView.text = StringHelper.formatPoints(item.productPrice, item.salePrice)
                ImageHelper.loadImage(holder.imageView, item.image)
                // If StoreModelManager has no store for the id, the store-dependent views and
                // click listeners below are cleared for this bind.
                storeModel?.let { storeModel ->
                    holder.storeNameView.setCompoundDrawablesWithIntrinsicBounds(
                        if (storeModel.isUnavailable || !storeModel.isCashBackAvailable) 0 else R.drawable.ic_shield_check,
                        0,
                        0,
                        0
                    )
                    holder.storeNameView.text = storeModel.rewardText
                    TenantHelper.setSecondaryTextColor(holder.storeNameView)
                    // The logo row is shown only when rows may come from different stores.
                    if (storeId <= 0) {
                        holder.storeContainer.visibility = View.VISIBLE
                        ImageHelper.loadStoreLogoSized(holder.storeLogo, storeModel)
                    } else {
                        holder.storeContainer.visibility = View.GONE
                    }
                    // Listeners are reassigned on every bind so that a recycled holder never fires
                    // for the previous product's item or id.
                    holder.storeContainer.setOnClickListener {
                        onStoreSearchItemClicked(storeModel, item, id)
                    }
                    holder.shopButton.setStoreModel(storeModel)
                    holder.shopButton.setOnClickListener {
                        onProductTapAction(item, id)
                    }
                    holder.imageView.setOnClickListener {
                        onProductDetailClicked(item, id)
                    }
                    holder.cardView.setOnClickListener {
                        onProductDetailClicked(item, id)
                    }
                } ?: run {
                    // A recycled holder could still hold the previous product's shield icon,
                    // reward text and listeners, so each of them is reset here.
                    holder.storeNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    holder.storeNameView.text = ""
                    holder.storeContainer.visibility = View.GONE
                    holder.storeContainer.setOnClickListener(null)
                    holder.shopButton.setOnClickListener(null)
                    holder.imageView.setOnClickListener(null)
                    holder.cardView.setOnClickListener(null)
                }
            } else if (holder is ProductComposeViewHolder) {
                val composeView = holder.composeView
                // The composition is disposed when the view tree's lifecycle is destroyed rather
                // than on window detach, so recycling a row keeps its composition; setContent on
                // each bind replaces the displayed product.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeView.setContent {
                    SearchResultProductView(SearchResultProductMapper.toUiState(item), object :
                        SearchResultProductListener {
                        override fun onProductClicked() {
                            onProductDetailClicked(item, id)
                        }

                        override fun onProductViewed() {
                            onProductTapAction(item, id)
                        }

                        override fun onProductDismissed() {
                            // storeModel may be null here, and onStoreSearchItemClicked then posts
                            // nothing.
                            onStoreSearchItemClicked(storeModel, item, id)
                        }
                    })
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        // In Compose mode rows are inflated from compose_product_layout, and layoutResId is not
        // used for inflation.
        if(!useCompose)
            return ProductViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
        else
            return ProductComposeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.compose_product_layout, parent, false))
    }

    fun onProductDetailClicked(
        item: JPProduct,
        id: Long
    ) {
        RxEventBus.post(
            StoreDetailModel.ProductClickedEvent(
                item,
                if (storeId > 0) storeId else item.storeId,
                1
            )
        )
        // This is set after posting, so the recorded history entry carries the resolved store; the
        // change stays on the list item for later binds.
        item.storeId = id
        recordProductHistory(item)
    }

    fun onProductTapAction(
        item: JPProduct,
        id: Long
    ) {
        // Same sequence as onProductDetailClicked, but with third argument 0 and the passed id.
        RxEventBus.post(StoreDetailModel.ProductClickedEvent(item, id, 0))
        item.storeId = id
        recordProductHistory(item)
    }

    fun onStoreSearchItemClicked(
        store: StoreModel?,
        item: JPProduct,
        id: Long
    ) {
        // The store event goes first, then a ProductClickedEvent with third argument 2; product
        // history is not recorded on this path.
        store?.let { storeModel ->
            RxEventBus.post(RebatesProductSearchResultModel.StoreSearchItemClickedEvent(storeModel, null))
            RxEventBus.post(StoreDetailModel.ProductClickedEvent(item, id, 2))
        }
    }

    /**
     * Subviews are looked up once at creation, so the layout passed as layoutResId must contain
     * every id below.
     */
    class ProductViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val cardView: MaterialCardView = view.findViewById(R.id.product_card)
        val imageView: ImageView = view.findViewById(R.id.product_image)
        val titleView: TextView = view.findViewById(R.id.product_title)
        val priceView: TextView = view.findViewById(R.id.product_price)
        val storeContainer: LinearLayout = view.findViewById(R.id.store_container)
        val storeLogo: ImageView = view.findViewById(R.id.store_logo)
        val storeNameView: TextView = view.findViewById(R.id.store_name)
        val shopButton: ShopButtonView = view.findViewById(R.id.shop_button)
    }

    class ProductComposeViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val composeView: ComposeView = view.findViewById(R.id.composeContainer)
    }

    /**
     * Both callers in this adapter set product.storeId before calling, so history holds the
     * resolved store id.
     */
    fun recordProductHistory(product: JPProduct) {
        ProductHistoryHelper.recordProduct(product)
    }
}
