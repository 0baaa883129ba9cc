/*
 * Binds coupon cards for one campaign. Each item is a Coupon whose store is looked up by id in
 * StoreModelManager. The card shows the store's logo and cash back, the coupon's description and
 * expiry, a posted-to-expiry range for flash sales, and an optional coupon code. Three taps post
 * events on RxEventBus: the card opens store details, the shop button posts the store's browse
 * event with coupon and campaign ids, and the code posts a CouponCodeClickedEvent. When the store
 * is not in the cache, the card and shop button post nothing.
 */
package com.jalvator.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.api.responses.Coupon
import com.jalvator.api.responses.FlashSaleCoupon
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.StoreModel
import com.jalvator.data.UserAccount
import com.jalvator.presenter.CouponCodeClickedEvent
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.tracking.TrackingData
import com.jalvator.util.ExpirationHelper
import com.jalvator.util.FeatureDiscoveryHelper
import com.jalvator.util.ImageHelper
import com.jalvator.util.OptimizelyManager
import com.jalvator.util.RxEventBus
import com.jalvator.util.SegmentManager
import com.jalvator.util.TenantHelper
import com.jalvator.util.ViewUtils
import com.jalvator.widget.ShopButtonView
import java.util.HashMap

class PrimaryCampaignFlashSaleAdapter(
    items: List<Any>,
    private val storeExternalParam: String?,
    private val extraTrackingParams: HashMap<String, String>,
    private val campaignId: Long
) :
    JalvatorRecyclerViewAdapter<Any>(items) {
    class FlashSaleViewHolder(view: View) : JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder(view) {
        val container: ViewGroup = view.findViewById(R.id.coupon_click_to_store)
        val logo: ImageView = view.findViewById(R.id.logo_image_view)
        val titleText: TextView = view.findViewById(R.id.card_title_text_view)
        val shopButton: ShopButtonView = view.findViewById(R.id.shop_button_view)
        val cashBackText: TextView = view.findViewById(R.id.cash_back_text_view)
        val expiresText: TextView = view.findViewById(R.id.expires_text_view)
        val postedDateText: TextView = view.findViewById(R.id.posted_text_view)
        val codeText: TextView = view.findViewById(R.id.code_text_view)
        val couponCodeContainer: LinearLayout = view.findViewById(R.id.coupon_code_group)
    }

    override fun getLayoutId(): Int =
        R.layout.primary_campaign_coupon_card_view

    /**
     * A null store makes the tap do nothing. Otherwise the store-detail event gets a TrackingData
     * of 0, the external param and the extra tracking params.
     */
    private fun launchStoreDetails(store: StoreModel?, view: View?) {
        if (store != null) {
            val event = store.getStoreDetailEvent(TrackingData(0))
            val args = event.args
            args.putString("store_external_param", storeExternalParam)
            RebatesCommonTrackingHelper.putTrackingParams(args, extraTrackingParams)
            RxEventBus.post(event)
        }
    }

    /**
     * Posts the store's browse event tagged with the coupon id, the adapter's campaign id,
     * animation type 1 and the shared external and tracking params. For flash-sale coupons it
     * first sends an Optimizely "top_page_cta_button" event.
     */
    private fun launchCouponDetails(store: StoreModel?, coupon: Coupon, view: View) {
        if (store != null) {
            if (coupon is FlashSaleCoupon) {
                // Logged-in users whose buyer preference is false are tracked under their guid
                // preference. Logged-in users with the preference true send no tracking event.
                if (UserAccount.getInstance().isLoggedIn && UserAccount.getInstance()
                        .isBuyerPreference == false
                ) {
                    if (OptimizelyManager.getClient() != null) {
                        OptimizelyManager.getClient()
                            ?.track(
                                "top_page_cta_button",
                                UserAccount.getInstance().guidPreference
                            )
                    }
                }
                // Guests are tracked by the anonymous id only while the top page is not yet
                // discovered. The two conditions disagree on isLoggedIn, so one tap sends at most
                // one tracking event.
                if (OptimizelyManager
                        .getClient() != null && !UserAccount.getInstance().isLoggedIn && !FeatureDiscoveryHelper.isTopPageDiscovered
                ) {
                    OptimizelyManager.getClient()
                        ?.track("top_page_cta_button", SegmentManager.getAnonymousId())
                }
            }

            val event = store.getBrowseEvent(view.context, TrackingData(0))
            val args = event.args
            args.putLong("coupon_id", coupon.couponId)
            args.putLong("campaign_id", campaignId)
            args.putString("store_external_param", storeExternalParam)
            RebatesCommonTrackingHelper.putTrackingParams(args, extraTrackingParams)
            event.setAnimationType(1)
            RxEventBus.post(event)
        }
    }

    /**
     * This is wired only when bindCouponCode found a non-empty code. The view argument is ignored.
     */
    private fun onCouponCodeClick(couponCode: String?, ignoredView: View?) {
        val event = CouponCodeClickedEvent(couponCode)
        RxEventBus.post(event)
    }

    override fun onBindViewHolder(holder: JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder, position: Int) {
        // Every item is cast to Coupon before the holder check, so the list must hold only
        // coupons. The cached store may be null and is passed on as is to the logo loader,
        // setCashBackText and the shop button.
        val coupon = getItem(position) as Coupon
        val storeId = coupon.getStoreId()
        val store: StoreModel? = StoreModelManager.getStoreById(storeId)
        if (holder is FlashSaleViewHolder) {
            ImageHelper.loadStoreLogoSized(
                holder.logo,
                store
            )
            val cashBackText = store?.cashBackText
            setCashBackText(holder.cashBackText, cashBackText, true)
            TenantHelper.setSecondaryTextColor(holder.cashBackText)
            holder.titleText.text = coupon.getDescription()
            val isFlashSale = coupon is FlashSaleCoupon
            // Flash-sale times are multiplied by 1000, so a stored 90 is formatted as 90000. Other
            // coupons use multiplier 1 and pass through unchanged.
            val timeMultiplier: Long = (if (isFlashSale) 1000 else 1).toLong()
            holder.expiresText.text =
                ExpirationHelper.formatExpiresOn(coupon.getExpires() * timeMultiplier)
            // Flash sales show the posted-to-expiry range. The else branch hides the row so a
            // holder reused from a flash-sale card does not keep it.
            if (isFlashSale) {
                holder.postedDateText.visibility = View.VISIBLE
                val flashSale = coupon as FlashSaleCoupon
                holder.postedDateText.text = ExpirationHelper.formatDateRange(
                    timeMultiplier * flashSale.getPostedDate(),
                    timeMultiplier * flashSale.getExpires()
                )
            } else {
                holder.postedDateText.visibility = View.GONE
            }
            holder.shopButton.setStoreModel(store)
            bindCouponCode(coupon, holder.couponCodeContainer, holder.codeText)

            // The expiry text is filled for every coupon but shown only for exclusive-offers
            // coupons. Both branches set visibility because holders are reused.
            if (coupon.isExclusiveOffersCoupon()){
                holder.expiresText.visibility = View.VISIBLE
            } else {
                holder.expiresText.visibility = View.GONE
            }

            holder.container.isClickable = true
            // The card tap and the shop button lead to different events: plain store details
            // versus the browse event that carries the coupon and campaign ids.
            holder.container.setOnClickListener { view: View -> launchStoreDetails(store, view) }
            holder.shopButton.setOnClickListener { view: View ->
                launchCouponDetails(
                    store,
                    coupon,
                    view
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(layoutId, parent, false)!!
        return FlashSaleViewHolder(itemView)
    }

    /**
     * A "+" in the string selects the cash icon, and every plus sign is removed, so "+5% Cash
     * Back" is shown as "5% Cash Back". A string without a plus, or a null one, gets the cash-back
     * badge, and null leaves the text empty. With a plus and includeCashIcon false, the drawables
     * are not touched and keep whatever icon the view already had.
     */
    fun setCashBackText(
        cashBackTextView: TextView,
        cashBackTextString: String?,
        includeCashIcon: Boolean
    ) {
        var cashBackTextString = cashBackTextString
        if (cashBackTextString != null && cashBackTextString.contains("+")) {
            cashBackTextString = cashBackTextString.replace("+", "")
            if (includeCashIcon) {
                cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_bottom_cash_24,
                    0,
                    0,
                    0
                )
            }
        } else {
            cashBackTextView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_badge_cash_back,
                0,
                0,
                0
            )
        }
        cashBackTextView.text = cashBackTextString
    }

    fun bindCouponCode(flashSale: Coupon, couponCodeContainer: LinearLayout, codeTextView: TextView) {
        val couponCode = flashSale.getCouponCode()
        // The label is formatted even for an empty code. The branch below hides the container in
        // that case, so the label is not seen.
        codeTextView.text = JalvatorApp.getInstance().getString(R.string.code_text_label, couponCode)
        // Show the coupon code container and set the listener if there is a coupon code
        // Hide the coupon code container if there is no coupon code
        if (!TextUtils.isEmpty(couponCode)) {
            ViewUtils.setViewShown(couponCodeContainer, true)
            codeTextView.setOnClickListener { view: View -> onCouponCodeClick(couponCode, view) }
        } else {
            ViewUtils.setViewShown(couponCodeContainer, false)
        }
    }
}
