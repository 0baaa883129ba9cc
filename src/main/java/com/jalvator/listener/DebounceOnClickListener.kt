package com.jalvator.listener

import android.view.View

/**
 * Limit the click rate. For instance, for multiple fast onClick gestures, only process the first gesture,
 * ignore the rest items, and wait for some time to process the next gesture.
 */
class DebounceOnClickListener(private val listener: View.OnClickListener) : View.OnClickListener {

    companion object {
        /**
         * Shared by all instances, so a handled click on any debounced view blocks clicks on every
         * other debounced view for 350 ms.
         */
        private var lastClickTime = 0L
    }

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Clicks within 350 ms of the last handled click are ignored
        if (lastClickTime + 350L >= currentClickTime) return
        lastClickTime = currentClickTime
        listener.onClick(v)
    }
}
