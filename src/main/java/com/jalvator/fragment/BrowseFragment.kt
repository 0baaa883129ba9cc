/*
 * Hosts a browser screen for one store. onCreate copies the fragment arguments into fields, and
 * createPresenter turns those fields into a BrowseModel and a BrowsePresenter that drive a
 * BrowseView. Navigation tracking comes either from a serialized TrackingData argument or from
 * separate navigation arguments, and resolveRewardId maps the preceding source to a tracking code.
 * Web page file uploads run over the Otto bus: the chrome client posts its callback, then an
 * upload request, and the fragment opens an image chooser and returns the picked Uri in
 * onActivityResult. While the fragment is resumed, a handler posts a UrlQueryRequestedEvent every
 * two seconds.
 */
package com.jalvator.fragment

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.webkit.ValueCallback
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import com.jalvator.JalvatorAppVars
import com.jalvator.R
import com.jalvator.activity.WebviewActivity
import com.jalvator.cache.OptimizelyDataCacheManager
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.ShoppingProductData
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.model.BrowseModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.BrowsePresenter
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.tracking.TrackingData
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.OnBoardingMissionHelper
import com.jalvator.util.PermissionHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.StoreHistoryHelper
import com.jalvator.util.StoreUtils
import com.jalvator.util.StringHelper
import com.jalvator.util.ViewUtils
import com.jalvator.view.DrawerView
import com.jalvator.view.BrowseView
import com.jalvator.widget.BrowseWebChromeClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Subscribe
import com.twotoasters.servos.util.otto.BusProvider
import java.util.ArrayList

class BrowseFragment : BaseFragment() {
    private var storeTrackable = false
    /**
     * Zero means no store was passed, and createPresenter then builds a default BrowseModel
     * instead of a store page model.
     */
    private var storeId: Long = 0
    private var couponId: Long = 0
    private var couponCode: String? = null
    private var storeName: String? = null
    private var productId: String? = null
    private var channelId: String? = null
    private var storeExternalParam: String? = null
    private var trackingParams: Map<String, Any>? = null
    private var isSearchResultClick = false
    private var fromWebviewPage = false
    private var trackingData: TrackingData? = null
    /**
     * These three fields are filled in onCreate, either from trackingData or from raw arguments,
     * and are passed to the model's navigation together with trackingCode.
     */
    private var navigationId: Long = 0
    private var precedingSource = 0
    private var source = 0
    /**
     * Derived from precedingSource by resolveRewardId, so it is 0 when there is no preceding
     * source or when the id is not in the table.
     */
    private var trackingCode: Long = 0
    private var shoppingProductData: ShoppingProductData? = null
    /**
     * Created in onCreate. onResume and onPause use it to schedule and cancel urlQueryRunnable, so
     * both rely on onCreate having run first.
     */
    private var handler: Handler? = null
    /**
     * Holds the callback waiting for the chooser result. openFileChooser sets it, and
     * onActivityResult sets it back to null once it has been answered.
     */
    var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the latest callback from the chrome client's SetFilePathCallBackValueEvent. It only
     * becomes active when openFileChooser moves it into fileUploadCallback.
     */
    private var pendingFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Declared nullable, but onCreate fills it with getLong, so it becomes 0 rather than null when
     * no campaign argument was passed.
     */
    private var campaignId: Long? = 0L

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_webview

    override fun subscribeEvents() {
        super.subscribeEvents()

        // Added to subscriptions alongside the base class's own. Each DrawerToggledEvent hides the
        // options menu while the drawer is open and shows it again when the drawer closes.
        subscriptions.add(RxEventBus.observeEvents().subscribe { o ->
            if (o is DrawerView.DrawerToggledEvent) {
                setMenuHidden(o.isOpen)
            }
        })
    }

    override fun isSwipeRefreshEnabled() = true

    override fun shouldTintActionBar() = true

    override fun shouldApplyTenantToolbar() = false

