/*
 * Serves as an abstract bottom-sheet dialog that inflates the layout named by getLayoutId and
 * drives a BaseDialogPresenter from the fragment lifecycle. The presenter is made by
 * createPresenter once the activity is created. It is then handed the dialog and called in a fixed
 * order, and is later notified on pause, resume and view destruction. After the first layout pass,
 * the sheet is forced fully expanded with zero peek height.
 */
package com.jalvator.fragment.rebates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.jalvator.R
import com.jalvator.presenter.BaseDialogPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet dialog fragment that forwards its lifecycle to a [BaseDialogPresenter].
 */
abstract class RebatesBottomSheetBaseDialogFragment : RebatesBottomSheetDialogFragment()
{
    /**
     * Null until onActivityCreated runs, and replaced each time it runs again.
     */
    var presenter: BaseDialogPresenter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        // The parent's subscriptions are set up in super before the presenter is created and
        // started.
        super.onActivityCreated(savedInstanceState)
        presenter = createPresenter()
        presenter?.showDialog(dialog)
        presenter?.onStart()
        presenter?.onStop()
        presenter?.onViewCreated()
    }

    abstract fun createPresenter(): BaseDialogPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        return inflater.inflate(getLayoutId(), container, false)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onDestroyView()
    {
        // Teardown is skipped when onActivityCreated never ran and no presenter exists.
        if (null != presenter)
        {
            presenter?.onDismiss()
            presenter?.onDestroy()
        }
        super.onDestroyView()
    }

    override fun onPause()
    {
        // The presenter is notified before super.onPause, where the parent clears its
        // subscriptions.
        presenter?.hideContent()
        super.onPause()
    }

    override fun onResume()
    {
        presenter?.showError()
        super.onResume()
    }

    /**
     * Configures the bottom sheet behavior once the view has been laid out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener
        {
            override fun onGlobalLayout()
            {
                // The listener is removed first so the sheet is configured once. Later layout
                // passes would otherwise force it back to expanded.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // The safe cast gives null for a missing dialog, and a missing sheet container
                // then skips the setup.
                val dialog = dialog as BottomSheetDialog?
                val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if(null != bottomSheet)
                {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    // A peek height of 0 means the collapsed state shows none of the sheet.
                    behavior.setPeekHeight(0)
                }
            }
        })
    }
}
