/*
 * Adds no behaviour to CustomMerchantPartnerButton; it only forwards context and attributes to it.
 */
package com.jalvator.widget

import android.content.Context
import android.util.AttributeSet

class UberButton(context: Context, attrs: AttributeSet) : CustomMerchantPartnerButton(context, attrs)
