package com.jalvator.fragment.rebates

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import rx.subscriptions.CompositeSubscription

/**
 * Bottom sheet dialog fragment that retains its instance and manages a [CompositeSubscription].
 */
open class RebatesBottomSheetDialogFragment : BottomSheetDialogFragment()
{
    /**
     * Created in onActivityCreated; onPause and onDestroyView use !! and rely on that having run.
     */
    private var subscriptions: CompositeSubscription? = null

    /**
     * @return whether subscriptions are kept until the view is destroyed instead of being cleared on pause
     */
    fun shouldRetainSubscriptions() = false


    /**
     * Called when subscriptions become active.
     */
    fun onSubscriptionsActive() {
        // NOOP
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        // Kept when the view is recreated, since the instance is retained.
        if (null == subscriptions)
        {
            subscriptions = CompositeSubscription()
        }
        if (shouldRetainSubscriptions())
        {
            onSubscriptionsActive()
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Set before super.onCreate so the instance and its subscriptions survive configuration
        // changes.
        retainInstance = true
        super.onCreate(savedInstanceState)
    }


    override fun onDestroyView()
    {
        if (dialog != null && retainInstance)
        {
            // Destroying the dialog of a retained instance is then not reported as a dismissal.
            dialog?.setOnDismissListener(null)
        }

        if (shouldRetainSubscriptions())
        {
            subscriptions!!.clear()
        }
        super.onDestroyView()
    }

    override fun onPause()
    {
        // In non-retaining mode subscriptions are cleared on every pause and reactivated in
        // onResume.
        if (!shouldRetainSubscriptions())
        {
            subscriptions!!.clear()
        }
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()
        if (!shouldRetainSubscriptions())
        {
            onSubscriptionsActive()
        }
    }
}
