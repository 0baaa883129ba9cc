/*
 * Drives a fragment's in-app store browser screen: a BrowseWebView with back, forward and reload
 * buttons in a bottom sheet, an interstitial store card shown over a dimmed page before browsing,
 * and a single child popup web view for pages that open new windows. setupView runs first and
 * finds most of the views and caches them in fields; setupWidgets then installs the web clients
 * and the bottom sheet; showInterstitialView builds the card and fills the header fields that the
 * later cash-back, rate and label setters write into. Web view access goes through
 * getOrFindWebView, which caches one instance in webView. Back handling goes from popup removal to
 * web history and finally to handleGoBack, which either posts a close event or shows a leave
 * confirmation. Most view work is skipped while isFragmentActive is false, and
 * useCollapsingToolbar picks which toolbar is current and which web view id is looked up.
 */
package com.jalvator.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebBackForwardList
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.adapter.TierAdapter
import com.jalvator.api.TenantManager
import com.jalvator.api.model.Tier
import com.jalvator.data.StoreModel
import com.jalvator.event.LaunchIntentEvent
import com.jalvator.event.RequestedCloseFragmentEvent
import com.jalvator.fragment.BrowseRedirectDialogFragment
import com.jalvator.fragment.ExitBrowserPopUpConfirmation
import com.jalvator.util.ArrayHelper
import com.jalvator.util.DrawableHelper
import com.jalvator.util.KeyboardHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.StringHelper
import com.jalvator.util.TenantHelper
import com.jalvator.util.TextViewHelper
import com.jalvator.util.ViewUtils
import com.jalvator.util.extensions.setDebouncedOnClickListener
import com.jalvator.util.rebates.RebatesStringHelper
import com.jalvator.widget.BrowsePopupWebView
import com.jalvator.widget.BrowseWebChromeClient
import com.jalvator.widget.BrowseWebView
import com.jalvator.widget.BrowseWebViewClient
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timber.log.Timber

