/*
 * Provides a configurable confirmation dialog driven by the Bundle that Builder writes. That
 * Bundle holds the title, message, button labels and visibility, a spinner mode and outside-touch
 * cancelling. onCreateView reads each key, with fallbacks for missing arguments, and puts a second
 * inflated layout into the body container. Button clicks and dialog cancel and dismiss events go
 * to the optional listener. Each button also dismisses the dialog, so a click is followed by
 * onDismiss. show retries with commitAllowingStateLoss when a normal show throws
 * IllegalStateException.
 */
package com.jalvator.fragment.rebates

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.jalvator.R
import com.jalvator.fragment.JalvatorDialogFragment
import com.jalvator.listener.rebates.DialogEventListener
import com.jalvator.util.ViewUtils

class RebatesConfirmationDialogFragment : JalvatorDialogFragment() {

    /**
     * When null, no callbacks are sent, but buttons still dismiss.
     */
    var listener: DialogEventListener? = null

    @get:LayoutRes
    private val layoutId: Int
        get() = 2131558519

    override fun isMatchParentWidth(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutId, container, false)

        val shadedViewContainer = view.findViewById<View>(R.id.shaded_view_container)
        val spinnerView = view.findViewById<View>(R.id.spinner)

        // The body layout is inflated with the container's layout params but not attached, then
        // added to the body LinearLayout.
        val bodyView = inflater.inflate(2131558725, container, false)
        view.findViewById<LinearLayout>(R.id.body).addView(bodyView)

        view.findViewById<TextView>(R.id.title).apply {
            // With no arguments the title is shown. With arguments that lack the key, getBoolean
            // gives false and the title is hidden. Builder always writes this key.
            val isHidden = !(arguments?.getBoolean(KEY_SHOW_TITLE) ?: true)
            ViewUtils.setViewShown(this, !isHidden)
            if (!isHidden) {
                val titleText = arguments?.getString(KEY_TITLE_TEXT, "")
                // Builder's default titleText is "", so without setTitle the resource id is used.
                if (!TextUtils.isEmpty(titleText)) {
                    text = titleText
                } else {
                    // The ?: fallback applies only when arguments is null. If the key is simply
                    // absent, getInt gives 0.
                    setText(arguments?.getInt(KEY_TITLE_RES_ID) ?: 2131952235)
                }
            }
        }

        view.findViewById<Button>(R.id.button_confirm).apply {
            // Unlike the title and negative button, this button defaults to hidden when there are
            // no arguments, though Builder defaults it to shown.
            val isHidden = !(arguments?.getBoolean(KEY_SHOW_POSITIVE_BUTTON) ?: false)
            ViewUtils.setViewShown(this, !isHidden)
            if (!isHidden) {
                setText(arguments?.getInt(KEY_POSITIVE_BUTTON) ?: 2131952212)
            }
            setOnClickListener {
                handlePositiveClick()
            }
        }
        view.findViewById<Button>(R.id.btn_cancel).apply {
            val isHidden = !(arguments?.getBoolean(KEY_SHOW_NEGATIVE_BUTTON) ?: true)
            ViewUtils.setViewShown(this, !isHidden)
            if (!isHidden) {
                setText(arguments?.getInt(KEY_NEGATIVE_BUTTON) ?: 2131952211)
            }
            setOnClickListener {
                // The negative button reports onDetails, not onCancel.
                handleNegativeClick()
            }
        }

        // Spinner mode hides and disables the shaded container and shows the spinner instead.
        // Builder has no setter for it, so built dialogs use false.
        val showSpinner = arguments?.getBoolean(KEY_SHOW_SPINNER) ?: false
        shadedViewContainer.isEnabled = !showSpinner
        ViewUtils.setViewShown(shadedViewContainer, !showSpinner)
        ViewUtils.setViewShown(spinnerView, showSpinner)

        view.findViewById<TextView>(R.id.message).apply {
            // Non-empty message text wins over the message resource id, as with the title.
            val messageTextKey = arguments?.getString(KEY_MESSAGE_TEXT, "")
            if (!TextUtils.isEmpty(messageTextKey)) {
                text = messageTextKey
            } else {
                setText(arguments?.getInt(KEY_MESSAGE_RES_ID) ?: 2131952235)
            }
        }

