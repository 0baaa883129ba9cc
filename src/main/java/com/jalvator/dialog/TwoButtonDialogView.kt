/*
 * Builds a two-button alert as an AlertDialogView whose content comes from a data-bound layout.
 * Builder collects optional texts, an image, two listeners and a cancel flag, and build() creates
 * the view and then pushes every value through the view's setters, which write into a
 * TwoButtonDialogViewModel and toggle its visibility flags. Button and frame taps reach
 * AlertDialogListener instances held on the binding. Unset button listeners fall back to the base
 * default, which removes the dialog, while the frame listener removes it only when cancelable.
 */
package com.jalvator.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.jalvator.R
import com.jalvator.databinding.AlertDialogTwoButtonsBinding

/**
 * A use case of an [AlertDialogView] for a dialog with two buttons.
 */
class TwoButtonDialogView(context: Context) : AlertDialogView(context) {

    companion object {
        fun createBuilder(context: Context) = Builder(context)
    }

    /**
     * Assigned only in the init block outside edit mode, so every setter below needs a
     * non-edit-mode instance; reading it in edit mode throws.
     */
    private lateinit var binding: AlertDialogTwoButtonsBinding

    //endregion

    //region constructor
    init {
        // In the layout editor the plain layout is inflated without binding, so no view model or
        // listeners exist there.
        if (isInEditMode) {
            View.inflate(context, R.layout.alert_dialog_two_buttons, this)
        } else {
            binding = AlertDialogTwoButtonsBinding.inflate(LayoutInflater.from(context),
                this,
                true).apply {
                // The binding holds this view so listeners receive it as their dialogView
                // argument.
                dialogView = this@TwoButtonDialogView
                // Frame taps go through this listener, which checks isCancelable() at tap time, so
                // later setCancelable calls still take effect.
                frameListener = CancelEventDialogListener()
                solidButtonListener = getDefaultListener()
                hollowButtonListener = getDefaultListener()
                // Every setter writes through this view model with safe calls, so they do nothing
                // if it is null.
                viewModel = TwoButtonDialogViewModel()
            }
        }
    }
    //endregion

    //region loader methods
    fun setImage(image: Drawable?) {
        // Passing null clears the icon and sets primaryButtonVisible to false; any drawable sets
        // it to true.
        binding.viewModel?.icon?.set(image)
        binding.viewModel?.primaryButtonVisible?.set(image != null)
    }

    fun setMessage(message: String?) {
        binding.viewModel?.primaryButtonText?.set(message)
        // Null or "" both hide: setMessage("") stores "" but sets secondaryButtonVisible to false.
        binding.viewModel?.secondaryButtonVisible?.set(!(message.isNullOrEmpty()))
    }

    fun setPrimaryButtonListener(listener: AlertDialogListener?) {
        // A null listener restores the default one, which removes the dialog on tap.
        binding.solidButtonListener = listener ?: getDefaultListener()
    }

    fun setPrimaryButtonText(text: String?) {
        // Null or empty text is replaced by the R.string.action_dismiss string, so the stored text
        // is never empty.
        binding.viewModel?.secondaryButtonText?.set(text.takeUnless {
            it.isNullOrEmpty()
        } ?: context.getString(R.string.action_dismiss))
    }

    fun setSecondaryButtonListener(listener: AlertDialogListener?) {
        binding.hollowButtonListener = listener ?: getDefaultListener()
    }

    fun setSecondaryButtonText(text: String?) {
        // Same fallback rule, using R.string.action_cancel.
        binding.viewModel?.tertiaryButtonText?.set(text.takeUnless { it.isNullOrEmpty() } ?: context.getString(R.string.action_cancel))
    }

    fun setSubTitle(subTitle: String?) {
        binding.viewModel?.message?.set(subTitle)
        binding.viewModel?.messageVisible?.set(!(subTitle.isNullOrEmpty()))
    }

    fun setTitle(title: String?) {
        binding.viewModel?.title?.set(title)
        binding.viewModel?.titleVisible?.set(!(title.isNullOrEmpty()))
    }

    //endregion

    //region inner classes
    class Builder(private val context: Context) {

        private var title: String? = null
        private var subTitle: String? = null
        private var message: String? = null
        private var image: Drawable? = null
        private var primaryButtonText: String? = null
        private var secondaryButtonText: String? = null
        private var primaryButtonListener: AlertDialogListener? = null
        private var secondaryButtonListener: AlertDialogListener? = null
        /**
         * Dialogs are cancelable unless the caller turns this off; fields left null become the
         * setters' fallbacks in build().
         */
        private var cancelable = true

        fun build(): TwoButtonDialogView {
            // Each build() creates a new view, so one Builder can produce several independent
            // dialogs.
            val view = TwoButtonDialogView(context)
            view.setTitle(title)
            view.setSubTitle(subTitle)
            view.setMessage(message)
            view.setImage(image)
            view.setPrimaryButtonText(primaryButtonText)
            view.setSecondaryButtonText(secondaryButtonText)
            view.setPrimaryButtonListener(primaryButtonListener)
            view.setSecondaryButtonListener(secondaryButtonListener)
            view.setOnCancelListener(null)
            // The frame listener reads this flag on each tap, not at build time.
            view.setCancelable(cancelable)
            return view
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Resolves the resource immediately with the builder's context, then stores the drawable.
         */
        fun setImage(drawableRes: Int): Builder {
            val drawable: Drawable = context.resources.getDrawable(drawableRes)
            return setImage(drawable)
        }

        fun setImage(image: Drawable): Builder {
            this.image = image
            return this
        }

        fun setMessage(messageRes: Int): Builder {
            val message = context.getString(messageRes)
            return setMessage(message)
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setPrimaryButtonText(textRes: Int): Builder {
            val text: String = context.getString(textRes)
            return setPrimaryButtonText(text)
        }

        fun setPrimaryButtonText(text: String): Builder {
            primaryButtonText = text
            return this
        }

        fun setPrimaryButtonListener(primaryClickListener: AlertDialogListener): Builder {
            primaryButtonListener = primaryClickListener
            return this
        }

        fun setSecondaryButtonText(textRes: Int): Builder {
            val text: String = context.getString(textRes)
            return setSecondaryButtonText(text)
        }

        fun setSecondaryButtonText(text: String): Builder {
            secondaryButtonText = text
            return this
        }

        fun setSecondaryButtonListener(secondaryClickListener: AlertDialogListener): Builder {
            secondaryButtonListener = secondaryClickListener
            return this
        }

        fun setSubTitle(subTitle: String): Builder {
            this.subTitle = subTitle
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Requires an Activity context; otherwise the base show() logs a ClassCastException and
         * nothing appears.
         */
        fun show() {
            build().show()
        }
    }

    class CancelEventDialogListener : AlertDialogListener {
        override fun onAction(dialogView: AlertDialogView) {

            // Dismiss only when the dialog is cancelable.
            (dialogView as TwoButtonDialogView).apply {
                if (isCancelable()) {
                    removeFromParent()  // Remove the dialog view from its parent.
                }
            }
        }
    }
    //endregion
}
