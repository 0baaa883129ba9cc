/*
 * Shows a pager of tabs whose list comes from a view model scoped to the activity. onViewCreated
 * builds the adapter, seeds it with the tabs the view model already holds, and then collects its
 * state while the view is at least STARTED. The tabs are rebuilt only when a non-empty list
 * differs from the adapter's current one. Each rebuild replaces the TabLayoutMediator and the
 * tab-selected listener, and configureTab sets each tab's label and horizontal padding. All
 * binding access must fall between onCreateView and onDestroyView. The selected page is kept in
 * the saved-state bundle and restored on a posted call.
 */
package com.jalvator.fragment.top

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalvator.R
import com.jalvator.databinding.FragmentTopBinding
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.WebViewFragment
import com.jalvator.presenter.BasePresenter
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.util.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TopPageFragment : Hilt_TopPageFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView, and getRequireBinding throws outside
     * that window.
     */
    private var binding: FragmentTopBinding? = null
    override fun isTrackingEnabled(): Boolean = false
    override fun shouldApplyMenuTheme(): Boolean = true
    override fun isToolbarHidden(): Boolean {
        return true
    }
    override fun isSwipeRefreshEnabled(): Boolean {
        return true
    }

    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pagerAdapter: TopPagerAdapter? = null
    private val viewModel: TopPageViewModel by activityViewModels()

    /**
     * Padding grows with screen width. On a phone, inner sides get 24dp + 8dp; at density 2 that
     * is 48px + 16px = 64px. The outer edges of the first and last tab use the fixed 16dp offset
     * plus 8dp instead.
     */
    private fun applyTabSpacing(tabView: View, tabIndex: Int, totalTabs: Int) {
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val isPhoneLayout = ViewUtils.isPhoneLayout()

        fun dpToPx(dp: Float): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                displayMetrics
            ).toInt()
        }

        val currentTabWidthDP = if (isPhoneLayout) {
            48f
        } else {
            // Screen width converted to dp and truncated. For example, 800px at density 2 gives
            // 400dp, so 80dp above 320 times 0.171 adds 13.68dp to the 16dp base.
            val currentWidthDP = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            val tabReductionDP =
                (currentWidthDP - 320).coerceAtLeast(0) * 0.171f
            16f + tabReductionDP
        }

        val horizontalPaddingPx = dpToPx(currentTabWidthDP / 2)
        val lengthExtensionAmount = dpToPx(8f)
        val indicatorOffsetPx = dpToPx(16f)
        val isLastTab = tabIndex == totalTabs - 1

        when {
            // Tested first because a single tab is both first and last, and both of its edges get
            // the outer offset.
            tabIndex == 0 && isLastTab -> tabView.setPadding(
                indicatorOffsetPx + lengthExtensionAmount,
                tabView.paddingTop,
                indicatorOffsetPx + lengthExtensionAmount,
                tabView.paddingBottom
            )
            tabIndex == 0 -> tabView.setPadding(
                indicatorOffsetPx + lengthExtensionAmount,
                tabView.paddingTop,
                horizontalPaddingPx + lengthExtensionAmount,
                tabView.paddingBottom
            )
            isLastTab -> tabView.setPadding(
                horizontalPaddingPx + lengthExtensionAmount,
                tabView.paddingTop,
                indicatorOffsetPx + lengthExtensionAmount,
                tabView.paddingBottom
            )
            else -> {
                val spacing = horizontalPaddingPx + lengthExtensionAmount
                tabView.setPadding(spacing, tabView.paddingTop, spacing, tabView.paddingBottom)
            }
        }
    }

    override fun createPresenter(): BasePresenter = TopPagePresenter(TopPageView(this, getArgs()))


    override fun getLayoutResId() = R.layout.fragment_top

    override fun getTitleResId(): Int = 0
    @get:StringRes
    private val titleResId2: Int get() =
        if (toolbar != null) R.string.title_bar_help else 0
    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getRequireBinding() = binding!!

    /**
     * Only the first call after the arguments were set carries viewPagerIndex, because the key is
     * then removed from the fragment arguments. Later calls return an empty bundle.
     */
    public override fun getArgs(): Bundle {
        return Bundle().apply {
            arguments?.takeIf { it.containsKey("viewPagerIndex") }
                ?.let { arguments ->
                    this.putInt(
                        "viewPagerIndex",
                        arguments.getInt("viewPagerIndex")
                    )
                    arguments.remove("viewPagerIndex")
                    putString("EXTRA_SOURCE_SCREEN_NAME", "sourceScreenName")
                }
        }
    }
    private fun renderState(state: TopPageState) {
        val currentTabs = pagerAdapter?.snapshotTabs() ?: emptyList()
        // An empty list never clears existing tabs. The list equality check skips rebuilding when
        // the same tabs are delivered again.
        if (state.tabs.isNotEmpty() && state.tabs != currentTabs) {
            updateTabs(state.tabs)
        }
    }
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start,
            // so renderState's equality check is what prevents duplicate rebuilds.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    renderState(state)
                }
            }
        }
    }
    private fun setupViewPager(savedInstanceState: Bundle?) {
        val tabs = viewModel.state.value.tabs
        pagerAdapter = TopPagerAdapter(this)
        getRequireBinding().viewPager.adapter = pagerAdapter
        // Swiping is off, so the page changes only through tab selection.
        getRequireBinding().viewPager.isUserInputEnabled = false

        if (tabs.isNotEmpty()) {
            updateTabs(tabs)
        }

        savedInstanceState?.let { bundle ->
            getRequireBinding().viewPager.post {
                restoreTabIndex(bundle)
            }
        }
    }

    private fun restoreTabIndex(savedInstanceState: Bundle) {
        val savedTabIndex = savedInstanceState.getInt(SAVED_TAB_INDEX_KEY, 0)
        getRequireBinding().viewPager.setCurrentItem(savedTabIndex, false)
        // Removing the key keeps a later restore from the same bundle from jumping back to this
        // index.
        savedInstanceState.remove(SAVED_TAB_INDEX_KEY)
    }

    private fun updateTabs(tabs: List<TabInfo>) {
        // Must precede attach, because the mediator builds tabs from the adapter and configureTab
        // reads the adapter's snapshot.
        pagerAdapter?.replaceTabs(tabs)

        // The old mediator is detached so that only one mediator syncs the tab layout with the
        // pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(
            getRequireBinding().tabLayout,
            getRequireBinding().viewPager
        ) { tab, position ->
            configureTab(tab, position)
        }
        tabLayoutMediator?.attach()

        // Clears every listener on the tab layout, including any added elsewhere, so repeated
        // rebuilds don't stack listeners.
        getRequireBinding().tabLayout
            .clearOnTabSelectedListeners()
        getRequireBinding().tabLayout
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    getRequireBinding().viewPager.setCurrentItem(tab.position, false)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val currentTabs = pagerAdapter?.snapshotTabs() ?: emptyList()
        // Guards against positions beyond the adapter's current snapshot.
        if (position < currentTabs.size) {
            val tabInfo = currentTabs[position]
            tab.text = if (tabInfo.titleResId != null) {
                // A resource title is preferred. When the fragment has no context, the plain title
                // is used.
                context?.getString(tabInfo.titleResId) ?: tabInfo.title
            } else {
                tabInfo.title
            }
            // Padding depends on the tab count, so every tab is re-padded when the mediator is
            // rebuilt.
            applyTabSpacing(tab.view, position, currentTabs.size)
        }
    }

    companion object {
        private const val SAVED_TAB_INDEX_KEY = "saved_tab_index"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTopBinding.inflate(inflater, container, false)

        return getRequireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detached before the binding is dropped, so the mediator no longer holds the destroyed
        // views.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_order_help -> {
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    JalvatorHelpManager.getInstance().getOrdersHelpUrl()
                )
                bundle.putString("title", StringHelper.getString(R.string.help_jalvator))
                val event = LaunchFragmentEvent(
                    WebViewFragment::class.java,
                    bundle,
                    titleResId2
                )
                event.setAnimationType(1)
                RxEventBus.post(event)
                // Returning true marks the help item as handled after the event is posted.
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state can be saved after onDestroyView, for example while on the back stack. With no
        // binding, no index is stored.
        if (binding != null) {
            outState.putInt(SAVED_TAB_INDEX_KEY, getRequireBinding().viewPager.currentItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager(savedInstanceState)
        observeState()

        val tabs = viewModel.state.value.tabs
        // A single tab is also treated as not loaded, since a failed fetch yields only the home
        // tab.
        if (tabs.isEmpty() || tabs.size == 1) {
            viewModel.handleIntent(TopPageIntent.LoadTabs)
        }
    }
}