        // Skipped when there is no dialog. Without arguments, outside touches cancel.
        dialog?.setCanceledOnTouchOutside(arguments?.getBoolean(KEY_CANCEL_ON_OUTSIDE_TOUCH) ?: true)
        return view
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After a cancel, such as the back key or an outside touch, DialogFragment also dismisses, so
     * the listener gets onCancel and then onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    fun handleNegativeClick() {
        // The listener runs before dismiss, so onDetails arrives first and onDismiss follows.
        listener?.onDetails()
        dismiss()
    }

    fun handlePositiveClick() {
        listener?.onConfirm()
        dismiss()
    }

    /**
     * Collects settings with the defaults below. Every setter returns the same builder for
     * chaining.
     */
    class Builder {
        private var showTitle = true
        private var showPositiveButton = true
        private var showNegativeButton = true
        private var showSpinner = false
        private var cancelOnOutside = true

        /**
         * No setter changes this, so built dialogs always carry this initial value.
         */
        @StringRes
        private var titleResId = 2131952235

        @StringRes
        private var messageResId = 2131952235

        /**
         * An empty value means the resource id is used instead.
         */
        private var titleText = ""

        private var messageText = ""

        @StringRes
        private var positiveButtonResId = 2131952212

        @StringRes
        private var negativeButtonResId = 2131952211

        fun setShowNegativeButton(showNegativeButton: Boolean): Builder {
            this.showNegativeButton = showNegativeButton
            return this
        }

        fun setShowPositiveButton(showPositiveButton: Boolean): Builder {
            this.showPositiveButton = showPositiveButton
            return this
        }

        fun setCancelOnOutside(cancelOnOutside: Boolean): Builder {
            this.cancelOnOutside = cancelOnOutside
            return this
        }

        fun setNegativeButtonResId(@StringRes negativeButtonResId: Int): Builder {
            this.negativeButtonResId = negativeButtonResId
            return this
        }

        fun setPositiveButtonResId(@StringRes positiveButtonResId: Int): Builder {
            this.positiveButtonResId = positiveButtonResId
            return this
        }

        fun setTitle(title: String): Builder {
            titleText = title
            return this
        }

        fun setMessage(message: String): Builder {
            messageText = message
            return this
        }

        /**
         * Each call creates a new fragment holding a snapshot of the builder's current values.
         */
        fun build(): RebatesConfirmationDialogFragment {
            return RebatesConfirmationDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SHOW_TITLE, showTitle)
                    putBoolean(KEY_SHOW_POSITIVE_BUTTON, showPositiveButton)
                    putBoolean(KEY_SHOW_NEGATIVE_BUTTON, showNegativeButton)
                    putBoolean(KEY_SHOW_SPINNER, showSpinner)
                    putBoolean(KEY_CANCEL_ON_OUTSIDE_TOUCH, cancelOnOutside)
                    putInt(KEY_TITLE_RES_ID, titleResId)
                    putInt(KEY_MESSAGE_RES_ID, messageResId)
                    putString(KEY_TITLE_TEXT, titleText)
                    putString(KEY_MESSAGE_TEXT, messageText)
                    putInt(KEY_POSITIVE_BUTTON, positiveButtonResId)
                    putInt(KEY_NEGATIVE_BUTTON, negativeButtonResId)
                }
            }
        }
    }

    companion object {
        private const val KEY_SHOW_TITLE = "showTitle"
        private const val KEY_SHOW_POSITIVE_BUTTON = "showPositiveButton"
        private const val KEY_SHOW_NEGATIVE_BUTTON = "showNegativeButton"
        private const val KEY_SHOW_SPINNER = "showSpinner"
        private const val KEY_CANCEL_ON_OUTSIDE_TOUCH = "cancelOnOutside"
        /**
         * The string and resource-id variants use separate keys, so a dialog can carry both, and
         * the text takes priority when non-empty.
         */
        private const val KEY_TITLE_RES_ID = "title"
        private const val KEY_MESSAGE_RES_ID = "message"
        private const val KEY_TITLE_TEXT = "titleTextKey"
        private const val KEY_MESSAGE_TEXT = "messageTextKey"
        private const val KEY_POSITIVE_BUTTON = "positiveButton"
        private const val KEY_NEGATIVE_BUTTON = "negativeButton"
    }
}
