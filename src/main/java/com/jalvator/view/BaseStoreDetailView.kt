/*
 * Drives the header of a store detail screen: a banner and logo loaded with Glide, a store name
 * that slides and changes its line count as the list scrolls, a favorite heart and a privacy
 * button. bindStoreDetail only copies fields from a StoreDetailModel. setupHeader then sizes the
 * header and passes bannerInfo to setStoreBannerInfo, which loads the images and fades the banner
 * color. onScrollChanged maps the scroll offset to translations, margins, max lines, elevation and
 * colors, and setupView replays it with the last offset. bannerInfo.position carries the current
 * banner color between these steps, and releaseViews cancels the animator and both subscriptions.
 */
package com.jalvator.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.InjectView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.api.TenantManager
import com.jalvator.data.StoreBannerInfo
import com.jalvator.data.StoreModel
import com.jalvator.enums.ScreenName
import com.jalvator.enums.StoreStatus
import com.jalvator.event.AuthenticatedWrapperEvent
import com.jalvator.event.DNSButtonClickEvent
import com.jalvator.fragment.StoreDetailFragment
import com.jalvator.model.StoreDetailModel
import com.jalvator.util.CCPAHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.ScreenHelper
import com.jalvator.util.TrackingHelper
import com.jalvator.util.ViewUtils
import com.jalvator.util.anim.BackgroundColorEvaluator
import com.jalvator.util.anim.HeartAnimationHelper
import com.jalvator.util.rebates.StoreBannerColorGenerator
import com.jalvator.util.transforms.CropTransparentBordersTransform
import com.jalvator.widget.EmptyView
import com.github.ksoichiro.android.observablescrollview.ObservableListView
import com.github.ksoichiro.android.observablescrollview.ScrollUtils
import kotlin.math.min
import rx.Subscription

/**
 * Base view of the store detail screen: collapsing header with banner, store logo, store name and favorite heart.
 */
