package com.jalvator.activity.rebates

import com.jalvator.activity.WebviewActivity

/**
 * Web view screen of the rebates sign-in pages. Subclasses supply the fragment and the back-press
 * and bus handling of their page.
 */
open class RebatesWebviewActivity : WebviewActivity()
