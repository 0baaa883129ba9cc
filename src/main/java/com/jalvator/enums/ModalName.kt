package com.jalvator.enums

import com.jalvator.util.StringHelper

/**
 * Names of in-app modals for tracking, each kept as a string resource.
 */
class ModalName private constructor() {
    companion object {
        fun fromResId(resId: Int): String? = StringHelper.getString(resId)

        fun getModalName(resId: Int): String? = fromResId(resId)
    }
}
