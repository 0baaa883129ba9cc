/*
 * Debug screen bound through data binding to a DebugRakutenStatusViewModel created with the
 * fragment. While the fragment is resumed it listens to the view model's saveAction and goes back
 * whenever that emits. The subscription is added in onResume and cleared in onPause, so each
 * resume holds exactly one listener.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvator.R
import com.jalvator.databinding.FragmentDebugRakutenStatusBinding
import com.jalvator.viewmodel.DebugRakutenStatusViewModel
import rx.subscriptions.CompositeSubscription

class DebugRakutenStatusFragment: JalvatorFragment() {
    private val subscriptions = CompositeSubscription()

    private val viewModel = DebugRakutenStatusViewModel()

    override fun getTitleResId() = R.string.title_debug_rakuten_status

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDebugRakutenStatusBinding.inflate(inflater, container, false).apply {
            viewModel = this@DebugRakutenStatusFragment.viewModel
        }.root
    }

    override fun onResume() {
        super.onResume()

        subscriptions.add(viewModel.saveAction
                .observe()
                .subscribe {
                    activity?.onBackPressed()
                })
    }

    override fun onPause() {
        // clear rather than unsubscribe keeps the CompositeSubscription usable for the next
        // onResume.
        subscriptions.clear()
        super.onPause()
    }
}
