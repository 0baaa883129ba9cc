/*
 * Feeds a RecyclerView carousel of main-page items and shows each one as a banner, a "tpbStore"
 * card or a store card. Taps are routed to fragments through RxEventBus. The list acts as if
 * endless: getItemCount reports Integer.MAX_VALUE for a non-empty list, and every lookup wraps the
 * position with a modulo over the real items. getItemViewType picks a numeric view type and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then dispatches on the item's
 * type to a bind method, which loads background art with Glide, fills text from the cached
 * StoreModel and installs the click listener. For store cards, the logo load also extracts a
 * Palette and fades a color strip from transparent to the first usable swatch, replacing dark
 * swatches with a hue derived from the store id.
 */
package com.jalvator.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.api.responses.MainCarouselItem
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.StoreModel
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.BrowseFragment
import com.jalvator.fragment.PersonalizedPushCampaignFragment
import com.jalvator.fragment.StoreDetailFragment
import com.jalvator.fragment.WebViewFragment
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.util.CashBackFormatter
import com.jalvator.util.ColorUtils
import com.jalvator.util.MobileWebHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.util.ViewUtils
import com.jalvator.util.WebUtils
import com.jalvator.util.anim.BackgroundColorEvaluator
import com.jalvator.util.rebates.RebatesMobileWebHelper
import com.google.android.material.card.MaterialCardView

import timber.log.Timber

/**
 * The list holds MainCarouselItem instances typed as Any. getItem and onBindViewHolder cast each
 * element, so any other element type throws ClassCastException when it is scrolled into view. The
 * context supplies resources for the color animation and is used for the background Glide
 * requests.
 */
