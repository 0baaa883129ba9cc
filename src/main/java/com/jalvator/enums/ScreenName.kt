package com.jalvator.enums

import com.jalvator.R
import com.jalvator.util.StringHelper

/**
 * Screens named in tracking. A screen is identified by the string resource of its name, the same
 * id that is passed around as "source" or screenId.
 */
enum class ScreenName(val screenId: Int) {
    MY_ACCOUNT(R.string.side_menu_title_my_account),
    CASH_BACK_BALANCE(R.string.my_jalvator_details_pending_point_title),
    BIG_FAT_CHECK_HISTORY(R.string.my_jalvator_details_history_title),
    MISSING_CASH_BACK(R.string.my_jalvator_details_tracking_title),
    REFER_A_FRIEND(R.string.refer_a_friend),
    CREDIT_CARDS(R.string.section_header_credit_card_connect),
    MERCHANT(R.string.fa_screen_store_details);

    val screenName: String
        get() = StringHelper.getString(screenId)

    companion object {
        fun fromScreenId(screenId: Int): ScreenName? = entries.firstOrNull { it.screenId == screenId }

        /**
         * The name of the screen whose string resource is [source]; empty for 0 (opened from no screen).
         */
        fun getNameForSource(source: Int): String = StringHelper.getStringOrEmpty(source)

        fun fromSource(source: Int): String? = getNameForSource(source)

        fun fromIndex(index: Int): String? = getNameForSource(index)

        fun getScreenName(index: Int): String? = getNameForSource(index)
    }
}