    /**
     * Builds the presenter only once and reuses it on later calls. It depends on onCreate having
     * already copied the arguments into fields, because the model is built from them.
     */
    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            val viewData = Bundle()
            viewData.putBoolean("from_webview_page", fromWebviewPage)
            val view = BrowseView(this, viewData)
            //need to load the specific store page here
            presenter = if (storeId != 0L) {
                // Every argument field goes into the model. Navigation is bundled from
                // navigationId, trackingCode and trackingData, plus the preceding and current
                // screen ids.
                val model = BrowseModel(storeId, storeName, channelId).apply {
                    setShoppingData(couponId, couponCode)
                    productTitle = productId
                    product = shoppingProductData
                    referrerUrl = storeExternalParam
                    setCampaignId(campaignId)
                    extraParams = trackingParams
                    setNavigation(BrowseModel.Navigation(navigationId, trackingCode, trackingData), precedingSource, source)
                }

                BrowsePresenter(model, view)
            } else {
                // Without a store id, none of the argument fields reach the presenter.
                BrowsePresenter(BrowseModel(), view)
            }
        }

        // This check runs on every call, not only the first, so a search-result launch sends the
        // restore flag each time the presenter is requested.
        if (isSearchResultClick) {
            val restorePageExtras = Bundle()
            restorePageExtras.putBoolean("is_search_result_click_event", true)
            (presenter as BrowsePresenter).restoreState(restorePageExtras)
        }

        return presenter
    }

    override fun getTitleText(): String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Registers on the Otto bus before the base setup so the @Subscribe file-upload handlers
        // can receive events. The matching unregister is in onDestroyView.
        BusProvider.register(this)
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Rather than changing the bar itself, this asks the presenter to show the browser view. The
     * cast assumes createPresenter produced a BrowsePresenter.
     */
    override fun configureActionBar(actionBar: ActionBar) {
        (presenter as BrowsePresenter).showBrowserView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected receives the help and store-conditions items.
        setHasOptionsMenu(true)

        // Without arguments every field keeps its default, so storeId and trackingCode both stay
        // 0.
        arguments?.let { args ->
            storeTrackable = args.getBoolean("store_trackable", false)

            storeId = args.getLong("store_id", 0)
            couponId = args.getLong("coupon_id", 0)
            couponCode = args.getString("coupon_code", null)
            storeName = args.getString("store_name", null)
            productId = args.getString("product_id", null)
            channelId = args.getString("channel_id", null)
            storeExternalParam = args.getString("store_external_param", null)
            // getLong falls back to 0, so campaignId is never null after this line.
            campaignId = args.getLong("campaign_id", 0)
            isSearchResultClick = args.getBoolean("is_search_result_click_event")
            //integrate optional tracking parameters
            val params = RebatesCommonTrackingHelper.getTrackingParams(args)
            RebatesCommonTrackingHelper.moveTrackingParam(params)
            // Handed to the model as extraParams in createPresenter.
            trackingParams = params
            fromWebviewPage = args.getBoolean("from_webview_page", false)
            // Always built, even when no product arguments exist. A missing mpl becomes 0 and
            // missing strings become null.
            shoppingProductData = ShoppingProductData(
                    args.getLong("mpl", 0),
                    args.getString("product_url", null),
                    args.getString("affiliate_url", null),
                    args.getString("product_sku_number", null)
            )

            // The cast is to a nullable type, so a missing argument gives null and the fallback
            // branch below runs instead.
            trackingData = args.getSerializable("tracking_data") as TrackingData?
            //navigation tracking data
            trackingData?.let {
                // The TrackingData timestamp doubles as the navigation id. A missing previous
                // entry gives a preceding source of 0.
                navigationId = it.timestamp
                precedingSource = it.previous?.screenId ?: 0
                source = it.screenId

            } ?: run {
                // Without TrackingData, the three values come from separate arguments and a
                // TrackingData is rebuilt from them, so trackingData is non-null from here on
                // whenever arguments exist.
                navigationId = args.getLong("navigation_id", 0)
                precedingSource = args.getInt("preceding_source", 0)
                source = args.getInt("source", 0)

                trackingData = TrackingData(precedingSource, source, navigationId)
            }

            // Computed after both branches so it uses the final precedingSource. For example, with
            // no preceding argument, precedingSource is 0 and so trackingCode is 0.
            trackingCode = resolveRewardId(precedingSource)
        }

        // Handler() with no arguments binds to the calling thread's Looper, which is the main
        // thread in onCreate, so urlQueryRunnable runs there.
        handler = Handler()

        // Runs only on a fresh start and not when the fragment is recreated from saved state, so
        // the start time and store history are recorded once per launch.
        savedInstanceState ?: run {
            saveBrowserStartTime()
            StoreHistoryHelper.saveStoreHistory(storeId)
        }

        // Advance the onboarding mission step for the experiment variant
        if ("rjp-10944-variant-a" == OptimizelyDataCacheManager.variation10944) {
            val helper = OnBoardingMissionHelper.Companion
            // Only a mission still at the start step is moved to the middle step; any later step
            // is left unchanged.
            if (OnBoardingMissionHelper.STEP_START == helper.getMissionStep()) {
                helper.setMissionStep(OnBoardingMissionHelper.STEP_MIDDLE)
            }
        }
    }

    // Maps a source string resource id to its tracking id
    private fun resolveRewardId(id: Int): Long = when (id) {
        // 0 means there is no preceding source, so it maps to 0 without any error report.
        0 -> 0L
        2131953722 -> 6991096L
        2131953723 -> 6991095L
        2131953724 -> 6991094L
        2131953725 -> 6991063L
        2131953726 -> 6991062L
        2131953731 -> 23073L
        2131953732 -> 23074L
        2131953733 -> 6991035L
        2131953734 -> 22532L
        2131953737 -> 23076L
        2131953739 -> 22518L
        2131953740 -> 6991033L
        2131953741 -> 6991034L
        2131953745 -> 6991003L
        2131953747 -> 6991004L
        2131953748 -> 6991014L
        2131953749 -> 6991005L
        2131953750 -> 22390L
        2131953751 -> 23071L
        // This entry is the only one that depends on the app variant. Variants 0, 1 and 2 each get
        // their own code, and any other variant gets a shared fallback.
        2131953761 -> when (JalvatorAppVars.getInstance().appVariant) {
            0 -> 23192L
            1 -> 23191L
            2 -> 23193L
            else -> 23180L
        }
        2131953762 -> 23179L
        2131953763 -> 23178L
        2131953764 -> 22389L
        2131953766 -> 23196L
        2131953767 -> 23091L
        2131953769 -> 23024L
        2131953770 -> 23390L
        2131953773 -> 6991065L
        2131953774 -> 6991044L
        2131953775 -> 6991046L
        2131953776 -> 6991045L
        2131953777 -> 6991066L
        2131953780 -> 6991056L
        2131953781 -> 6991059L
        2131953782 -> 6991057L
        2131953783 -> 6991058L
        2131953784 -> 6991055L
        2131953785 -> 6991060L
        2131953791 -> 23110L
        // Some entries share a code, so several source ids can map to the same value.
        2131953792, 2131953816 -> 23062L
        2131953795 -> 23147L
        2131953805 -> 6991067L
        2131953806 -> 6991047L
        2131953807 -> 6991048L
        2131953808 -> 6991070L
        2131953810 -> 23277L
        2131953811 -> 22418L
        2131953812 -> 22475L
        2131953818 -> 22391L
        2131953820 -> 22417L
        2131953821 -> 22416L
        2131953822, 2131953826 -> 22415L
        2131953823, 2131953827 -> 23314L
        2131953824, 2131953828 -> 23312L
        2131953825, 2131953829 -> 23310L
        2131953831 -> 23683L
        2131953833 -> 22932L
        2131953834 -> 23072L
        2131953838 -> 6991068L
        2131953839 -> 6991052L
        2131953840 -> 6991050L
        2131953841 -> 6991049L
        2131953842 -> 6991051L
        2131953843 -> 6991054L
        2131953844 -> 6991053L
        2131953845 -> 6991069L
        2131953846 -> 23400L
        2131953847 -> 23403L
        2131953848 -> 23402L
        2131953849 -> 23401L
        2131953850 -> 22595L
        else -> {
            // An unmapped id returns 0, the same result as having no source, but it is also
            // reported to Crashlytics as a non-fatal exception.
            var logId: Long=0

            // Tries to name the id through its string resource for the report. If no such resource
            // exists, the plain number is logged instead.
            val sourceName: String = try {
                StringHelper.getString(id)
            } catch (e: Resources.NotFoundException) {
                id.toString()
            }
            FirebaseCrashlytics.getInstance().recordException(AssertionError("Unknown source id: $sourceName"))

            logId
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the two handled items so the event stops here. Every other item goes to
        // the base class.
        when (item.itemId) {
            R.id.menu_help -> {
                openHelp()
                return true
            }
            R.id.menu_store_conditions -> {
                openStoreSummary()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the payment help page in a separate WebviewActivity, titled with the help menu string.
     */
    private fun openHelp() {
        val openHelpIntent = Intent(activity, WebviewActivity::class.java)
        openHelpIntent.putExtra(
                "title",
                StringHelper.getString(R.string.menu_help) //use help title specified from values
        )
        openHelpIntent.putExtra(
                "url",
                JalvatorHelpManager.getInstance().paymentHelpUrl
        )
        startActivity(openHelpIntent)
        // Must come right after startActivity so that it replaces that launch's default transition
        // with the app's enter and exit animations.
        activity?.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /**
     * Looks up the store by storeId and posts an event to show its terms screen. The tiers are
     * sorted first and then extended with reward tiers.
     */
    private fun openStoreSummary() {
        val store = StoreModelManager.getStoreById(storeId)

        val tierHelper = StoreUtils.Companion
        // A mutable copy is taken so that addRewardTiers can work on the same list that goes into
        // the extras.
        val sortedTiers = tierHelper.getSortedTiers(store).toMutableList()
        tierHelper.addRewardTiers(store, sortedTiers)

        val extras =  Bundle().apply {
            putString("store_name", store.storeName)
            // Copied into java.util.ArrayList because putSerializable needs a concrete
            // Serializable type.
            putSerializable(StoreSummaryDialogFragment.tiersKey, ArrayList(sortedTiers))
            putString("STORE_DETAIL_REWARD_CONDITIONS", store.cashBackTerms)
            putString("STORE_DETAIL_NONREWARD_CONDITIONS", store.nonRewardConditions)
        }

        RxEventBus.post(LaunchFragmentEvent(StoreDetailTermsAndConditionsFragment::class.java, extras)
            .apply {
                // The terms screen is not added to the back stack, and it uses animation type 1.
                addToBackStack = false
                setAnimationType(1)
            })
    }

    @Subscribe
    fun setFilePathCallback(event: BrowseWebChromeClient.SetFilePathCallBackValueEvent) {
        // This only stores the callback and shows nothing. A FileUploadEvent has to follow before
        // any chooser opens, so the chrome client must post this event first.
        pendingFilePathCallback = event.callback
    }

    @Subscribe
    fun onFileUpload(e: BrowseWebChromeClient.FileUploadEvent?) {
        // The event's contents are ignored; the chooser uses whichever callback was stored last.
        openFileChooser()
    }

    @Subscribe
    fun onExternalStoragePermissionsDenied(e: BrowseWebChromeClient.ExternalStoragePermissionsDeniedEvent?) {
        // Answers the pending callback with null, so the page's file request ends with no files.
        pendingFilePathCallback?.onReceiveValue(null)
    }

    fun openFileChooser() {
        // A callback still waiting from an earlier chooser is answered with null first so that it
        // does not stay open. Then the pending callback becomes the active one.
        fileUploadCallback?.onReceiveValue(null)
        fileUploadCallback = pendingFilePathCallback

        // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream. Wrapping
        // it in ACTION_CHOOSER makes the system show its picker.
        val imageIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, imageIntent)
        }

        // The result comes back to onActivityResult under REQUEST_SELECT_FILE.
        startActivityForResult(chooserIntent, REQUEST_SELECT_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_FILE) {
            // With no active callback there is nothing to answer, so the result is dropped.
            if (fileUploadCallback == null) {
                return
            }

            var results = ArrayList<Uri>()

            if (data != null) {
                // Only the single data Uri is read. If there is no data, or dataString is null,
                // the list stays empty and null is sent below.
                data.dataString?.let { results.add(Uri.parse(it)) }
            }

            // Even a picked file is reported as null when the storage permissions are missing.
            if (PermissionHelper.hasPermissions(activity, *PermissionHelper.storagePermissions)) {
                fileUploadCallback?.onReceiveValue(if (results.isNotEmpty()) results.toTypedArray() else null)
            } else {
                fileUploadCallback?.onReceiveValue(null)
            }

            // Cleared so that the same callback is never answered twice and the next chooser
            // starts fresh.
            fileUploadCallback = null
        }
    }

    override fun onResume() {
        super.onResume()

        // On phone layouts the orientation is changed here and released again by unlockOrientation
        // in onPause.
        if (ViewUtils.isPhoneLayout()) ViewUtils.toggleOrientation(activity)
        // Starts the polling loop, which onPause cancels, so UrlQueryRequestedEvent is only posted
        // while the fragment is resumed.
        handler?.postDelayed(urlQueryRunnable, 2000L)
    }

    override fun onPause() {
        super.onPause()

        if (ViewUtils.isPhoneLayout()) ViewUtils.unlockOrientation(activity)
        handler?.removeCallbacks(urlQueryRunnable)
    }

    /**
     * Reschedules itself after each post, so a single postDelayed in onResume keeps it firing
     * every 2000 ms until removeCallbacks is called.
     */
    val urlQueryRunnable: Runnable = object : Runnable {
        override fun run() {
            BusProvider.post(UrlQueryRequestedEvent())
            handler?.postDelayed(this, 2000L)
        }
    }

    private fun saveBrowserStartTime() {
        // Stored under browser_started_timestamp, overwriting any earlier value.
        SharedPreferencesHelper.getPreferences().edit()
                .putLong("browser_started_timestamp", System.currentTimeMillis())
                .apply()
    }

    override fun onDestroyView() {
        // Pairs with the registration in onActivityCreated, so the bus handlers stop once the view
        // is gone.
        BusProvider.unregister(this)
        super.onDestroyView()
    }

    companion object {
        /**
         * Request code that links the chooser started in openFileChooser to its result in
         * onActivityResult.
         */
        const val REQUEST_SELECT_FILE = 2605
    }
}
