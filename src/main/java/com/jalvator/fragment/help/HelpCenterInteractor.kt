/*
 * Supplies the help center's menu state and decides where each menu destination leads. createState
 * builds the header and the ordered item list. When a destination is chosen, getNavigationParam
 * picks the route: LICENSES opens an activity and DELETE_ACCOUNT opens a fragment. Every other
 * destination becomes a web view whose URL, title resource id and title string come from
 * getDestinationUrl, getTitleResId and getTitle.
 */
package com.jalvator.fragment.help

import com.jalvator.R
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.ResourceProvider
import com.jalvator.util.StringHelper
import javax.inject.Inject

class HelpCenterInteractor @Inject constructor(
    val resourceProvider: ResourceProvider,
    private val jalvatorHelpManager: JalvatorHelpManager
) {

    /**
     * Returns the empty string for null, LICENSES and DELETE_ACCOUNT, which have no help URL here.
     */
    fun getDestinationUrl(screenResId: ScreenDestination?): String = when (screenResId) {
        ScreenDestination.FAQ -> jalvatorHelpManager.paymentHelpUrl
        ScreenDestination.USER_GUIDE -> jalvatorHelpManager.userGuideUrl
        ScreenDestination.CONTACT_US -> jalvatorHelpManager.contactHelpUrl
        ScreenDestination.POINT_BACK -> jalvatorHelpManager.cashBackHelpUrl
        ScreenDestination.ABOUT_US -> jalvatorHelpManager.helpCenterUrl
        ScreenDestination.TERMS_OF_USE -> jalvatorHelpManager.termsHelpUrl
        ScreenDestination.PRIVACY_POLICY -> jalvatorHelpManager.privacyHelpUrl
        else -> ""
    }

    /**
     * Item titles come from resourceProvider, while the web view title in getTitle is read through
     * StringHelper using the same string ids. The list order here is the order in which the items
     * are handed to HelpCenterState.
     */
    fun createState(): HelpCenterState {
        val title = resourceProvider.getFormattedString(R.string.help_center_title)
        val header = HelpCenterHeaderState(title)
        val sectionItems = listOf(
            HelpCenterItemState.FAQItem(resourceProvider.getFormattedString(R.string.help_center_faq), ScreenDestination.FAQ),
            HelpCenterItemState.UserGuideItem(resourceProvider.getFormattedString(R.string.help_center_user_guide), ScreenDestination.USER_GUIDE),
            HelpCenterItemState.ContactUSItem(resourceProvider.getFormattedString(R.string.help_center_contact_us), ScreenDestination.CONTACT_US),
            HelpCenterItemState.PointBackInquiriesItem(resourceProvider.getFormattedString(R.string.help_center_pointback_inquiries), ScreenDestination.POINT_BACK),
            HelpCenterItemState.AboutUsItem(resourceProvider.getFormattedString(R.string.help_center_about_us), ScreenDestination.ABOUT_US),
            HelpCenterItemState.TermsOfUSeItem(resourceProvider.getFormattedString(R.string.help_center_terms_of_use), ScreenDestination.TERMS_OF_USE),
            HelpCenterItemState.PrivacyPolicyItem(resourceProvider.getFormattedString(R.string.help_center_privacy_policy), ScreenDestination.PRIVACY_POLICY),
            HelpCenterItemState.LicensesItem(resourceProvider.getFormattedString(R.string.help_center_licenses), ScreenDestination.LICENSES),
            HelpCenterItemState.DeleteAccount(resourceProvider.getFormattedString(R.string.help_center_delete_account), ScreenDestination.DELETE_ACCOUNT),
        )
        return HelpCenterState(header, sectionItems)
    }

    /**
     * For example, CONTACT_US falls to the else branch and yields
     * WebViewNavigationParam(contactHelpUrl, true, R.string.help_center_contact_us_title, the
     * help_center_contact_us string).
     */
    fun getNavigationParam(screenResId: ScreenDestination): HelpCenterNavigationParam = when (screenResId) {
        ScreenDestination.LICENSES -> HelpCenterNavigationParam.ActivityNavigationParam
        ScreenDestination.DELETE_ACCOUNT -> getDeleteAccountNavigationParam()
        else -> getWebViewNavigationParam(screenResId)
    }

    /**
     * Returns 0 for null and LICENSES. 0 is never a valid Android resource id, so callers must not
     * resolve it as a string.
     */
    fun getTitleResId(screenResId: ScreenDestination?): Int = when (screenResId) {
        ScreenDestination.FAQ -> R.string.help_center_faq_title
        ScreenDestination.USER_GUIDE -> R.string.help_center_guide_title
        ScreenDestination.CONTACT_US -> R.string.help_center_contact_us_title
        ScreenDestination.POINT_BACK -> R.string.help_center_point_back_inquiries_title
        ScreenDestination.ABOUT_US -> R.string.help_center_about_us_title
        ScreenDestination.TERMS_OF_USE -> R.string.help_center_terms_title
        ScreenDestination.PRIVACY_POLICY -> R.string.help_center_settings_title
        ScreenDestination.DELETE_ACCOUNT -> R.string.account_settings_delete_account
        else -> 0
    }

    /**
     * Returns the empty string for null and LICENSES, mirroring getDestinationUrl and
     * getTitleResId.
     */
    fun getTitle(screenResId: ScreenDestination?): String = when (screenResId) {
        ScreenDestination.FAQ -> StringHelper.getString(R.string.help_center_faq)
        ScreenDestination.USER_GUIDE -> StringHelper.getString(R.string.help_center_user_guide)
        ScreenDestination.CONTACT_US -> StringHelper.getString(R.string.help_center_contact_us)
        ScreenDestination.POINT_BACK -> StringHelper.getString(R.string.help_center_pointback_inquiries)
        ScreenDestination.ABOUT_US -> StringHelper.getString(R.string.help_center_about_us)
        ScreenDestination.TERMS_OF_USE -> StringHelper.getString(R.string.help_center_terms_of_use)
        ScreenDestination.PRIVACY_POLICY -> StringHelper.getString(R.string.help_center_privacy_policy)
        ScreenDestination.DELETE_ACCOUNT -> StringHelper.getString(R.string.help_center_delete_account)
        else -> ""
    }

    fun getDeleteAccountNavigationParam() = HelpCenterNavigationParam.DeleteAccountFragmentNavigationParam

    /**
     * Accepts a nullable destination, so a null input yields a web view param with an empty URL,
     * title id 0 and an empty title rather than failing.
     */
    fun getWebViewNavigationParam(screenResId: ScreenDestination?) =
        HelpCenterNavigationParam.WebViewNavigationParam(
            getDestinationUrl(screenResId),
            true,
            getTitleResId(screenResId),
            getTitle(screenResId)
        )
}
