/*
 * Configures a store's button from a StoreModel. bindStore derives the reward, cash-back and
 * app-mission flags. Unavailable stores get a generic clickable label; otherwise updateVisibility
 * either hides the button or styles its background, text and text color. Clickability is decided
 * when a listener is set, from the flags at that moment, so bindStore must run before
 * setOnClickListener for the listener to be kept.
 */
package com.jalvator.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalvator.R
import com.jalvator.data.StoreModel
import com.jalvator.util.TextViewHelper

class ShopButton(context: Context, attrs: AttributeSet?) : JalvatorButton(context, attrs) {
    var hasRewards = false
    var forceClick = false
    var isTrackingCashBack = false
    var storeId = 0L
    /**
     * When non-zero, replaces the label chosen by updateText but not the text color it chose.
     */
    var overrideTextResId = 0
    var isAppMissionStore = false


    init {
        init()
    }

    protected fun init() {}

    /**
     * Reached only through updateVisibility when hasRewards is true.
     */
    private fun updateBackground() {
        if (!hasRewards) {
            setBackgroundResource(0)
        } else {
            setBackgroundResource(R.drawable.orange_btn_bg)
        }
    }

    private fun updateVisibility() {
        if (!hasRewards) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            updateBackground()
            updateText()
        }
    }

    fun bindStore(storeModel: StoreModel) {
        // hasRewards drives both visibility and clickability.
        hasRewards = StoreModel.isNotDefaultText(storeModel.getCashBackSummary())
        isTrackingCashBack = storeModel.isCashBackAvailable
        isAppMissionStore = storeModel.isAppMissionStore

        // unavailable stores still show a clickable generic label
        if (storeModel.isUnavailable) {
            // Lets setOnClickListener keep a listener even when hasRewards is false.
            forceClick = true
            showGenericLabel()
        } else {
            updateVisibility()
        }
    }

    private fun showGenericLabel() {
        visibility = VISIBLE
        setBackgroundResource(R.drawable.store_link_btn_bg)
        TextViewHelper.setTextColorFromResource(context, this, R.color.orange)
        setText(R.string.shop_button_generic_label);
    }

    /**
     * Called only when hasRewards is true. Rewards without cash-back tracking give shop-now text,
     * white for button types 3 to 5 and orange otherwise. Otherwise an app-mission store of type 3
     * gets white redeem text, and everything else is orange: join-and-shop for types 3 to 5, plain
     * shop for the rest. For example, tracking cash-back, not app mission and type 4 gives orange
     * join-and-shop.
     */
    private fun updateText() {
        val textId: Int

        if (hasRewards && !isTrackingCashBack) {
            when (buttonType) {
                3, 4, 5 -> TextViewHelper.setTextColorFromResource(
                    context,
                    this,
                    R.color.white
                )

                else -> TextViewHelper.setTextColorFromResource(
                    context,
                    this,
                    R.color.orange
                )
            }
            textId = R.string.shop_button_shop_now
        } else if (isAppMissionStore && buttonType == 3) {
            TextViewHelper.setTextColorFromResource(context, this, R.color.white)
            textId = R.string.shop_button_redeem
        } else {
            when (buttonType) {
                3, 4, 5 -> {
                    TextViewHelper.setTextColorFromResource(
                        context,
                        this,
                        R.color.orange
                    )
                    textId = R.string.shop_button_join_and_shop
                }

                else -> {
                    TextViewHelper.setTextColorFromResource(
                        context,
                        this,
                        R.color.orange
                    )
                    textId = R.string.shop_button_shop
                }
            }
        }

        val resId = if (overrideTextResId != 0) overrideTextResId else textId
        setText(resId)
    }

    /**
     * Sets the text immediately without storing it, so a later bindStore with rewards replaces it.
     * overrideTextResId is what survives rebinding.
     */
    fun setTextResId(textId: Int) {
        setText(textId)
    }

    /**
     * With neither flag set, the given listener is dropped and null is installed instead.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (hasRewards || forceClick) {
            super.setOnClickListener(listener)
        } else {
            super.setOnClickListener(null)
        }
    }
}
