/*
 * Product detail screen built on FeaturedView. setupView hides the action bar and binds the list
 * with a MultiListAdapter. It then adds a header row whose ComposeView renders product data, plus
 * a hidden "show more" footer. updateHeaderView caches the latest data, so a later setupView can
 * render it again. The remaining methods let the caller toggle the footer, bottom bar and shop
 * button. Clicks leave through RxEventBus events rather than direct callbacks.
 */
package com.jalvator.view.rebates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.jalvator.event.ProductDetailShopButtonClickEvent
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.util.ArrayHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.ViewUtils
import com.jalvator.view.FeaturedView
import com.jalvator.view.ProductShowMoreClickedEvent
import com.jalvator.view.common.compose.theme.RebatesStaticValues
import com.jalvator.view.productDetail.ProductDetailResponseDataModel
import com.jalvator.view.productDetail.ProductDetailWidget
import com.jalvator.view.productDetail.subview.ProductDetailShopButtonView
import com.github.ksoichiro.android.observablescrollview.ObservableListView

internal class RebatesProductDetailView(fragment: Fragment, args: Bundle?) :
    FeaturedView(fragment, args) {

    /**
     * Header row inflated in setupView. It holds the ComposeView that renders the product.
     */
    private var headerView2: View? = null
    private var headerComposeView: ComposeView? = null
    private var footerView: View? = null
    private var footerTextView: TextView? = null
    private var headerLoadingView: View? = null
    /**
     * Last data passed to updateHeaderView, replayed by setupView when the header is rebuilt.
     */
    private var productDetail: ProductDetailResponseDataModel? = null


    /**
     * Footer click handler. It ignores the clicked view and only posts an event.
     */
    private var onShowMoreClick: (View) -> Unit = { view: View ->
        RxEventBus.post(ProductShowMoreClickedEvent())
    }

    override fun setupView() {
        if (!isFragmentActive) {
            return
        }
        hideActionBar()

        // Injection runs before any view lookups on the fragment view.
        ButterKnife.inject(this, fragmentView)
        listView = findViewById<View>(R.id.product_detail_list) as ObservableListView
        listView.adapter = createAdapter()


            headerLoadingView = LayoutInflater.from(activity).inflate(
                if (ViewUtils.isPhoneLayout()) {
                    R.layout.listview_loading
                } else {
                    R.layout.listview_loading_tablet
                }, null
            )

        // Inflating with a null parent means the root layout params in the XML are not applied to
        // the header.
        headerView2 = LayoutInflater.from(activity).inflate(R.layout.product_page_item, null)
        headerComposeView = headerView2?.findViewById(R.id.product_detail_header_compose_view)
        listView.addHeaderView(headerView2)
        // Re-renders cached data when it arrived before this view was rebuilt.
        productDetail?.let { updateHeaderView(it) }
        // The footer is added after the header and starts hidden.
        addShowMoreFooter(listView)
    }

    override fun createAdapter(): BaseAdapter {
        // An adapter is created only once and only while the fragment is active. Otherwise the
        // existing one is returned.
        if (isFragmentActive && adapter == null) {
            adapter = MultiListAdapter()
        }
        return adapter
    }

    override fun appendItems(items: List<*>?) {
        // Null or empty batches are dropped before reaching the base append.
        if (!ArrayHelper.isCollectionEmpty(items)) {
            super.appendItems(items)
        }
    }

    override fun getEmptyViewType(): Int {
        return 225
    }

    /**
     * Add footer to list
     */
    private fun addShowMoreFooter(listView: ListView) {
        val inflater = LayoutInflater.from(activity)
        footerView = inflater.inflate(R.layout.list_fragment_bottom_arrow_more, null)
        footerTextView = footerView?.findViewById(R.id.more_items_text_view)
        footerTextView?.text =
            JalvatorApp.getInstance().resources.getString(R.string.product_search_show_more)
        footerTextView?.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.ic_arrow_down_red, 0
        )

        //adjust spacing
        val footerLayout = footerView?.findViewById<FrameLayout>(R.id.list_view_bottom_more_layout)
        // The cast assumes the footer container sits inside a FrameLayout. The margin values come
        // from dimension resources.
        val layoutParams = footerLayout?.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin =
            JalvatorApp.getInstance().resources.getDimensionPixelSize(R.dimen.square_dimension_12)
        // The bottom margin uses the larger dimension on non-phone layouts.
        layoutParams.bottomMargin = if (!ViewUtils.isPhoneLayout()) {
            JalvatorApp.getInstance().resources.getDimensionPixelSize(R.dimen.square_dimension_60)
        } else {
            JalvatorApp.getInstance().resources.getDimensionPixelSize(R.dimen.square_dimension_13)
        }
        // Asks for a new layout pass so the changed margins take effect.
        footerLayout?.requestLayout()
        footerView?.setOnClickListener(onShowMoreClick)

        //update view visibility
        footerView?.visibility = View.GONE
        listView.addFooterView(footerView)
    }


    private fun hideActionBar() {
        val actionBar = activity.supportActionBar
        actionBar?.hide()
    }

    /**
     * Sets the footer view visibility
     *
     * @param visibility to set
     */
    fun setFooterVisibility(visibility: Int) {
        footerView?.visibility = visibility
    }

    fun setBottomBarVisibility(visibility: Int) {
        // The bottom bar is looked up on each call and skipped when it is absent.
        val bottomBarView: View? = findViewById(R.id.bottomLayout)
        bottomBarView?.visibility = visibility
    }

    fun setShopButtonVisibility(visibility: Int) {
        // The shop button container is looked up on each call and skipped when it is absent.
        val shopNowButtonView =
            findViewById<View>(R.id.product_detail_action_button_container) as ComposeView?
        shopNowButtonView?.visibility = visibility
    }

    fun updateHeaderView(responseDataModel: ProductDetailResponseDataModel) {
        // Before setupView runs, the ComposeView is null and nothing renders, but the data is
        // still cached below.
        headerComposeView?.let {
            it.setContent {
                // Keying on productId discards remembered composition state when a different
                // product is shown.
                key(responseDataModel.productId) {
                    ProductDetailWidget(responseDataModel, ViewUtils.isPhoneLayout())
                }
            }
        }
        productDetail = responseDataModel
    }

    fun updateShopButtonViewState(isButtonEnable: Boolean) {
        // The shop button is rebuilt only on non-phone layouts. On phones this call does nothing.
        if(!ViewUtils.isPhoneLayout()){
        var shopNowButtonView =
            findViewById<View>(R.id.product_detail_action_button_container) as ComposeView?
            shopNowButtonView?.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Each call replaces the button content with the new enabled state.
            shopNowButtonView?.setContent {
                ProductDetailShopButtonView(isButtonEnable,
                Modifier.padding(
                    horizontal = RebatesStaticValues.dimens.horizontalPadding,
                    vertical = RebatesStaticValues.dimens.verticalPadding,
                )) {
                    // A button click is reported as an event, not handled here.
                    RxEventBus.post(ProductDetailShopButtonClickEvent())
                }
            }
        }
    }
}
