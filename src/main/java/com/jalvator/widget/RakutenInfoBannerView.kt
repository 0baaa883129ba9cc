/*
 * Extends the info banner so that, outside edit mode, it clears its text when the display-state
 * check is true, shows the warning icon and posts an event on every click. The superclass
 * constructor has already inflated the layout and set messageView before setUp runs.
 */
package com.jalvator.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalvator.util.RxEventBus
import com.jalvator.util.ViewUtils
import com.jalvator.util.managers.DisplayStateManager

class RakutenInfoBannerView : InfoBannerView {
    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            setUp()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            setUp()
        }
    }

    /**
     * When computeDisplayMode returns false, the text is left as it was.
     */
    fun updateText() {
        if(DisplayStateManager.INSTANCE.computeDisplayMode()){
            setInfoBannerText("")
        }
    }

    private fun setUp() {
        updateText()
        applyIcon()
        // Routes clicks to the companion function, which ignores the clicked view and posts a new
        // event object each time.
        setOnClickListener(::onBannerClicked)
    }

    fun setRakutenInfoBannerVisibility(visible: Boolean) {
        ViewUtils.setViewShown(this, visible)
    }

    companion object {
        private fun onBannerClicked(view: View) {
            RxEventBus.post(RakutenInformationBannerClickedEvent())
        }
    }
}
