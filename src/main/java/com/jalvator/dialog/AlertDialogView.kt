package com.jalvator.dialog

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import timber.log.Timber

/**
 * Dialog drawn as a view inside the activity's root view rather than in its own window. The shown
 * flag keeps show() and dismiss() from adding or removing it twice.
 */
abstract class AlertDialogView(context: Context) : FrameLayout(context) {

    companion object {
        @JvmStatic
        fun builder(context: Context) = createBuilder(context)
        fun createBuilder(context: Context) = TwoButtonDialogView.createBuilder(context)
    }

    private val defaultListener: AlertDialogListener = DefaultDialogListener()

    //region fields
    private var shown = false
    private var cancelable = false
    //endregion

    //region loader methods
    fun dismiss() {
        removeFromParent()
    }

    fun removeFromParent() {

        // Bail if already removed.
        if (!shown) {
            return
        }
        (parent as ViewGroup).removeView(this)
        shown = false
    }

    fun isCancelable(): Boolean {
        return cancelable
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun show() {

        // Bail if already showing.
        if (shown) {
            return
        }
        // A context that is not an Activity fails the cast. Shown stays false, so a later show()
        // can try again.
        try {
            // Add this view to the root view.
            (context as Activity)
            .findViewById<View>(android.R.id.content)
            .rootView.let {
                (it as ViewGroup).addView(this)
            }

            // Mark as shown.
            shown = true
        } catch (e: ClassCastException) {
            Timber.e(e, "The AlertDialogView can only be shown from within an Activity")
        }
    }
    //endregion

    //region view methods
    fun getDefaultListener(): AlertDialogListener {
        return defaultListener
    }

    /**
     * Taking focus lets onKeyPreIme see the back key even while the soft keyboard is open.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Setup touch listener for the view to intercept.
        isClickable = true

        // Set focus for intercepting back button around keyboard.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * When not cancelable, every key is consumed here, back included, so no key reaches the
     * keyboard or the activity.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Bail if we aren't cancelable
        if (!cancelable) {
            // Consume the event.
            return true
        }
        // Dismiss as the user hits the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismiss()
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnCancelListener(listener: OnCancelListener?) {
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Bail if we're in edit mode.
        if (isInEditMode) {
            return
        }
        val decorView: ViewGroup = rootView as ViewGroup
        // Made visible while attached elsewhere: move it to the root view so it covers the screen,
        // and mark it shown so dismiss() can remove it.
        if (visibility == View.VISIBLE && parent != null && parent != decorView) {
            (parent as ViewGroup).removeView(this)
            decorView.addView(this)
            // Mark as shown.
            shown = true
        }
    }
    //endregion

    //region inner classes
    interface OnCancelListener

    class DefaultDialogListener : AlertDialogListener {
        override fun onAction(dialogView: AlertDialogView) {
            dialogView.removeFromParent()            // Remove the dialog view from its parent.
        }
    }

    //endregion
}
