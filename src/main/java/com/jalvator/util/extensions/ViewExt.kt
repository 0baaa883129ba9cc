package com.jalvator.util.extensions

import android.view.View
import com.jalvator.listener.DebounceOnClickListener

/**
 * Extension function to add a debounced OnClickListener
 * Use the [DebounceOnClickListener] to debounce rapid clicks
 */
fun View.setDebouncedOnClickListener(listener: View.OnClickListener) {
  // The given listener is wrapped, so rapid clicks reach it only through the debouncer.
  setOnClickListener(DebounceOnClickListener(listener))
}
