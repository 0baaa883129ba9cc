/*
 * Adds a help-center WebView screen with swipe refresh. Its action bar is always shown with its
 * title resource, an up arrow, and icons tinted with the TenantManager toolbar color.
 */
package com.jalvator.fragment.rebates

import androidx.appcompat.app.ActionBar
import com.jalvator.api.TenantManager
import com.jalvator.fragment.WebViewFragment
import com.jalvator.util.StringHelper

class RebatesHelpCenterFragment : WebViewFragment() {

    override fun isSwipeRefreshEnabled(): Boolean = true

    override fun getTitleResId(): Int = 2131952410

    override fun configureActionBar(actionBar: ActionBar) {
        actionBar.show()
        actionBar.setTitle(StringHelper.getString(getTitleResId()))
        actionBar.setDisplayHomeAsUpEnabled(true)
        tintActionBarIcon(TenantManager.getInstance().toolbarMenuItemColor)
    }
}