class NewMainCarouselAdapter(private var items: List<Any>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Upper bound on the colors Palette extracts from a logo bitmap, read through getMaxColorCount
     * in loadImageWithPalette.
     */
    private val maxColorCount: Int = 36
    /**
     * Fixed saturation and brightness for colors generated by colorFromId, so only the hue varies
     * with the store id.
     */
    private val saturation: Float = 0.65f
    private val brightness: Float = 0.75f
    /**
     * Item type strings. onBindViewHolder, openWebViewPage and setClickListener compare them with
     * equality, while getItemViewType tests them with contains.
     */
    private val bannerType: String = "banner"
    private val tpbStoreType: String = "tpbStore"
    private val storeType: String = "store"

    companion object {
        const val SWATCH_COUNT = 8
    }

    /** @return id of image height dimen res */
    private fun getImageHeightRes(): Int {
        return R.dimen.hero_wide
    }

    /** @return id of image width dimen res */
    private fun getImageWidthRes(): Int {
        return R.dimen.hero_wide_image_width
    }

    private fun colorFromId(id: Long?): Int {
        // Maps the id to a hue in degrees by scaling id % 255 onto 0..360. Example: id 300 gives
        // 45, and 45 / 255 * 360 ≈ 63.5 degrees. A null id counts as 0 and gives hue 0, and ids
        // 255 apart share a hue.
        val hue = ((id ?: 0L) % 255) / 255f * 360f
        return Color.HSVToColor(floatArrayOf(hue, saturation, brightness))
    }

    /**
     * @return content type, [bannerType], [tpbStoreType], [storeType]
     */
    override fun getItemViewType(position: Int): Int {
        // getItem wraps the position, so the huge positions allowed by getItemCount stay in range.
        val itemType = getItem(position).type
        // tpbStore is tested before banner, and anything matching neither gets 902, the store
        // layout. These three numbers must agree with the branches in onCreateViewHolder.
        return when {
            itemType.contains(tpbStoreType) -> 900
            itemType.contains(bannerType) -> 901
            else -> 902
        }
    }

    private fun applyColor(color: Int, id: Long?, animateView: View?) {
        // The Palette swatch is kept unless ColorUtils judges it dark. In that case the id-derived
        // color, with fixed saturation and brightness, replaces it.
        var primaryColor = color

        if (ColorUtils.isDarkColor(primaryColor)) {
            // If the color is dark, use a generated color based on the id.
            primaryColor = colorFromId(id)
        }

        animateBackgroundColor(primaryColor, animateView)
    }

    /**
     * Launch an animation that will change the background of view with an alpha effect, colorFin
     * will be the ending color of the transition.
     *
     * @param colorFin Alpha color.
     * @param view     View where animation will take place.
     */
    fun animateBackgroundColor(colorFin: Int, view: View?) {
        // A null view skips the animation entirely; bindTpbItem passes null, so TPB cards never
        // animate.
        if (view != null) {
            val colorIni = context.resources.getColor(R.color.transparent)
            // Interpolates from the transparent color resource to colorFin through
            // BackgroundColorEvaluator, which is given the target view. The duration comes from
            // the animation_duration_large integer resource, in milliseconds.
            val colorAnimation = ValueAnimator.ofObject(BackgroundColorEvaluator(view), colorIni, colorFin)
            colorAnimation.duration = context.resources.getInteger(R.integer.animation_duration_large).toLong()
            colorAnimation.start()
        }
    }

    override fun getItemCount(): Int {
        // Integer.MAX_VALUE lets the carousel scroll as if endless, and positions are mapped back
        // with position % items.size. An empty list returns 0, so RecyclerView binds nothing and
        // the modulo never divides by zero.
        return if (items.isNotEmpty()) Integer.MAX_VALUE else items.size
    }

    fun getItem(position: Int): MainCarouselItem {
        // Example: with 3 items, position 7 maps to 7 % 3 = 1, the second item.
        return items[position % items.size] as MainCarouselItem
    }

    fun getItems(): List<Any> {
        return items
    }

    fun getMaxColorCount(): Int {
        return maxColorCount
    }

    fun collectPaletteColors(palette: Palette?): ArrayList<Int> {
        // Returns swatches in priority order: light vibrant, vibrant, light muted, muted. A
        // missing swatch comes back as the default 0, which the caller skips, and a null palette
        // yields an empty list.
        val selectedSwatches = arrayListOf<Int>()

        palette?.let {
            selectedSwatches.add(palette.getLightVibrantColor(0))
            selectedSwatches.add(palette.getVibrantColor(0))
            selectedSwatches.add(palette.getLightMutedColor(0))
            selectedSwatches.add(palette.getMutedColor(0))
        }

        return selectedSwatches
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Same wrap as getItem. Dispatch here uses exact equality on type, and the holder cast
        // must match the view type chosen for this position, or it throws ClassCastException.
        val item = items[position % items.size] as MainCarouselItem
        if (item.type == tpbStoreType) {
            bindTpbItem(holder as NewMainCarouselTPBViewHolder, item)
        } else if (item.type == bannerType) {
            bindBannerItem(holder as NewMainCarouselBannerViewHolder, item)
        } else {
            bindStoreItem(holder as NewMainCarouselStoreViewHolder, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 900 and 901 come from getItemViewType, and any other value, including 902, inflates
            // the wide store card.
            900 -> NewMainCarouselTPBViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.store_tpb_grid_cell_new, parent, false))
            901 -> NewMainCarouselBannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.main_page_banner_grid_cell, parent, false))
            else -> NewMainCarouselStoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.jalvator_card_wide_new, parent, false))
        }
    }

    /**
     * Add the Image and Palette to the view.
     *
     * @param storeImageUrl Image URL.
     * @param imageView     ImageView that will receive view data.
     * @param animationView ImageView that will animate view fading.
     */
    fun loadImageWithPalette(storeImageUrl: String, imageView: ImageView, item: MainCarouselItem, animationView: View?) {
        // Loads through the application instance rather than the adapter's context. The image is
        // requested at the hero_wide_image_width by hero_wide pixel size and fitted inside those
        // bounds.
        Glide.with(JalvatorApp.getInstance())
            .load(storeImageUrl)
            .fitCenter()
            .apply(RequestOptions()
                    .override(
                        JalvatorApp.getInstance().resources.getDimensionPixelSize(getImageWidthRes()),
                        JalvatorApp.getInstance().resources.getDimensionPixelSize(getImageHeightRes())
                    )
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide handle the failure itself, and no color is
                    // applied.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Only bitmap-backed drawables can feed Palette; other drawable types display
                    // without any color animation.
                    if (resource is BitmapDrawable) {
                        val bitmap = resource.bitmap
                        try {
                            val p = Palette.Builder(bitmap).maximumColorCount(getMaxColorCount()).generate()
                            val paletteColors = collectPaletteColors(p)
                            // Takes the first nonzero swatch in collectPaletteColors order and
                            // stops. If all four are 0, the color view keeps its current
                            // background.
                            for (color in paletteColors) {
                                if (color != null && color != 0) {
                                    applyColor(color, item.storeId, animationView)
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            // Palette failures are only logged, so the image still displays.
                            Timber.e("Failed to generate palette from image: $storeImageUrl")
                        }
                    }
                    // Returning false lets Glide put the drawable into imageView as usual after
                    // the palette work.
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * Launch BrowseFragment.
     *
     * @param item The item which was clicked
     */
    fun openBrowseFragment(item: MainCarouselItem) {
        // Create new browse fragment
        val bundle = Bundle()
        // storeId must be non-null, or the !! throws on tap. A missing campaignId is sent as 0.
        bundle.putLong("store_id", item.storeId!!)
        bundle.putLong("campaign_id", item.campaignId ?: 0)
        RebatesCommonTrackingHelper.putTrackingParam(bundle, StringHelper.getString(R.string.screen_name_key), StringHelper.getString(R.string.screen_main))
        val fraEvent = LaunchFragmentEvent(BrowseFragment::class.java, bundle, 0)
        fraEvent.setAnimationType(1)
        RxEventBus.post(fraEvent)
    }

    /**
     * Launch StoreDetailFragment.
     *
     * @param item The item which was clicked
     */
    fun openStoreDetailFragment(item: MainCarouselItem) {
        // Create new store detail fragment
        val bundle = Bundle()
        // Requires a non-null storeId, like openBrowseFragment. This screen receives only the
        // store id and the tracking parameter.
        bundle.putLong("store_id", item.storeId!!)
        RebatesCommonTrackingHelper.putTrackingParam(bundle, StringHelper.getString(R.string.tracking_key_wf), StringHelper.getString(R.string.screen_main))
        val fraEvent = LaunchFragmentEvent(StoreDetailFragment::class.java, bundle, 0)
        fraEvent.setAnimationType(1)
        RxEventBus.post(fraEvent)
    }

    /**
     * Launch WebViewFragment.
     *
     * @param item The item which was clicked
     */
    fun openWebViewPage(item: MainCarouselItem) {
        // Create new web view page fragment
        val bundle = Bundle()

        // Banners build an event URL from urlName and compact it. Store items use mobileAppUrl,
        // compacted only when WebUtils.isRebatesHost accepts it and otherwise passed through
        // unchanged. A non-null result is then rewritten through RebatesMobileWebHelper with the
        // tracking key and main-screen value, while a null result skips that step.
        val url: String? = if (item.type == bannerType) {
            // type - banner
            WebUtils.buildEventUrl(item.urlName).let {
                MobileWebHelper.buildUrlCompact(it, true, false)
            }
        } else {
            // type - store
            item.mobileAppUrl.let { mobileAppUrl ->
                if (mobileAppUrl != null && WebUtils.isRebatesHost(mobileAppUrl)) {
                    MobileWebHelper.buildUrlCompact(mobileAppUrl, true, false)
                } else mobileAppUrl
            }
        }?.let {
            // If defined, additionally apply Rebates specific params to the url
            RebatesMobileWebHelper.withQueryParam(
                url = RebatesMobileWebHelper.getQueryParamValue(it, StringHelper.getString(R.string.tracking_key_wf)),
                key = StringHelper.getString(R.string.tracking_key_wf),
                value = StringHelper.getString(R.string.screen_main)
            )
        }

        // The url may still be null here, and it is stored as is.
        bundle.putString("url", url)
        RebatesCommonTrackingHelper.putTrackingParam(bundle, StringHelper.getString(R.string.tracking_key_wf), StringHelper.getString(R.string.screen_main))
        Timber.d("openWebViewPage => url: %s", url)

        // Unlike the browse and store detail launches, this event carries the anonymous web view
        // title resource.
        val fraEvent = LaunchFragmentEvent(WebViewFragment::class.java, bundle, R.string.page_anonymous_webview_title)
        fraEvent.setAnimationType(1)
        RxEventBus.post(fraEvent)
    }

    fun bindBannerItem(holder: NewMainCarouselBannerViewHolder, item: MainCarouselItem) {

        // Phone layouts use backgroundTB and other layouts use backgroundSP, each joined to the
        // instance base image URL with a slash. Neither field falls back to the other: on a phone
        // with only backgroundSP set, the default banner drawable loads. resId is either a String
        // URL or a drawable resource Int, and Glide's load accepts both.
        val resId: Any = if (ViewUtils.isPhoneLayout() && (item.images?.backgroundTB.isNullOrEmpty().not())) {
            EndpointManager.getInstance().instanceBaseImageUrl + "/" + item.images?.backgroundTB
        } else if (ViewUtils.isPhoneLayout().not() && (item.images?.backgroundSP.isNullOrEmpty().not())) {
            EndpointManager.getInstance().instanceBaseImageUrl + "/" + item.images?.backgroundSP
        } else {
            R.drawable.default_image_banner_large
        }

        Glide.with(context)
            .load(resId)
            .into(holder.getImageView())

        setClickListener(holder.getCardView(), item)
    }

    fun bindStoreItem(holder: NewMainCarouselStoreViewHolder, item: MainCarouselItem) {
        // Same background selection as bindBannerItem: backgroundTB on phones, backgroundSP
        // elsewhere, else the default banner drawable.
        val resId: Any = if (ViewUtils.isPhoneLayout() && (item.images?.backgroundTB.isNullOrEmpty().not())) {
            EndpointManager.getInstance().instanceBaseImageUrl + "/" + item.images?.backgroundTB
        } else if ((ViewUtils.isPhoneLayout().not() && (item.images?.backgroundSP.isNullOrEmpty().not()))) {
            EndpointManager.getInstance().instanceBaseImageUrl + "/" + item.images?.backgroundSP
        } else {
            R.drawable.default_image_banner_large
        }

        Glide.with(context)
            .load(resId)
            .into(holder.getBackgroundView())

        // When storeId is null or StoreModelManager has no cached store, only the background and
        // click listener are set. The name, icon and logo views keep whatever they already show.
        item.storeId?.let {
            val store: StoreModel? = StoreModelManager.findStoreById(it)
            if (store != null) {
                holder.getNameView().text = store.cashBackSummary

                // The plus icon appears at the start of the name only when the store is available
                // and offers cash back; otherwise all compound drawables are cleared.
                if (store.isUnavailable || !store.isCashBackAvailable) {
                    holder.getNameView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    holder.getNameView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_icon, 0, 0, 0)
                }

                val imageUrl: String? = store.bestImageUrl
                // TextUtils.isEmpty treats null as empty, so the !! below only runs on a non-empty
                // URL. The logo load also drives the color strip through getColorView.
                if (TextUtils.isEmpty(imageUrl).not()) {
                    holder.getLogoView().visibility = View.VISIBLE
                    loadImageWithPalette(imageUrl!!, holder.getLogoView(), item, holder.getColorView())
                } else {
                    // INVISIBLE rather than GONE keeps the logo's space in the layout.
                    holder.getLogoView().visibility = View.INVISIBLE
                }
            }
        }
        setClickListener(holder.getCardView(), item)
    }

    fun bindTpbItem(holder: NewMainCarouselTPBViewHolder, item: MainCarouselItem) {
        val resId: Any = if (ViewUtils.isPhoneLayout() && (item.images?.backgroundTB.isNullOrEmpty().not())) {
            EndpointManager.getInstance().instanceBaseImageUrl + "/" + item.images?.backgroundTB
        } else if ((ViewUtils.isPhoneLayout().not() && (item.images?.backgroundSP.isNullOrEmpty().not()))) {
            EndpointManager.getInstance().instanceBaseImageUrl + "/" + item.images?.backgroundSP
        } else {
            R.drawable.default_image_banner_large
        }
        Glide.with(context)
            .load(resId)
            .into(holder.getBackgroundView())

        // Unlike the store card, a missing store here hides the background image, and a found
        // store shows it again, which matters when holders are reused.
        item.storeId?.let {
            val store: StoreModel? = StoreModelManager.findStoreById(it)
            if (store != null) {
                holder.getNameView().text = store.cashBackSummary

                if (store.isUnavailable || !store.isCashBackAvailable) {
                    holder.getNameView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    holder.getNameView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_icon, 0, 0, 0)
                }

                // The cash-back line is filled only when nonTargetReward is present, and it is used
                // as the suffix for the store's base reward. Otherwise the line is cleared.
                if (item.nonTargetReward != null) {
                    holder.getCashbackView().text = StringHelper.getString(R.string.cash_back_upto,
                        CashBackFormatter.formatCashBack(
                            CashBackFormatter.CashBackTextType.BASE,
                            CashBackFormatter.CashBackFormatterStyle.STANDARD,
                            store.baseReward,
                            item.nonTargetReward!!,
                            false
                        )
                    )
                } else {
                    // Clearing the text keeps a reused holder from showing the previous item's
                    // rate.
                    holder.getCashbackView().text = ""
                }

                holder.getBackgroundView().visibility = View.VISIBLE

                val imageUrl: String? = store.bestImageUrl
                if (TextUtils.isEmpty(imageUrl).not()) {
                    // Passes null as the animation view, so this card gets no palette-derived
                    // color. An empty URL leaves the logo view as it was.
                    loadImageWithPalette(imageUrl!!, holder.getLogoView(), item, null)
                }
            } else {
                holder.getBackgroundView().visibility = View.INVISIBLE
            }
        }
        setClickListener(holder.getCardView(), item)
    }

    fun setClickListener(view: View, item: MainCarouselItem) {
        // The listener captures the item bound at this moment, and rebinding replaces it, so a tap
        // always acts on the item currently shown.
        view.setOnClickListener {
            if (item.type == bannerType) {
                // handle click on campaign banner
                if (item.openInWebview == true) {
                    // webview fragment to load campaign url
                    val bundle = Bundle()
                    // The !! throws if buildUrlCompact returns null. The tracking query parameter
                    // is added before the url is stored, and this launch sets no animation type,
                    // unlike the other branches.
                    val url = MobileWebHelper.buildUrlCompact(
                        WebUtils.buildEventUrl(item.urlName),
                        true,
                        false
                    )!!
                    bundle.putString("url", RebatesMobileWebHelper.withQueryParam(url, StringHelper.getString(R.string.tracking_key_wf), StringHelper.getString(R.string.screen_main)))
                    RebatesCommonTrackingHelper.putTrackingParam(bundle, StringHelper.getString(R.string.tracking_key_wf), StringHelper.getString(R.string.screen_main))
                    val fraEvent = LaunchFragmentEvent(WebViewFragment::class.java, bundle, R.string.page_anonymous_webview_title)
                    RxEventBus.post(fraEvent)
                } else {
                    // open campaign details fragment
                    val bundle = Bundle()
                    // A banner without a campaignId throws here when tapped.
                    bundle.putLong("campaign_id", item.campaignId!!)
                    RebatesCommonTrackingHelper.putTrackingParam(bundle, StringHelper.getString(R.string.tracking_key_wf), StringHelper.getString(R.string.screen_main))
                    val fraEvent = LaunchFragmentEvent(PersonalizedPushCampaignFragment::class.java, bundle, 0)
                    fraEvent.setAnimationType(1)
                    RxEventBus.post(fraEvent)
                }

            } else {
                // Store items follow a decision table. With openInterstitial null or false, a
                // missing mobileAppUrl opens BrowseFragment and a present one opens the web view.
                // With true, a missing mobileAppUrl opens StoreDetailFragment and a present one
                // opens BrowseFragment. So a store with openInterstitial true never reaches the
                // web view.
                if (item.openInterstitial == null) {
                    if (item.mobileAppUrl == null) {
                        openBrowseFragment(item)
                    } else {
                        openWebViewPage(item)
                    }
                } else if (item.openInterstitial == true) {
                    if (item.mobileAppUrl == null) {
                        openStoreDetailFragment(item)
                    } else {
                        openBrowseFragment(item)
                    }
                } else {
                    if (item.mobileAppUrl == null) {
                        openBrowseFragment(item)
                    } else {
                        openWebViewPage(item)
                    }
                }
            }
        }
    }

    /**
     * Holder for the jalvator_card_wide_new layout. Each ID must exist in that layout, or
     * construction fails when a null view is assigned to a non-null property.
     */
    class NewMainCarouselStoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val rootView: View = view
        private val cardView: MaterialCardView = rootView.findViewById(R.id.rootCardView)
        private val logoView: ImageView = rootView.findViewById(R.id.store_logo)
        private val nameView: TextView = rootView.findViewById(R.id.store_name)
        private val backgroundView: ImageView = rootView.findViewById(R.id.store_background)
        /**
         * The view whose background loadImageWithPalette fades to the chosen swatch color.
         */
        private val colorView: View = rootView.findViewById(R.id.store_color)

        fun getBackgroundView(): ImageView {
            return backgroundView
        }

        fun getColorView(): View {
            return colorView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getCardView(): MaterialCardView {
            return cardView
        }

        fun getLogoView(): ImageView {
            return logoView
        }
    }

    /**
     * Holds the views of store_tpb_grid_cell_new, inflated for view type 900, looked up once at
     * construction. The layout has no color strip, which matches bindTpbItem passing null as the
     * animation view.
     */
    class NewMainCarouselTPBViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        private val cardView: MaterialCardView = rootView.findViewById(R.id.rootCardView)
        private val backgroundView: ImageView = rootView.findViewById(R.id.background_image)
        private val logoView: ImageView = rootView.findViewById(R.id.tpb_store_logo)
        private val nameView: TextView = rootView.findViewById(R.id.tpb_store_name)
        private val cashbackView: TextView = rootView.findViewById(R.id.cash_back_rate)

        fun getBackgroundView(): ImageView {
            return backgroundView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getCashbackView(): TextView {
            return cashbackView
        }

        fun getCardView(): MaterialCardView {
            return cardView
        }

        fun getLogoView(): ImageView {
            return logoView
        }
    }


    /**
     * Holds the views of main_page_banner_grid_cell, inflated for view type 901. Its card uses the
     * bannerCardView id rather than rootCardView, and bindBannerItem sets only the image and the
     * click listener.
     */
    class NewMainCarouselBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        private val cardView: MaterialCardView = rootView.findViewById(R.id.bannerCardView)
        private val imageView: ImageView = rootView.findViewById(R.id.store_background)

        fun getImageView(): ImageView {
            return imageView
        }

        fun getCardView(): MaterialCardView {
            return cardView
        }
    }

}