abstract class BaseStoreDetailView(
    fragment: Fragment,
    bundle: Bundle?
) : BaseListRetryView(fragment, bundle) {

    companion object

    /**
     * Pixel cap read in setupView that bounds how far the store name slides right and how much its
     * right margin grows.
     */
    private var titleMaxShift = 0
    /**
     * Pixel cap on the scroll value that picks the store name's line count in onScrollChanged.
     */
    private var titleMinShift = 0
    /**
     * Last offset given to onScrollChanged; setupView replays it so a rebuilt header matches the
     * list position.
     */
    private var scrollY = 0
    /**
     * Banner height plus card height, computed in setupHeader; 0 until then.
     */
    private var headerHeight = 0
    /**
     * Color the store name background blends into as the header collapses; starts transparent
     * until refreshToolbarColor replaces it with the tenant's toolbar color.
     */
    private var toolbarBackgroundColor =
        ContextCompat.getColor(JalvatorApp.instance, R.color.generic_transparent)
    /**
     * Last color passed to applyFragmentLayout; 0 means none applied yet, so onPrepareOptionsMenu
     * falls back to the tenant's toolbar color.
     */
    private var toolbarColor = 0
    /**
     * Banner height, the furthest the store name layout moves up while scrolling.
     */
    private var collapsedHeaderOffset = 0
    /**
     * Scroll distance over which headerAlpha rises from 0 to 1; while it is 0, before setupHeader,
     * headerAlpha stays 0 instead of dividing by zero.
     */
    private var maxScrollDistance = 0f
    /**
     * Set in setupView before the replayed onScrollChanged, which divides the scroll offset by it.
     */
    private var density = 0f
    /**
     * Inflated once by setupListHeaderView and removed and re-added on later calls.
     */
    var listHeaderView: View? = null
        private set
    /**
     * Title inside the list header; it gets the same maxLines as the store name.
     */
    private var headerTitleView: TextView? = null
    /**
     * Kept so releaseViews can cancel a running banner color fade.
     */
    private var colorAnimator: ValueAnimator? = null
    /**
     * True when the model has store coupons, set in bindStoreDetail.
     */
    @get:JvmName("hasSpecialOffer")
    var hasSpecialOffer = false
        protected set
    @JvmField
    protected var hasBannerImage = false
    @JvmField
    protected var isHeaderVisible = false
    @JvmField
    protected var isRebateAvailable = false
    @JvmField
    protected var isLoaded = false
    /**
     * -1 means no line count chosen yet. setupView resets it so the next onScrollChanged writes
     * maxLines to the fresh views, and setupListHeaderView copies it only when positive.
     */
    private var currentMaxLines: Int = -1
    @JvmField
    var headerText: CharSequence? = null
    @JvmField
    var subtitleText: CharSequence? = null

    /**
     * Subscription to the banner color generated from the store logo
     * @see StoreBannerColorGenerator.getBannerColor
     */
    private var colorSubscription: Subscription? = null

    /**
     * Subscription to CCPAHelper.shouldShowDNSButton; replaced in setupCcpaButton and dropped in
     * releaseViews.
     */
    private var ccpaSubscription: Subscription? = null

    @InjectView(R.id.viewSwitcher)
    lateinit var viewSwitcher: ViewSwitcher

    @InjectView(R.id.header_layout)
    lateinit var headerLayout: View

    @JvmField
    @InjectView(R.id.banner_bg)
    var bannerLayout: View? = null

    @JvmField
    @InjectView(R.id.storeLogoImageView)
    var storeLogoImageView: ImageView? = null
    /**
     * First nonzero measured height of the store name, recorded once by onScrollChanged; 0 means
     * not yet measured.
     */
    protected var storeNameMaxHeight = 0

    @JvmField
    @InjectView(R.id.img_heart_filled_container)
    var imgHeartFilledContainer: FrameLayout? = null

    @InjectView(R.id.img_heart_filled)
    lateinit var imgHeartFilled: ImageView

    @InjectView(R.id.storeBannerImageView)
    lateinit var storeBannerImageView: ImageView

    @InjectView(R.id.storeNameTextView)
    lateinit var storeNameTextView: TextView

    @InjectView(R.id.txt_daily_double)
    lateinit var txtDailyDoubleTextView: TextView

    @InjectView(R.id.content_listview)
    lateinit var observableListView: ObservableListView

    @InjectView(R.id.no_internet_layout)
    lateinit var noInternetView: View
    @JvmField
    protected var storeName: kotlin.String? = null
    @JvmField
    protected var storeTitle: kotlin.String? = null
    @JvmField
    protected var storeDescription: kotlin.String? = null
    @JvmField
    var storeDetailUrl: kotlin.String? = null
    @JvmField
    var storeId: Long? = 0L
    /**
     * Its position field holds the banner color as an int; 0 means no color yet, which lets the
     * logo callback generate one.
     */
    protected var bannerInfo: StoreBannerInfo? = null
    @JvmField
    protected var storeModel: StoreModel? = null

    @InjectView(R.id.img_heart_contour)
    lateinit var imgHeartContour: ImageView

    @InjectView(R.id.storeNameLayout)
    lateinit var storeNameLayout: ViewGroup

    @JvmField
    @InjectView(R.id.storeLogoContainer)
    var storeLogoView: View? = null

    @InjectView(R.id.ccpaDNSButton)
    lateinit var ccpaDNSButton: CCPADoNotSellButton
    @JvmField
    protected var shouldDisplayRakutenBanner = false
    abstract fun onStoreDetailReady()

    /**
     * Looks the layout up again in the fragment view, shows it and lets EmptyView fill it for this
     * view's empty-view type; nothing happens while the fragment is inactive or has no activity.
     */
    fun showNoInternetView() {
        val activity = activity
        if (isFragmentActive && activity != null) {
            noInternetView = findViewInFragment(R.id.no_internet_layout)
            noInternetView.visibility = View.VISIBLE
            val emptyView = EmptyView(activity)
            emptyView.setupNetworkErrorView(noInternetView, emptyViewType)
        }
    }

    /**
     * Records the state so later header setups draw the same heart, then updates both heart images
     * with true as the third argument, where setupHeader passes false.
     */
    fun setFavorite(favoriteStatus: Boolean) {
        isFavorite = favoriteStatus
        HeartAnimationHelper.updateHeartImages(imgHeartFilled, imgHeartContour, true, isFavorite)
    }

    private var isFavorite = false
    /**
     * Size of the current logo request; loadStoreLogo shrinks both values to 70% for the fallback,
     * e.g. 120 by 80 becomes 84 by 56.
     */
    private var logoWidth = 0
    private var logoHeight = 0
    /**
     * Last logo URL requested: bannerInfo.subtitle first, bannerInfo.buttonText for the fallback.
     */
    private var logoUrl: kotlin.String? = null

    /** fragment lifecycle  */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (!isFragmentActive) {
            return
        }
        // Reuses the last applied color and stores the chosen one, so onScrollChanged only
        // reapplies a color when it differs.
        var color = toolbarColor
        if (color == 0) {
            color = TenantManager.getInstance().toolbarColor
        }
        toolbarColor = color
        applyFragmentLayout(color)
    }

    override fun onPause() {
        super.onPause()
        // While paused the toolbar keeps the standard horizontal margin on its right; onDestroy
        // and releaseViews set it back to 0.
        setStoreNameRightMargin(resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin))
    }

    override fun onDestroy() {
        super.onDestroy()
        setStoreNameRightMargin(0)
    }
    override fun initialize(savedInstanceState: Bundle?) {
        // Defaults to false when there is no saved state or the key is absent.
        shouldDisplayRakutenBanner = savedInstanceState?.getBoolean("shuldDisplayRakutenInformationBanner") ?: false
        super.initialize(savedInstanceState)
    }
    override fun setupView() {
        if (!isFragmentActive) {
            return
        }
        // Must run first: every injected view read below, in initHeaderLayout and in
        // setupCcpaButton is filled here.
        ButterKnife.inject(this, fragmentView)
        density = resources.displayMetrics.density
        titleMaxShift = resources.getDimensionPixelSize(R.dimen.store_title_margin)
        titleMinShift = resources.getDimensionPixelSize(R.dimen.store_title_shift)
        initHeaderLayout()
        setupCcpaButton()
        // Forces the replayed scroll to write maxLines to the freshly injected views even if the
        // count equals the previous one.
        currentMaxLines = -1
        onScrollChanged(scrollY)
    }

    /**
     * Constant type passed to EmptyView.setupNetworkErrorView by showNoInternetView.
     */
    override fun getEmptyViewType(): Int {
        return 219
    }

    /**
     * Fades bannerLayout's background from the app main background color to newColor through
     * BackgroundColorEvaluator, over the resource duration or 300 ms when resources is null.
     * Exceptions are printed and swallowed, so a failure here never reaches the caller.
     */
    private fun animateBannerColor(newColor: Int) {
        try {
            colorAnimator = ValueAnimator.ofObject(
                BackgroundColorEvaluator(bannerLayout),
                ContextCompat.getColor(JalvatorApp.instance, R.color.app_main_background_color),
                newColor)
            val result = resources
            val duration =
                result?.getInteger(R.integer.store_banner_color_animation_duration)?.toLong() ?: 300L
            colorAnimator?.duration = duration
            colorAnimator?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only copies data into fields and draws nothing; setupHeader and setupListHeaderView render
     * it later. Does nothing while the fragment is inactive.
     */
    open fun bindStoreDetail(model: StoreDetailModel) {
        if (!isFragmentActive) {
            return
        }
        storeModel = model.storeModel
        storeName = storeModel?.storeName
        storeTitle = storeModel?.cashBackTerms
        storeDescription = storeModel?.nonRewardConditions

        hasSpecialOffer = model.hasStoreCoupons()
        // Decides in setStoreBannerInfo between the store's banner image and the default brand
        // image.
        hasBannerImage = model.isTrackable

        headerText = model.buildTitle()
        bannerInfo = model.buildBannerInfo()
        subtitleText = model.buildSubtitle()

        isFavorite = model.isFavorite
        isRebateAvailable = model.hasStoreModel()
    }

    fun showContent() {
        if (!isFragmentActive) {
            return
        }
        // Switches the ViewSwitcher to its second child.
        viewSwitcher.displayedChild = 1
    }

    fun refreshToolbarColor() {
        // Updated even when inactive, so the next onScrollChanged blends toward the new color;
        // bannerInfo.position is written only while active.
        toolbarBackgroundColor = TenantManager.getInstance().toolbarColor
        if (!isFragmentActive) {
            return
        }
        bannerInfo?.position = toolbarBackgroundColor
    }

    override fun releaseViews() {
        // The fade is cancelled and both subscriptions dropped before the base class releases
        // views, so no pending color result or privacy emission reaches them afterwards.
        isHeaderVisible = false
        if (colorAnimator != null) {
            colorAnimator!!.cancel()
        }
        setStoreNameRightMargin(0)

        if (colorSubscription != null) {
            colorSubscription!!.unsubscribe()
            colorSubscription = null
        }
        ccpaSubscription?.unsubscribe()
        ccpaSubscription = null

        super.releaseViews()
    }

    private fun initToolbar() {
        // The store name is drawn in the header, so the bar keeps no title of its own.
        clearTitles()
    }

    private fun initHeaderLayout() {
        initToolbar()
        // A transparent toolbar lets the banner show beneath it until scrolling blends in a color.
        setToolbarColor(ContextCompat.getColor(JalvatorApp.instance, android.R.color.transparent))

        setStoreNameRightMargin(resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin))
    }

    fun hideNoInternetView() {
        if (isFragmentActive && noInternetView != null) {
            noInternetView.visibility = View.GONE
        }
    }

    fun setupHeader() {
        if (!isFragmentActive) {
            return
        }

        val height = resources.getDimensionPixelSize(R.dimen.pull_push_card_height)
        collapsedHeaderOffset = resources.getDimensionPixelSize(R.dimen.store_banner_height)
        headerHeight = collapsedHeaderOffset + height
        // Example: banner 200 px, card 150 px, status bar 24 px give headerHeight 350 and
        // maxScrollDistance 326, so the header is fully collapsed at scroll offset 326.
        maxScrollDistance = (headerHeight - statusBarHeight).toFloat()

        val headerParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                headerHeight)
        headerLayout.layoutParams = headerParams
        val bannerInfo = bannerInfo
        if (bannerInfo != null) {
            // Resetting the color to 0 lets setStoreBannerInfo take it from the cache or the
            // loaded logo, not from an earlier binding.
            bannerInfo.position = 0
            setStoreBannerInfo(bannerInfo, hasBannerImage)
        }

        storeNameTextView.text = storeName

        HeartAnimationHelper.updateHeartImages(imgHeartFilled, imgHeartContour, false, isFavorite)
        // The click only posts a login-wrapped event; the heart images change when setFavorite is
        // called.
        imgHeartFilled.setOnClickListener { RxEventBus.post(AuthenticatedWrapperEvent(
                    StoreDetailFragment.FavoriteHeartClickedEvent(), R.string.account_login_required_favorites_action)) }
    }


    fun setupListHeaderView() {
        // Removing the earlier header first keeps repeated calls from adding it twice; inflation
        // happens only on the first call.
        if (listHeaderView != null) {
            observableListView.removeHeaderView(listHeaderView)
        } else {
            val inflater = LayoutInflater.from(activity)
            listHeaderView = inflater.inflate(R.layout.store_detail_list_header_view, null)
        }
        headerTitleView = listHeaderView?.findViewById(R.id.headerTitle)
        headerTitleView?.text = storeName
        // Only a positive count is copied, so the initial -1 leaves the layout's own maxLines in
        // place.
        if (currentMaxLines > 0) {
            headerTitleView?.maxLines = currentMaxLines
        }
        listHeaderView?.setBackgroundColor(resources.getColor(R.color.app_main_background_color_alpha_transparent))
        listHeaderView?.isClickable = true
        observableListView.addHeaderView(listHeaderView)
    }

    fun setStoreNameRightMargin(rightMargin: Int) {
        // Edits the toolbar's existing MarginLayoutParams in place and clears the other three
        // margins; the change shows at the next layout pass.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, rightMargin, 0)
    }

    fun onScrollChanged(scrollY: Int) {
        this.scrollY = scrollY
        // Translate each title relative to density
        val headerAlpha: Float = if (maxScrollDistance > 0) {
            // Fraction of the collapse, clamped to 0..1: with maxScrollDistance 326, offset 163
            // gives 0.5.
            ScrollUtils.getFloat(scrollY / maxScrollDistance, 0f, 1f)
        } else {
            0f
        }

        // Scroll offset in dp: offset 150 at density 2 gives 75.
        val minTitlePadding = scrollY / density
        // This capped value, not the raw one, picks the line count below; e.g. 75 picks the
        // semi-expanded count on phones and tablets.
        val maxTitlePadding = min(titleMinShift.toFloat(), minTitlePadding)

        bannerLayout?.translationY = -scrollY.toFloat()
        if (storeNameTextView != null) {
            storeNameTextView.translationX = min(titleMaxShift.toFloat(), minTitlePadding)
            // Code below defines how many lines wordwrap shall be rendered at TextView
            val lines: Int = if (ViewUtils.isPhoneLayout()) {
                if (maxTitlePadding < 80f) {
                    resources.getInteger(R.integer.store_detail_name_semi_expanded_max_lines)
                } else {
                    resources.getInteger(R.integer.phone_store_detail_name_collapsed_max_lines)
                }
            } else {
                if (maxTitlePadding <= 20f) {
                    resources.getInteger(R.integer.tablet_store_detail_name_expanded_max_lines)
                } else if (maxTitlePadding > 20f && maxTitlePadding < 80f) {
                    resources.getInteger(R.integer.store_detail_name_semi_expanded_max_lines)
                } else {
                    resources.getInteger(R.integer.phone_store_detail_name_collapsed_max_lines)
                }
            }

            // Elevation is raised whenever the chosen count equals the collapsed resource value,
            // so the name layout casts a shadow over the list.
            if (lines == resources.getInteger(R.integer.phone_store_detail_name_collapsed_max_lines)) {
                ViewCompat.setElevation(storeNameLayout, resources.getDimensionPixelSize(R.dimen.store_title_collapsed_elevation).toFloat())
            } else {
                ViewCompat.setElevation(storeNameLayout, 0f)
            }

            // Recorded once, at the first scroll after the text has been measured.
            if(storeNameMaxHeight == 0 && storeNameTextView.height > 0) {
                storeNameMaxHeight = storeNameTextView.height
            }
            // maxLines is written only on a change, keeping the list header title in step without
            // relaying out on every scroll.
            if (lines != currentMaxLines) {
                currentMaxLines = lines
                storeNameTextView.maxLines = lines
                headerTitleView?.maxLines = lines
            }

            val layoutParams = storeNameTextView.layoutParams as ViewGroup.MarginLayoutParams
            val expandedMargin: Int = resources.getDimensionPixelSize(R.dimen.store_title_size)
            // The right margin is the same capped slide plus store_title_size; e.g. a slide of 48
            // adds 48 px to that base.
            layoutParams.setMargins(
                0,
                0,
                min(titleMaxShift.toFloat(), minTitlePadding).toInt()
                        + expandedMargin, 0
            )

            storeNameTextView.layoutParams = layoutParams
        }

        // Move the store name layout with the scroll, up to the collapsed header offset
        val headerOffset = ScrollUtils.getFloat(
            -scrollY.toFloat(),
            -collapsedHeaderOffset.toFloat(),
            0f
        )
        // Clamped between minus the banner height and 0: with a 200 px banner, offset 120 moves it
        // up 120 and offset 300 leaves it pinned at -200.
        storeNameLayout.translationY = headerOffset
        // Blends opaque white toward toolbarBackgroundColor by headerAlpha; at 0.5 the color is
        // halfway between them.
        val newHeaderColor = ArgbEvaluator().evaluate(
            headerAlpha,
            0xFFFFFFFF.toInt(),
            toolbarBackgroundColor,
        ) as Int

        storeNameLayout.setBackgroundColor(newHeaderColor)

        if (StoreStatus.TERMINATED.value == storeModel?.status) {
            // a terminated store keeps its current toolbar icon color
            return
        }
        // A fully collapsed header uses the tenant's menu item color, otherwise the tenant's toolbar color
        val color: Int = if(headerAlpha == 1F) {
            TenantManager.getInstance().toolbarMenuItemColor
        } else {
            TenantManager.getInstance().toolbarColor
        }
        // applyFragmentLayout runs only when the color changes, not on every scroll event.
        if (toolbarColor != color) {
            toolbarColor = color
            applyFragmentLayout(color)
        }
    }

    /**
     * Sets `StoreBannerInfo` within header
     * @param bannerInfo the Store banner info instance
     * @param withBannerImage whether the store's banner image is loaded instead of the default brand image
     */
    fun setStoreBannerInfo(bannerInfo: StoreBannerInfo, withBannerImage: Boolean) {
        this.bannerInfo = bannerInfo
        // canDismiss alone decides whether the daily double label is shown.
        if (bannerInfo.canDismiss) {
            txtDailyDoubleTextView.setBackgroundResource(R.drawable.store_daily_twice_selector_background)
            ViewUtils.setViewVisibility(txtDailyDoubleTextView, View.VISIBLE)
        } else {
            ViewUtils.setViewVisibility(txtDailyDoubleTextView, View.GONE)
        }

        // use the cached brand color of the store for the banner, if any
        val cachedColor = StoreBannerColorGenerator.getCachedColor(storeModel?.storeId)
        // Storing the cached color in position makes the logo callback skip generating a new one.
        if (cachedColor != null) {
            this.bannerInfo?.position = cachedColor
        }
        val color = cachedColor ?: TenantManager.getInstance().primaryColor
        // A zero color starts no fade.
        if (color != 0) {
            animateBannerColor(color)
        }

        // set banner image
        val activity = activity
        // Banner requests are sized to the screen width by the banner height.
        val bannerWidth = ScreenHelper.getScreenSize(activity).x
        val bannerHeight = resources.getDimensionPixelSize(R.dimen.store_banner_height)

        // The default brand image is used without a banner image or with an empty title; otherwise
        // the StoreBannerInfo itself is the load model.
        if (!withBannerImage || TextUtils.isEmpty(bannerInfo.title)) {
            Glide.with(activity)
                .load(R.drawable.store_default_brand_image)
                .apply(RequestOptions().override(bannerWidth, bannerHeight))
                .centerCrop()
                .into(storeBannerImageView)
        } else {
            Glide.with(activity)
                .load(bannerInfo)
                .apply(RequestOptions().override(bannerWidth, bannerHeight))
                .centerCrop()
                .into(storeBannerImageView)
        }

        // set store logo
        logoUrl = bannerInfo.subtitle
        // A logo is loaded only when bannerInfo.subtitle is non-empty.
        if (!TextUtils.isEmpty(logoUrl)) {
            logoWidth = resources?.getDimensionPixelSize(R.dimen.pull_push_card_default_store_logo_dimension) ?: 0
            logoHeight = resources?.getDimensionPixelSize(R.dimen.pull_push_card_default_store_logo_height) ?: logoHeight

            val storeLogoImageView = storeLogoImageView
            // Loading needs an activity, both sizes positive and the logo view present.
            if (activity != null && logoWidth > 0 && logoHeight > 0 && storeLogoImageView != null) {
                Glide.with(activity).load(logoUrl)
                    .fitCenter()
                    .transform(CropTransparentBordersTransform())
                    .apply(RequestOptions().override(logoWidth, logoHeight))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // If the primary logo fails, fall back to the logo from buttonText at
                            // reduced size. Returning false lets Glide run its own failure
                            // handling. Glide starts no load inside its callbacks: the fallback
                            // starts after this one has ended.
                            storeLogoImageView.post { loadStoreLogo() }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            // Once a logo is shown its container gets the default logo background.
                            storeLogoView?.setBackgroundResource(R.drawable.store_default_logo_image)

                            val storeId = storeModel?.storeId ?: 0L

                            // Without a banner color yet, generate one from the loaded logo
                            if (bannerInfo.position == 0 && storeId != 0L && resource is BitmapDrawable) {
                                val logoImage = resource.bitmap

                                // Dropping an earlier generation means only the newest logo's
                                // color is applied.
                                if (colorSubscription != null) {
                                    colorSubscription!!.unsubscribe()
                                }

                                // The generated color is stored in position, faded in, and the
                                // finished subscription cleared.
                                colorSubscription = StoreBannerColorGenerator().getBannerColor(
                                    storeId, logoImage).subscribe { color: Int ->
                                    this@BaseStoreDetailView.bannerInfo?.position = color
                                    animateBannerColor(color)
                                    colorSubscription = null
                                }
                            }

                            // Returning false lets Glide place the drawable into the view itself.
                            return false
                        }
                    })
                    .into(storeLogoImageView)
            }
        }

        // without a banner image, the banner gets the faded background color
        if (!withBannerImage) {
            bannerLayout?.setBackgroundColor(ContextCompat.getColor(JalvatorApp.instance, R.color.app_main_background_color_alpha_transparent_faded))
            // Storing the faded color in position, when that color is nonzero, stops the logo
            // callback from generating another banner color.
            this.bannerInfo?.position = ContextCompat.getColor(JalvatorApp.instance, R.color.app_main_background_color_alpha_transparent_faded)
        }
    }

    /**
     * Fallback logo load from bannerInfo.buttonText, at 70% of the current size, cropped of
     * transparent borders and then fit-centered. It generates no banner color, and it runs if at
     * least one shrunk dimension is nonzero.
     */
    private fun loadStoreLogo() {
        if(storeLogoImageView == null) {
            return
        }
        logoWidth = (logoWidth * 0.7f).toInt()
        logoHeight = (logoHeight * 0.7f).toInt()
        logoUrl = bannerInfo?.buttonText
        if (activity != null && !TextUtils.isEmpty(logoUrl) && (logoWidth != 0 || logoHeight != 0)) {
                Glide.with(activity).load(logoUrl)
                    .transform(CropTransparentBordersTransform(), FitCenter())
                    .apply(RequestOptions().override(logoWidth, logoHeight))
                    .listener(object: RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            storeLogoView?.setBackgroundResource(R.drawable.store_default_logo_image)
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // No further fallback follows, so a failure here ends the logo chain.
                            return false
                        }
                    })
                    .into(storeLogoImageView!!)
        }
    }

    /**
     * Posts DNSButtonClickEvent on click and replaces any earlier subscription; each emission
     * shows or hides the button, and each true emission records a privacy prompt view for the
     * merchant screen.
     */
    fun setupCcpaButton() {
        ccpaDNSButton.setOnClickListener { RxEventBus.post(DNSButtonClickEvent()) }
        ccpaSubscription?.unsubscribe()
        ccpaSubscription = CCPAHelper.shouldShowDNSButton.subscribe(next@{ isCCPAApplicable ->
            ViewUtils.setViewShown(ccpaDNSButton, isCCPAApplicable)
            if (!isCCPAApplicable) {
                return@next
            }
            TrackingHelper.trackViewPrivacyPrompt(ScreenName.MERCHANT)
        })
    }

}
