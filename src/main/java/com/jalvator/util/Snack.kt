package com.jalvator.util

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.jalvator.R

/**
 * What [SnackbarHelper] shows: the message, how long, the colours of its [Style] and an optional
 * action. Made with [Builder].
 */
class Snack private constructor(builder: Builder) {

    val message: String? = builder.message
    val duration: Int = builder.duration
    val actionText: String? = builder.actionText
    val actionListener: View.OnClickListener? = builder.actionListener
    val actionTextColor: Int? = builder.style?.actionTextColor
    val backgroundColor: Int? = builder.style?.backgroundColor
    val textColor: Int? = builder.style?.textColor
    val isFullWidth: Boolean? = builder.style?.isFullWidth

    /** Colour resources of each look; every styled snack spans the screen's width. */
    enum class Style(val backgroundColor: Int, val textColor: Int, val actionTextColor: Int, val isFullWidth: Boolean) {
        ERROR(R.color.red, R.color.white, R.color.white, true),
        INFO(R.color.dark_grey, R.color.white, R.color.white, true),
        BLACK(R.color.reba_black, R.color.white, R.color.white, true),
        CB(R.color.green_cash, R.color.white, R.color.white, true)
    }

    class Builder(internal val message: String?) {
        internal var duration: Int = Snackbar.LENGTH_LONG
        internal var style: Style? = null
        internal var actionText: String? = null
        internal var actionListener: View.OnClickListener? = null

        constructor(messageResId: Int) : this(StringHelper.getString(messageResId))

        fun setStyle(style: Style): Builder = apply { this.style = style }

        fun setDuration(duration: Int): Builder = apply { this.duration = duration }

        fun setClickListener(listener: View.OnClickListener?): Builder = apply { actionListener = listener }

        /** A dismissible snack gets a dismiss action; Snackbar closes itself on an action click. */
        fun setDismissible(dismissible: Boolean): Builder = apply {
            if (dismissible) {
                actionText = StringHelper.getString(R.string.dismiss)
                if (actionListener == null) actionListener = View.OnClickListener { }
            } else {
                actionText = null
            }
        }

        fun build(): Snack = Snack(this)
    }
}