class BrowseView(fragment: Fragment, savedInstanceState: Bundle?) :
    BaseView(fragment, savedInstanceState) {

    /**
     * The one child window created by createPopupWebView. It is non-null only while a popup is
     * attached to popupContainer, and removeBrowsePopupView clears it.
     */
    private var popupWebView: BrowsePopupWebView? = null
    /**
     * Flipped by updateCompactLayout only when the requested mode differs from the stored one, so
     * repeated calls with the same value change nothing.
     */
    private var compactLayout: Boolean = false
    private var toolbarBackgroundEnabled: Boolean = false
    /**
     * When true, the back-navigation threshold used by canNavigateBack and handleGoBack drops from
     * history index 1 to 0, so one more entry counts as navigable.
     */
    private var skipInitialEntry: Boolean = false
    /**
     * Picks the collapsed toolbar over the normal one, the second web view id, and whether the
     * popup container gets a bottom margin. initialize sets it to false before the base class
     * initializes.
     */
    private var useCollapsingToolbar: Boolean = false
    /**
     * Restored from saved state. While true, every close path in handleGoBack returns without
     * posting RequestedCloseFragmentEvent.
     */
    private var fromWebviewPage: Boolean = false
    private var bottomSheetView: FrameLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var toolbarWrapper: View? = null
    private var reloadButton: ImageButton? = null
    private var backButton: ImageButton? = null
    private var forwardButton: ImageButton? = null
    private var primaryText: TextView? = null
    private var headerLabel: TextView? = null
    private var subtitleView: TextView? = null
    private var progressBar: JalvatorCircularProgressBar? = null
    private var statusImage: ImageView? = null
    private var interstitialView: View? = null
    private var contentCard: CardView? = null
    private var ctaButton: Button? = null
    private var popupContainer: ViewGroup? = null
    private var dimOverlay: FrameLayout? = null
    private var collapsedToolbar: Toolbar? = null
    /**
     * Cache filled lazily by getOrFindWebView. Most callers reassign it from that method before
     * use, so the lookup happens at most once while the field stays set.
     */
    private var webView: BrowseWebView? = null

    /**
     * Lets callers drop the popup without checking fragment state themselves. Nothing happens once
     * the fragment is no longer active.
     */
    fun removePopupIfActive() {
        if (isFragmentActive) {
            removeBrowsePopupView()
        }
    }

    /**
     * Returns true only when a popup existed and was removed. The back button and
     * goBackOrConfirmLeave rely on that result, so a back press closes the popup first and leaves
     * the main page's history alone.
     */
    fun removeBrowsePopupView(): Boolean {
        Timber.i("removeBrowsePopupView")
        if (popupWebView != null) {
            // The view is detached from its container before destroy() runs. The field is cleared
            // last so a second call returns false.
            popupContainer?.removeView(popupWebView)
            popupWebView?.destroy()
            popupWebView = null
            return true
        }
        return false
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        // The `as?` cast leaves other Menu types untouched. With a MenuBuilder,
        // setOptionalIconsVisible makes the icons show in the overflow menu as well.
        menuInflater.inflate(R.menu.menu_browse, menu)
        (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Only meaningful in collapsing-toolbar mode. setExpanded(true, false) expands the app bar at
     * once, without animation.
     */
    fun expandAppBar() {
        if (isFragmentActive && useCollapsingToolbar) {
            (findViewInFragment(R.id.appbar_layout) as AppBarLayout).setExpanded(true, false)
        }
    }

    /**
     * Accepts null or non-positive values and hides the badge for them. A positive value shows the
     * badge with text from formatTimeRemaining. badge_frame is dereferenced with !! whenever
     * badge_text is present, so the layout must contain both or neither.
     */
    fun updateRewardBadge(timeRemaining: Long?) {
        val badgeFrame = findViewInFragment(R.id.badge_frame) as FrameLayout?
        val badgeText = findViewInFragment(R.id.badge_text) as TextView?
        if (badgeText != null) {
            if (timeRemaining != null && timeRemaining > 0) {
                badgeFrame!!.visibility = View.VISIBLE
                badgeText.text = formatTimeRemaining(timeRemaining)
            } else {
                badgeFrame!!.visibility = View.GONE
            }
        }
    }

    /**
     * setupCollapsedToolbar runs before the active check and applies its own guards. The three
     * click listeners fetch the web view again on each click, so they work even if the cache was
     * empty when they were attached.
     */
    fun setupToolbarButtons() {
        setupCollapsedToolbar()
        if (!isFragmentActive) return

        // The tenant toolbar colour is applied to the wrapper only if
        // setToolbarBackgroundEnabled(true) was called before this method.
        if (toolbarBackgroundEnabled)
            toolbarWrapper?.setBackgroundColor(TenantManager.getInstance().getToolbarColor())
        reloadButton?.setOnClickListener { webView = getOrFindWebView(); webView?.reload() }
        backButton?.setOnClickListener {
            // A back tap closes an open popup first. It goes back in web history only when there
            // was no popup.
            if (!removeBrowsePopupView()) {
                webView = getOrFindWebView(); webView?.goBack()
            }
        }
        forwardButton?.setOnClickListener { webView = getOrFindWebView(); getOrFindWebView()?.goForward() }
        DrawableHelper.tintView(backButton, TenantManager.getInstance().getToolbarMenuItemColor())
        DrawableHelper.tintView(forwardButton, TenantManager.getInstance().getToolbarMenuItemColor())
        DrawableHelper.tintView(reloadButton, TenantManager.getInstance().getToolbarMenuItemColor())
        DrawableHelper.tintView(bottomSheetView, TenantManager.getInstance().getToolbarColor())
        // The non-null cast needs toolbarWrapper to have been found by setupNavigationButtons, so
        // setupView must run first. The wrapper then gets a top margin equal to the
        // offset_status_bar_height dimension.
        val params = toolbarWrapper?.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, resources.getDimensionPixelSize(R.dimen.offset_status_bar_height), 0, 0)
    }

    /**
     * When the screen pauses, the action bar keeps home-as-up enabled with the close icon.
     */
    override fun onPause() {
        super.onPause()
        setupActionBarUp()
    }

    /**
     * The flags are set before super.initialize, so they are already in place if the base
     * initialization calls overridden methods. fromWebviewPage changes only when the saved bundle
     * has the key; otherwise it stays false.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        useCollapsingToolbar = false
        if (savedInstanceState != null && savedInstanceState.containsKey("from_webview_page")) {
            fromWebviewPage = savedInstanceState.getBoolean("from_webview_page")
        }
        super.initialize(savedInstanceState)
    }

    /**
     * Wires the screen in this order: default colours, then view lookups, popup margin, navigation
     * buttons, collapsed-toolbar container visibility and finally the app bar offset listener.
     */
    override fun setupView() {
        if (!isFragmentActive) return

        applyDefaultColors()
        dimOverlay = findViewInFragment(R.id.dimOverlay) as FrameLayout?
        contentCard = findViewInFragment(R.id.contentCard) as CardView?
        popupContainer = findViewInFragment(R.id.browse_popup_container) as ViewGroup?

        val popupParams = popupContainer?.layoutParams as? ViewGroup.MarginLayoutParams
        // Without the collapsing toolbar, the popup container is lifted by the action bar height
        // so the bottom of the popup stays clear of that space.
        if (popupParams != null) {
            if (useCollapsingToolbar) {
                popupParams.bottomMargin = 0
            } else {
                popupParams.bottomMargin = ViewUtils.getActionBarHeight(activity)
            }
        }

        setupNavigationButtons()

        val collapsedToolbarContainer = findViewInFragment(R.id.collapsed_toolbar_container)
        collapsedToolbarContainer?.visibility = if (useCollapsingToolbar) View.VISIBLE else View.GONE

        val myAppBarLayout = findViewInFragment(R.id.appbar_layout) as AppBarLayout?
        if (useCollapsingToolbar) {
            // AppBarLayout reports vertical offsets from 0 down to negative values. While the
            // sheet is collapsed, it is moved down by the same amount: an offset of -120 gives
            // translationY 120. In other sheet states its translation is left as it is.
            myAppBarLayout!!.addOnOffsetChangedListener { _, verticalOffset ->
                if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED)
                    bottomSheetView?.translationY = -verticalOffset.toFloat()
            }
        }
    }

    /**
     * Text handling, and whether an empty value shows the view, are left to
     * TextViewHelper.setTextAndShow.
     */
    fun setSubtitleText(text: String?) {
        TextViewHelper.setTextAndShow(subtitleView, text)
    }

    fun setHeaderVisible(visible: Boolean) {
        ViewUtils.setViewVisibility(headerLabel, if (visible) View.VISIBLE else View.GONE)
    }

    fun setSkipInitialEntryFlag(skip: Boolean) {
        skipInitialEntry = skip
    }

    fun setToolbarBackgroundEnabled(enabled: Boolean) {
        toolbarBackgroundEnabled = enabled
    }

    /**
     * A null user agent is ignored and the web view keeps its current one.
     */
    fun setWebUserAgent(userAgent: String?) {
        if (userAgent != null) {
            webView = getOrFindWebView()
            webView?.setWebUserAgentString(userAgent)
        }
    }

    /**
     * Reuses the sheet found by setupNavigationButtons when there is one. Otherwise it looks the
     * sheet up in the given root, and the cast then requires bottom_sheet to exist.
     */
    fun setupBottomSheet(view: View) {
        val mBottomSheet = bottomSheetView ?: view.findViewById(R.id.bottom_sheet) as FrameLayout
        // Not hideable, so the sheet can go no lower than the collapsed state.
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet).apply { setHideable(false) }

        // The peek height equals the status bar height, so the collapsed sheet shows only that
        // strip.
        bottomSheetBehavior?.setPeekHeight(getStatusBarHeight())

        // Starts collapsed. The app bar offset listener in setupView moves the sheet only while it
        // is in this state.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Builds the interstitial card. A list layout is used when there are tiers, a title or a
     * subtitle; otherwise only the centred header goes into contentCard. Afterwards it caches the
     * header views that the cash-back and label setters use, and fades in the dim overlay.
     */
    fun showInterstitialView(
        storeName: String?, title: String?, subtitle: String?, tierList: List<Tier>?,
    ) {
        // Both dimOverlay and contentCard come from setupView, so this does nothing until
        // setupView has run on an active fragment.
        if (!isFragmentActive || dimOverlay == null || contentCard == null) return

        // The default toolbar is restored before the card covers the page.
        resetToolbar()
        val infalter = LayoutInflater.from(activity)
        val header = infalter.inflate(R.layout.item_interstitial_header, null, false) ?: return

        // Any one of the three inputs is enough to pick the list layout. For example, an empty
        // tier list with a non-empty title still builds the footer and shows only its legal
        // section.
        if (!ArrayHelper.isCollectionEmpty(tierList) || !TextUtils.isEmpty(
                title) || !TextUtils.isEmpty(subtitle)
        ) {

            val content = infalter.inflate(R.layout.fragment_browse_interstitial, null, false)
            val footer = infalter.inflate(R.layout.fragment_browse_interstitial_footer, null, false)

            // If the content layout fails to inflate, the header is placed centred in the card as
            // in the plain case.
            if (content != null) {
                val listView = content.findViewById(R.id.list) as ListView
                val header_content =
                    header.findViewById(R.id.interstitial_header_content) as LinearLayout
                // The tier part of the header is hidden when there are no tiers, which can happen
                // when only title or subtitle triggered this branch.
                header_content.visibility =
                    if (ArrayHelper.isCollectionEmpty(tierList)) View.GONE else View.VISIBLE
                TenantHelper.setPrimaryTextColor(header.findViewById(R.id.header_title) as TextView)

                // The header and footers are added before setAdapter, which older ListView
                // versions require. The false argument makes the header and info footer
                // non-selectable.
                listView.addHeaderView(header, null, false)
                listView.addFooterView(footer, null, false)

                // Spacer at the end of the list
                val emptyView = View(activity)
                // The spacer's height is the list_ctabutton_offset dimension, which extends the
                // scrollable area at the end of the list by that amount.
                val params = AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelOffset(R.dimen.list_ctabutton_offset)
                )
                emptyView.layoutParams = params
                listView.addFooterView(emptyView)

                // The debounced listener posts InterstitialButtonClickedEvent. fadeInCtaButton
                // later fades this cached button in.
                ctaButton = content.findViewById(R.id.cta_button) as Button?
                ctaButton?.setDebouncedOnClickListener { RxEventBus.post(InterstitialButtonClickedEvent()) }

                // The tiers populate the list rows. The header and footers added above surround
                // them.
                val adapter = TierAdapter(tierList, false, true)
                listView.adapter = adapter

                val card = contentCard ?: return
                card.addView(content)

                // title feeds the legal section and subtitle feeds the guarantee section. Each
                // section is hidden when its text is empty, and its text is set only when
                // non-empty.
                val legalLayout = footer.findViewById(R.id.legal_layout) as LinearLayout
                legalLayout.visibility =
                    if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
                val legalText = footer.findViewById(R.id.legal_text) as TextView
                if (!TextUtils.isEmpty(title)) legalText.text = title

                val guaranteeLayout = footer.findViewById(R.id.guarantee_layout) as LinearLayout
                guaranteeLayout.visibility =
                    if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
                val guaranteeText = footer.findViewById(R.id.guarantee_text) as TextView
                if (!TextUtils.isEmpty(subtitle)) guaranteeText.text = subtitle

                // The icon section is shown whatever the inputs are. LinkMovementMethod makes
                // links in the spannable guarantee text clickable.
                val iconLayout = footer.findViewById(R.id.icon_layout) as LinearLayout
                iconLayout.visibility = View.VISIBLE
                val iconText = footer.findViewById(R.id.iconText) as TextView
                iconText.movementMethod = LinkMovementMethod.getInstance()
                iconText.setText(
                    RebatesStringHelper.buildInterstitialGuaranteeText(),
                    TextView.BufferType.SPANNABLE
                )

                //Adjust margin of header
                val headerView = header.findViewById(R.id.interstitial_header_frame) as FrameLayout
                // This cast assumes the header frame's parent is a LinearLayout. Top and bottom
                // margins both use interstitial_header_vertical_margin, and requestLayout applies
                // them.
                val jalvatorHeaderLayout = headerView.layoutParams as LinearLayout.LayoutParams
                jalvatorHeaderLayout.topMargin =
                    JalvatorApp.instance.resources.getDimensionPixelSize(R.dimen.interstitial_header_vertical_margin)
                jalvatorHeaderLayout.bottomMargin =
                    JalvatorApp.instance.resources.getDimensionPixelSize(R.dimen.interstitial_header_vertical_margin)
                headerView.requestLayout()
            } else {
                // Plain-header fallback: full width, wrap height, centred in the card.
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                val card = contentCard ?: return
                card.addView(header, params)
            }
        } else {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            val card = contentCard ?: return
            card.addView(header, params)
        }

        // These fields point into the newly added header, so later setters such as setRewardLabel
        // or showInterstitialCashBackView write to the card built here.
        interstitialView = header.findViewById(R.id.interstitial_view)
        headerLabel = header.findViewById(R.id.header_label) as TextView?
        headerLabel?.apply {
            setTypeface(typeface, Typeface.BOLD)
        }
        subtitleView = header.findViewById(R.id.subtitle) as TextView?
        subtitleView?.apply {
            val tf = this.typeface
            setTypeface(tf, Typeface.BOLD)
        }
        val titlelabel = header.findViewById(R.id.title_label) as TextView
        titlelabel.text = storeName
        titlelabel.apply {
            setTypeface(typeface, Typeface.BOLD)
        }

        val headerIcon = header.findViewById(R.id.interstitial_icon) as ImageView
        // The icon is shown only on tablet layouts. If the phone-layout check is also true, the
        // portrait tablet drawable is used. On other layouts both the icon and the store title are
        // hidden.
        if (ViewUtils.isTabletLayout()) {
            headerIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    JalvatorApp.instance,
                    if (ViewUtils.isPhoneLayout()) R.drawable.header_interstitial_tablet_portrait else R.drawable.header_interstitial_tablet
                )
            )
        } else {
            headerIcon.visibility = View.GONE
            titlelabel.visibility = View.GONE
        }
        // Fades the dim overlay's alpha from 0 to 1 over 200 ms on each call.
        val valueAnimator = ValueAnimator.ofFloat(0F, 1F)
        valueAnimator.addUpdateListener { animation ->
            dimOverlay?.alpha = animation.animatedValue as Float
        }
        valueAnimator.duration = 200
        valueAnimator.start()

        statusImage = header.findViewById(R.id.status_image) as ImageView?
        primaryText = header.findViewById(R.id.primary_text) as TextView?
        progressBar =
            header.findViewById(R.id.interstitial_progress_bar) as JalvatorCircularProgressBar?

        primaryText?.setTextColor(ContextCompat.getColor(activity, R.color.white))
    }

    /**
     * Asks the activity to rebuild its options menu, which runs onCreateOptionsMenu again.
     */
    override fun refreshOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Swaps in the collapsed toolbar: it is looked up once, takes its title and subtitle from the
     * normal toolbar, and becomes the current toolbar while the original fades out. The method
     * returns early if the fragment is inactive, collapsing mode is off or there is no normal
     * toolbar.
     */
    fun setupCollapsedToolbar() {
        if (!isFragmentActive || !useCollapsingToolbar) return

        if (collapsedToolbar == null)
            collapsedToolbar = findViewInFragment(R.id.collapsed_toolbar) as Toolbar?

        val normalToolbar = toolbar ?: return

        val colorToolbarMenuItem = TenantManager.getInstance().getToolbarMenuItemColor()
        collapsedToolbar?.apply {
            title = normalToolbar.title
            setTitleTextColor(colorToolbarMenuItem)
            subtitle = normalToolbar.subtitle
            setSubtitleTextColor(TenantManager.getInstance().getSecondaryColor())
        }

        setToolbarColor(TenantManager.getInstance().getToolbarColor())
        // The !! requires collapsed_toolbar to exist in the layout when collapsing mode is on.
        setToolbar(collapsedToolbar!!)
        hideOriginalToolbar(normalToolbar)

        actionBar?.setDisplayHomeAsUpEnabled(true)
        applyFragmentLayout(colorToolbarMenuItem)
    }

    /**
     * Undoes setupCollapsedToolbar. It fades the collapsed toolbar out and clears the field, so
     * the next setup looks it up again, then makes the normal toolbar visible and current. Default
     * colours are reapplied in both modes.
     */
    fun resetToolbar() {
        if (useCollapsingToolbar) {
            collapsedToolbar?.apply { animate()?.alpha(0f) }
            collapsedToolbar = null

            val normalToolbar = toolbar
            normalToolbar?.apply { animate()?.alpha(1f) }
            normalToolbar?.visibility = View.VISIBLE
            // If there is no normal toolbar, the method returns here and applyDefaultColors is
            // skipped.
            setToolbar(normalToolbar ?: return)
        }
        applyDefaultColors()
    }

    /**
     * Shows the cash-back header and text with a pop animation. Only a successful status changes
     * the image, colour and text; otherwise the current content is kept.
     */
    fun showInterstitialCashBackView(statusSuccess: Boolean) {
        if (isFragmentActive) {

            interstitialView?.visibility = View.VISIBLE
            primaryText?.visibility = View.VISIBLE

            if (statusSuccess) {
                statusImage?.setImageResource(R.drawable.interstitial_status_success)
                primaryText?.setTextColor(JalvatorApp.instance.resources.getColor(R.color.green_cash))
                primaryText?.text = StringHelper.getString(R.string.browse_view_cashback_ok)
            }

            // A new spring system is created on each call. The spring starts at 1.5 and settles at
            // 1.0, and every update applies the current value as the scale of both views, so they
            // shrink into place.
            val springSystem = SpringSystem.create()
            val spring = springSystem.createSpring()
            val listener = object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    val value = spring.currentValue.toFloat()
                    interstitialView?.scaleX = value
                    interstitialView?.scaleY = value
                    primaryText?.scaleX = value
                    primaryText?.scaleY = value
                }
            }
            spring.addListener(listener)
            spring.setCurrentValue(1.5)
            spring.setEndValue(1.0)
        }
    }

    /**
     * Animates from the default toolbar colour to the tenant toolbar colour over 500 ms. When the
     * flag is false the animator still runs but applies no colour.
     */
    fun animateToolbarColor(activity: Activity, animateToolbarStatusbarColor: Boolean) {
        val startColor = ContextCompat.getColor(activity, R.color.toolbar_default_color)
        val endColor = TenantManager.getInstance().getToolbarColor()

        val colorAnimation =
            ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)

        if (animateToolbarStatusbarColor) {
            // Each frame is checked against isFragmentActive, so updates that arrive after the
            // fragment goes inactive are dropped.
            colorAnimation.addUpdateListener { animator ->
                if (isFragmentActive) {
                    val color = animator.animatedValue as Int
                    if (animateToolbarStatusbarColor) setToolbarColor(color)
                }
            }
        }
        colorAnimation.duration = 500
        colorAnimation.start()
    }

    /**
     * Does nothing until the fragment has a root view.
     */
    fun setupWidgetsIfReady(shouldHandleGoogleRedirect: Boolean, isEnableGoogleOAuth: Boolean) {
        fragmentView?.let { setupWidgets(it, shouldHandleGoogleRedirect, isEnableGoogleOAuth) }
    }

    /**
     * Installs new web view and chrome clients on each call, then sets up the bottom sheet. The
     * web_progress_bar cast requires that view to exist in the given root.
     */
    fun setupWidgets(
        view: View,
        shouldHandleGoogleRedirect: Boolean,
        enableGoogleRedirect: Boolean,
    ) {
        Timber.d("login ShopExample setupWidgets => shouldHandleGoogleRedirect: %s",
            shouldHandleGoogleRedirect)

        val progressLayout = view.findViewById<View>(R.id.loading_progress_layout)
        val webProgressBar = view.findViewById(R.id.web_progress_bar) as ProgressBar

        //Setup Webview
        webView = getOrFindWebView()
        webView?.webViewClient = BrowseWebViewClient(shouldHandleGoogleRedirect,
            enableGoogleRedirect)
        webView?.webChromeClient =
            BrowseWebChromeClient(activity, webProgressBar, progressLayout, shouldHandleGoogleRedirect)

        setupBottomSheet(view)
    }

    /**
     * Treats the session as expired when the stored start time is more than 60,000 ms from now in
     * either direction. With no stored value the default 0 makes it expired. A start 45 s ago
     * gives 45,000, which is not expired.
     */
    fun isBrowserSessionExpired(): Boolean {
        val startTime = SharedPreferencesHelper.getPreferences()
            .getLong("browser_started_timestamp", 0)
        return Math.abs(System.currentTimeMillis() - startTime) > 60 * 1000
    }

    /**
     * Requires the history index to be above the threshold and WebView.canGoBack to be true. With
     * the default threshold 1, an index of 1 gives false; with skipInitialEntry, 1 > 0 gives true.
     * A null history always gives false.
     */
    fun canNavigateBack(view: WebView?, history: WebBackForwardList?): Boolean {
        var startIndex = 1
        if (skipInitialEntry) startIndex = 0
        return if (history != null) history.currentIndex > startIndex && view != null && view.canGoBack() else false
    }

    fun updateCompactLayout(compactUserAgent: Boolean) {
        if (compactUserAgent != compactLayout) {
            JalvatorApp.instance.resources.getDimension(R.dimen.standard_max_height)
            compactLayout = !compactLayout
        }
    }

    /**
     * A missing web view counts as unable to go forward.
     */
    fun canNavigateForward(view: WebView?): Boolean {
        return if (view != null) view.canGoForward() else false
    }

    /**
     * Fades the cached CTA button to full alpha over 750 ms. The start callback shows it through
     * ViewUtils.setViewShown before the fade runs. Nothing happens before showInterstitialView has
     * cached the button.
     */
    fun fadeInCtaButton() {
        if (isFragmentActive) {
            if (ctaButton != null) {
                ctaButton!!.animate()
                    ?.alpha(1F)
                    ?.setDuration(750)
                    ?.setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            ViewUtils.setViewShown(ctaButton, true)
                        }

                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    ?.start()
            }
        }
    }

    /**
     * The reload button's enabled state is taken from this check in updateNavigationButtons.
     */
    fun canGoBackInHistory(history: WebBackForwardList?): Boolean {
        return isHistoryNavigable(history)
    }

    /**
     * Uses one history snapshot for the back and reload checks. When no web view is found, all
     * three buttons keep their current state, which is disabled after setupNavigationButtons.
     */
    fun updateNavigationButtons() {
        webView = getOrFindWebView()
        val history = copyHistory(webView)
        if (webView != null) {
            ViewUtils.setViewEnabled(backButton, canNavigateBack(webView, history))
            ViewUtils.setViewEnabled(forwardButton, canNavigateForward(webView))
            ViewUtils.setViewEnabled(reloadButton, canGoBackInHistory(history))
        }
    }

    fun hideKeyboardIfAttached() {
        activity?.let { KeyboardHelper.hideKeyboard(it) }
    }

    /**
     * setupActionBarUp applies the close icon as the home-as-up indicator when the action bar
     * exists.
     */
    fun setupActionBarUp() {
        activity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
    }

    /**
     * Decides what a back press does when the web view cannot go back. The outcome depends on the
     * landing-page state, whether the store has cash back, forward history and session age.
     */
    fun handleGoBack(store: StoreModel?) {
        webView = getOrFindWebView()
        val history = copyHistory(webView)

        var startIndex = 1
        if (skipInitialEntry) startIndex = 0

        var isOnLandingPage = true
        // The landing-page check uses >= here, while canNavigateBack uses >, so with threshold 1
        // an index of 1 is off the landing page yet cannot go back. A store with appMissionStore
        // set is never treated as on the landing page.
        if (store != null && store.appMissionStore ||
            history != null && history.currentIndex >= startIndex
        ) {
            isOnLandingPage = false
        }

        hideKeyboardIfAttached()

        // Without cash back the screen is closed (unless fromWebviewPage) and the later checks are
        // skipped.
        if (store != null && !store.isCashBackAvailable) {
            if (!fromWebviewPage) RxEventBus.post(RequestedCloseFragmentEvent())
            return
        }

        Timber.d("goBack => isOnLanding: %s canGoFoward: %s",
            isOnLandingPage,
            canNavigateForward(webView))
        // On the landing page with nothing ahead, the screen closes at once, whatever the session
        // age.
        if (isOnLandingPage && !canNavigateForward(webView)) {
            if (!fromWebviewPage) RxEventBus.post(RequestedCloseFragmentEvent())
            return
        }

        // This check and the next close the screen only while the session is fresh. An expired
        // session falls through to the confirmation dialog.
        if (isOnLandingPage && canNavigateForward(webView) && !isBrowserSessionExpired()) {
            if (!fromWebviewPage) RxEventBus.post(RequestedCloseFragmentEvent())
            return
        }

        if (!isOnLandingPage && !isBrowserSessionExpired()) {
            if (!fromWebviewPage) RxEventBus.post(RequestedCloseFragmentEvent())
            return
        }

        // The dialog is reached only for an expired session on the landing page with forward
        // history, or for an expired session off the landing page. It also needs an active
        // fragment, a fragment manager and a non-null store; otherwise the back press does
        // nothing.
        if (isFragmentActive) {
            val fragmentManager = fragment.fragmentManager
            if (fragmentManager != null && store != null) {
                val dialogFragment = ExitBrowserPopUpConfirmation.newInstance(
                    store.storeName,
                    store.storeId,
                    store.isCashBackAvailable,
                    store.showAdvanced,
                    store.tierLevel,
                    0,
                    100)
                dialogFragment.setConfirmButtonText(R.string.leave)
                dialogFragment.setCancelButtonText(R.string.cancel)
                dialogFragment.show(fragmentManager, "leave_confirmation_dialog")
            }
        }
    }

    /**
     * Returns early if the card was never found or there is no activity. The animate flag only
     * decides whether the toolbar colour change is applied; the card always scales down.
     */
    fun hideContentCard(animate: Boolean) {
        if (contentCard == null) return

        val activity = activity ?: return
        animateToolbarColor(activity, animate)

        // ViewPropertyAnimator starts on its own without start(). After the 200 ms scale to zero,
        // the end action hides validating_dim_layer.
        contentCard?.animate()?.scaleX(0F)?.scaleY(0F)?.setDuration(200)
            ?.withEndAction { findViewInFragment(R.id.validating_dim_layer)?.visibility = View.GONE }
    }

    fun enableWebViewWindows() {
        if (isFragmentActive) {
            webView = getOrFindWebView(); webView?.enableMultipleWindows()
        }
    }

    /**
     * Does nothing when no web view can be found.
     */
    fun requestWebOrderConfirmation() {
        getOrFindWebView()?.requestOrderConfirmation()
    }

    /**
     * Maps the value to one of seven fixed buckets by upper bound: 9, 14, 21, 38, 62 and 93, with
     * everything above 93 in the last. For example, 12 uses the quarters string with 2, 40 uses
     * the hours string with 2, and 5 passes 5 itself. Zero and negative values fall into the first
     * branch.
     */
    fun formatTimeRemaining(timeRemaining: Long): String {
        var timeRemainingText: String?
        when {
            timeRemaining <= 9 -> timeRemainingText = StringHelper.getString(
                R.string.interstitial_ado_minutes,
                timeRemaining
            )
            timeRemaining <= 14 -> timeRemainingText = StringHelper.getString(
                R.string.interstitial_ado_quarters,
                2
            )
            timeRemaining <= 21 -> timeRemainingText = StringHelper.getString(
                R.string.interstitial_ado_quarters,
                3
            )
            timeRemaining <= 38 -> timeRemainingText = StringHelper.getString(
                R.string.interstitial_ado_hours,
                1
            )
            timeRemaining <= 62 -> timeRemainingText = StringHelper.getString(
                R.string.interstitial_ado_hours,
                2
            )
            timeRemaining <= 93 -> timeRemainingText = StringHelper.getString(
                R.string.interstitial_ado_hours,
                3
            )
            else -> timeRemainingText = StringHelper.getString(R.string.interstitial_ado_24hours)
        }
        return timeRemainingText!!
    }

    /**
     * Goes through getOrFindWebView, so it returns null only if no web view exists or it has not
     * loaded a URL.
     */
    fun currentUrl(): String? {
        webView = getOrFindWebView()
        return webView?.url
    }

    /**
     * copyBackForwardList returns a snapshot, so later navigation does not change the list
     * returned here.
     */
    fun copyHistory(view: WebView?): WebBackForwardList? {
        return view?.copyBackForwardList()
    }

    /**
     * Only the first successful lookup makes the web view visible. After that the cached instance
     * is returned unchanged, even if useCollapsingToolbar changes later.
     */
    fun getOrFindWebView(): BrowseWebView? {
        if (webView == null) {
            webView =
                if (useCollapsingToolbar) findViewInFragment(R.id.browse_view_webview2) as BrowseWebView?
                else findViewInFragment(R.id.browse_view_webview) as BrowseWebView?
            webView?.visibility = View.VISIBLE
        }
        return webView
    }

    /**
     * Reads only the cached field and does not look the view up, so this returns null until
     * another method has cached the web view.
     */
    fun currentUserAgent(): String? {
        return if (webView != null && webView?.getSettings() != null) webView?.getSettings()!!.getUserAgentString() else null
    }

    /**
     * Back press handling comes in three stages: an open popup is closed, else the web view goes
     * back if canNavigateBack allows it, else handleGoBack decides between closing and confirming.
     */
    fun goBackOrConfirmLeave(store: StoreModel?) {
        if (!removeBrowsePopupView()) {
            webView = getOrFindWebView()
            val history = copyHistory(webView)
            Timber.d("goBack goBackOrConfirmLeave => %s", canNavigateBack(webView, history))
            if (canNavigateBack(webView, history)) {
                webView?.goBack()
            } else {
                handleGoBack(store)
            }
        }
    }

    /** Set by BrowsePresenter.setBrowserView from the model's auto flag. */
    var autoFlag: Boolean = false

    /** True once the presenter has copied the store's redirect URL to the clipboard. */
    var codeCopied: Boolean = false

    /** Whether the store pays cash back rather than points. */
    var commerceStore: Boolean = false

    /** Shows the cash-back header before the presenter fills it in (or hides it again). */
    fun prepareCashBackView() {
        // This method only sets the view to VISIBLE; hiding is done in
        // hideInterstitialCashBackView.
        ViewUtils.setViewVisibility(interstitialView, View.VISIBLE)
    }

    /** Points show in the tenant's secondary colour, cash back in green. */
    fun setPointsMode(points: Boolean) {
        // Writes to the header text cached by showInterstitialView, so it does nothing before
        // that.
        primaryText?.setTextColor(
            if (points) TenantManager.getInstance().getSecondaryColor()
            else JalvatorApp.instance.resources.getColor(R.color.green_cash)
        )
    }

    /**
     * Sets primaryText to VISIBLE or GONE, so the hidden rate takes no space.
     */
    fun showRate(show: Boolean) {
        ViewUtils.setViewVisibility(primaryText, if (show) View.VISIBLE else View.GONE)
    }

    fun setCashBackText(text: CharSequence?) {
        primaryText?.text = text
    }

    fun setRewardLabel(label: CharSequence?) {
        TextViewHelper.setTextAndShow(headerLabel, label)
    }

    fun setRewardLabelColor(color: Int) {
        headerLabel?.setTextColor(color)
    }

    /**
     * The store URL goes to the subtitle and the reward text to the header label, both through
     * TextViewHelper.setTextAndShow.
     */
    fun setStoreInfo(storeUrl: String?, rewardLabel: String?) {
        setSubtitleText(storeUrl)
        setRewardLabel(rewardLabel)
    }

    /** Goes on to the store's page; without commerce the cash-back header goes away too. */
    fun showShoppingPage(showCommerce: Boolean) {
        // Either way, continueShopping animates the card away and shows the web view.
        if (!showCommerce) hideInterstitialCashBackView()
        continueShopping()
    }

    /**
     * The lookup also makes the web view visible. Then the interstitial progress bar is shown.
     */
    fun initBrowser() {
        getOrFindWebView()
        showPageLoading()
    }

    fun showPageLoading() {
        ViewUtils.setViewVisibility(progressBar, View.VISIBLE)
    }

    fun showWebView() {
        getOrFindWebView()?.visibility = View.VISIBLE
        // The progress bar is made INVISIBLE, not GONE, so it keeps its layout space.
        hideProgressIndicator()
    }

    /**
     * Unlike continueShopping, the toolbar colour change is not applied here, though the card
     * still scales away.
     */
    fun showBrowser() {
        hideContentCard(false)
        showWebView()
    }

    fun showStoreDetails() {
        // Resets the scale that hideContentCard animated to zero, so the card can be shown again
        // after it was hidden.
        contentCard?.apply { scaleX = 1F; scaleY = 1F; visibility = View.VISIBLE }
    }

    /**
     * A store that failed to load goes straight to the browser, the same as showBrowser.
     */
    fun showStoreNotLoaded() {
        showBrowser()
    }

    fun continueShopping() {
        hideContentCard(true)
        showWebView()
    }

    fun hideInterstitialCashBackView() {
        Timber.d("interstitialCashbackRunnable => hideInterstitialCashBackView")
        ViewUtils.setViewVisibility(interstitialView, View.GONE)
        ViewUtils.setViewVisibility(primaryText, View.GONE)
    }

    fun hideFragmentOverlay() {
        // The result is used without a null check, so validating_dim_layer must exist in the
        // fragment's layout.
        findViewInFragment(R.id.validating_dim_layer).visibility = View.GONE
    }

    fun hideProgressIndicator() {
        ViewUtils.setViewVisibility(progressBar, View.INVISIBLE)
    }

    /**
     * The animator has no update listener, so only its end callback acts. When it finishes
     * (default ValueAnimator duration 300 ms), the original toolbar goes GONE.
     */
    fun hideOriginalToolbar(normalToolbar: Toolbar?) {
        val colorFrom = TenantManager.getInstance().getToolbarColor()
        val colorTo = resources.getColor(android.R.color.transparent)

        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                normalToolbar?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        colorAnimation.start()
    }

    /**
     * Finds the bottom sheet and the three navigation buttons, sets their icons and tenant tint,
     * and disables all three. They stay disabled until updateNavigationButtons enables them from
     * the web history.
     */
    fun setupNavigationButtons() {
        if (isFragmentActive) {
            toolbarWrapper = findViewInFragment(R.id.browse_view_toolbar_wrapper)
            bottomSheetView = findViewInFragment(R.id.bottom_sheet) as FrameLayout?
            bottomSheetView?.visibility = View.VISIBLE
            reloadButton = findViewInFragment(R.id.browse_view_toolbar_reload) as ImageButton?
            backButton = findViewInFragment(R.id.browse_view_toolbar_back) as ImageButton?
            forwardButton = findViewInFragment(R.id.browse_view_toolbar_forward) as ImageButton?
            backButton?.setImageDrawable(ContextCompat.getDrawable(JalvatorApp.instance,
                R.drawable.ic_toolbar_back))
            forwardButton?.setImageDrawable(ContextCompat.getDrawable(JalvatorApp.instance,
                R.drawable.ic_toolbar_forward))
            reloadButton?.setImageDrawable(ContextCompat.getDrawable(JalvatorApp.instance,
                R.drawable.ic_toolbar_reload))
            DrawableHelper.tintView(backButton, TenantManager.getInstance().getToolbarMenuItemColor())
            DrawableHelper.tintView(forwardButton, TenantManager.getInstance().getToolbarMenuItemColor())
            DrawableHelper.tintView(reloadButton, TenantManager.getInstance().getToolbarMenuItemColor())
            ViewUtils.setViewEnabled(backButton, false)
            ViewUtils.setViewEnabled(forwardButton, false)
            ViewUtils.setViewEnabled(reloadButton, false)
        }
    }

    /*
     * Returns true if the specified list has a previous entry, or if its only
     * entry is not an xfas page.
     */
    fun isHistoryNavigable(listToCheck: WebBackForwardList?): Boolean {
        // Worked cases: currentIndex 2 gives true. A single entry containing "xfas?" gives false,
        // and a single entry with any other URL gives true. An empty list, or index 0 in a list of
        // two or more, gives false.
        var result = false
        val list = listToCheck
        if (list != null) {
            if (list.currentIndex > 0) {
                result = true
            } else if (list.size == 1) {
                val firstPage = list.getItemAtIndex(0).url
                if (firstPage != null && !firstPage.contains("xfas?")) {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Both texts are required; if either is null no dialog opens. This variant passes 0 as the
     * last argument, and launchSecondaryRedirectDialog passes 1.
     */
    fun launchRedirectDialog(redirectDialogTitle: String?, redirectDialogMessage: String?) {
        if (redirectDialogTitle == null) return
        if (redirectDialogMessage == null) return
        BrowseRedirectDialogFragment.launch(redirectDialogTitle, redirectDialogMessage, 0)
    }

    /**
     * In collapsing mode only the collapsed toolbar's background changes, and nothing happens if
     * it has not been found yet. Otherwise the base implementation is used.
     */
    override fun setToolbarColor(color: Int) {
        if (useCollapsingToolbar) collapsedToolbar?.setBackgroundColor(color)
        else super@BrowseView.setToolbarColor(color)
    }

    fun launchSecondaryRedirectDialog(redirectDialogTitle: String?, redirectDialogMessage: String?) {
        if (redirectDialogTitle == null) return
        if (redirectDialogMessage == null) return
        BrowseRedirectDialogFragment.launch(redirectDialogTitle, redirectDialogMessage, 1)
    }

    /**
     * Only posts a LaunchIntentEvent with an ACTION_VIEW intent; starting the activity is left to
     * whatever handles that event.
     */
    fun openUri(appUri: Uri) {
        RxEventBus.post(LaunchIntentEvent(Intent(Intent.ACTION_VIEW, appUri)))
    }

    fun loadUrl(browseUrl: String?) {
        loadUrlIfEmpty(browseUrl)
    }

    /**
     * Loads only when the web view has no URL yet and the requested URL is non-empty, so repeated
     * calls do not reload or replace the current page. The !! calls cannot fail because the empty
     * check has already rejected null.
     */
    fun loadUrlIfEmpty(
        browseUrl: String?,
        additionalHttpHeaders: Map<String, String>? = null,
    ) {
        webView = getOrFindWebView()
        if (TextUtils.isEmpty(webView?.getUrl()) && !TextUtils.isEmpty(browseUrl)) {
            // Exposes the requested URL as the content description
            webView?.setContentDescription(browseUrl)
            if (additionalHttpHeaders != null) {
                webView?.loadUrl(browseUrl!!, additionalHttpHeaders)
            } else {
                webView?.loadUrl(browseUrl!!)
            }
        }
    }

    /**
     * Handles a request for a new window. Any previous popup is removed first so there is at most
     * one, and the new one is attached and handed back through the message's WebViewTransport.
     */
    fun createPopupWebView(
        message: Message,
        hasBrowsePopupView: Boolean,
        isEnableGoogleOAuth: Boolean,
    ) {
        // Without an active fragment or a popup container, the message is never sent, so no new
        // window is created.
        if (!isFragmentActive || popupContainer == null) return

        removeBrowsePopupView()
        popupWebView = BrowsePopupWebView(activity, hasBrowsePopupView, isEnableGoogleOAuth)

        // Full-size popup placed below the action bar
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)

        val tv = TypedValue()
        // The popup is pushed down by the theme's actionBarSize. If the attribute does not
        // resolve, the top margin stays 0.
        if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val actionBarHeight =
                TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            params.setMargins(0, actionBarHeight, 0, 0)
        }
        popupWebView?.layoutParams = params

        Timber.d("shouldOverrideUrlLoading => browsePopupWebView: %s",
            hasBrowsePopupView)
        if (hasBrowsePopupView) {
            var defaultAgent = popupWebView?.settings?.getUserAgentString()
            // Removes the "wv" marker from the default user agent by replacing "wv)" with ")". For
            // example, "...; wv)" becomes "...; )".
            if (!TextUtils.isEmpty(defaultAgent)) defaultAgent = defaultAgent?.replace("wv)", ")")
            if (defaultAgent != null) popupWebView?.setWebUserAgentString(defaultAgent)
        }

        popupContainer?.addView(popupWebView)
        // The standard new-window handshake: the popup is set on the WebViewTransport from
        // message.obj before sendToTarget. It must already be attached to the container at that
        // point.
        val transport = message.obj as WebView.WebViewTransport
        transport.webView = popupWebView
        message.sendToTarget()
    }

    /**
     * Resets the toolbar to the default colour, the fragment theme to jalvator_red_dark and the
     * fragment toolbar to the tenant secondary colour. The toolbar colour goes through the
     * overridden setToolbarColor, so it follows collapsing mode.
     */
    private fun applyDefaultColors() {
        setToolbarColor(resources.getColor(R.color.toolbar_default_color))
        applyFragmentTheme(resources.getColor(R.color.jalvator_red_dark))
        applyFragmentToolbar(TenantManager.getInstance().getSecondaryColor())
    }

    companion object
}
