/*
 * Hosts a vertical list of onboarding screens that is shown fullscreen from onResume until onStop,
 * with the toolbar and status bar hidden and the back key swallowed. Three seconds after the view
 * is set up, autoScroll smoothly scrolls to the last screen. Pausing cancels that pending scroll
 * and records the first visible item and its top offset, which onResume restores. onStart leaves
 * through onBackPressed when the app is not on its first launch or the user is logged in.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvator.R
import com.jalvator.adapter.OnboardingAdapter
import com.jalvator.data.UserAccount
import com.jalvator.model.OnboardingModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.OnboardingPresenter
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.extensions.getOnboardingDataList
import com.jalvator.util.extensions.smoothScrollToPositionWithSnap
import com.jalvator.view.OnboardingView

class OnboardingFragment : BaseFragment() {

    companion object

    private lateinit var recyclerView: RecyclerView
    /**
     * Saved in onPause and reapplied in onResume. Both start at 0, so the first resume shows the
     * top of the list.
     */
    private var firstVisiblePosition = 0
    private var scrollOffset = 0

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a single instance so that removeCallbacks in onPause cancels the exact runnable
     * posted in setupRecyclerView.
     */
    private val autoScrollRunnable = Runnable { autoScroll() }

    override fun getLayoutResId(): Int = R.layout.activity_onboarding

    override fun createPresenter(): BasePresenter {
        if (presenter == null) {
            presenter = OnboardingPresenter(OnboardingModel(), OnboardingView(this))
        }
        return presenter as BasePresenter
    }

    private fun autoScroll() {
        // The target is the last item: for 4 screens, size minus 1 gives position 3. Without a
        // context or list, the target falls back to 0.
        val nextPosition = context?.resources?.getOnboardingDataList()?.size?.minus(1) ?: 0
        recyclerView.smoothScrollToPositionWithSnap(nextPosition)
    }

    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.rv_screens)
        recyclerView.adapter = context?.resources?.getOnboardingDataList()?.let { OnboardingAdapter(it) }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Posted only here, so once onPause removes it, a later resume does not schedule the auto
        // scroll again.
        handler.postDelayed(autoScrollRunnable, 3000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(view)
    }

    private fun setFullscreen(fullscreen: Boolean) {
        val window = requireActivity().window
        val decorView = window.decorView
        val insetsController = WindowCompat.getInsetsController(window, decorView.findViewById(com.jalvator.R.id.coordinator_layout))
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.activity_toolbar)

        if (fullscreen) {
            toolbar.visibility = View.GONE
            insetsController.hide(WindowInsetsCompat.Type.statusBars())
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireView().isFocusableInTouchMode = true
            requireView().requestFocus()
            // The view must be focusable and focused to receive key events. Returning true for
            // KEYCODE_BACK consumes back presses while fullscreen, and returning false lets every
            // other key through.
            requireView().setOnKeyListener { _: View?, keyCode: Int, _: KeyEvent? -> keyCode == KeyEvent.KEYCODE_BACK }
        } else {
            toolbar.visibility = View.VISIBLE
            insetsController.show(WindowInsetsCompat.Type.statusBars())
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Removing the listener lets back presses reach the activity again once fullscreen
            // ends.
            requireView().setOnKeyListener(null)
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(autoScrollRunnable)
        recyclerView.stopScroll()
        // The cast relies on the LinearLayoutManager set in setupRecyclerView. If nothing is
        // visible the position is NO_POSITION, the holder lookup finds nothing and the offset
        // falls back to 0.
        firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition)
        // top is the item's pixel offset from the list's top edge. It is negative when the item is
        // partly scrolled off; for example, -120 means 120 px are hidden, and
        // scrollToPositionWithOffset reproduces that.
        scrollOffset = viewHolder?.itemView?.top ?: 0
    }

    override fun onResume() {
        super.onResume()
        // Fullscreen is re-entered on every resume because onStop undoes it.
        setFullscreen(true)
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstVisiblePosition, scrollOffset)
    }

    override fun onStart() {
        super.onStart()
        // Either condition is enough; for example, a logged-in user on a first launch still leaves
        // this screen.
        if(!SharedPreferencesHelper.isAppFirstLaunch() || UserAccount.getInstance().isLoggedIn){
            activity?.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Restores the toolbar, status bar and back key once the fragment is no longer visible.
        setFullscreen(false)
    }
}
