/*
 * Turns the signed-in user's account data into the profile screen's state, and turns a tapped row
 * into a navigation destination. buildProfilePageState returns a header plus a fixed, ordered list
 * of rows. The pending balance may still be unknown at that point, so its row starts empty.
 * fetchPendingDetails starts a task whose success event the caller passes to parsePendingAmount
 * and then to updatePendingBalance, which rewrites only that row. createNavigationDestinationParam
 * maps each row type to a ProfilePageNavigationDestinationParam, and FAQ-style URLs are wrapped
 * through MobileWebHelper first.
 */
package com.jalvator.fragment.profile

import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.data.UserAccount
import com.jalvator.fragment.MyJalvatorDetailsFragment.JalvatorDetailsMode
import com.jalvator.fragment.profile.ProfilePageSectionContentState.ProfilePageSectionItemState
import com.jalvator.fragment.profile.ProfilePageSectionContentState.ProfilePageVersionItemState
import com.jalvator.task.FetchMyJalvatorDetailsPendingTask
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.MobileWebHelper
import com.jalvator.util.RebatesBrazeInAppHelper
import com.jalvator.util.ResourceProvider
import com.jalvator.util.StringHelper
import com.jalvator.util.UserAccountHelper
import javax.inject.Inject

class ProfilePageInteractor @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val userAccountHelper: UserAccountHelper,
    private val jalvatorHelpManager: JalvatorHelpManager,
    private val stringHelper: StringHelper,
    private val mobileWebHelper: MobileWebHelper,
    private val fetchMyJalvatorDetailsPendingTask: FetchMyJalvatorDetailsPendingTask,
    private val brazeInAppHelper: RebatesBrazeInAppHelper,
    private val userAccount: UserAccount,
    private val endpointManager: EndpointManager
) {

    /**
     * A null pendingAmount leaves the balance row's value as an empty string until
     * updatePendingBalance fills it in.
     */
    fun buildProfilePageState(pendingAmount: Float?): ProfilePageState {
        // The rank comes from the account's rank string through getProfileRank, so a null or
        // unrecognised value shows as REGULAR.
        val headerContentState = ProfilePageHeaderState(
            rank = getProfileRank(userAccountHelper.rakutenRank),
            name = getGreetingName(),
            memberLabel = resourceProvider.getFormattedString(R.string.rakuten_member),
            availablePointText = stringHelper.getRakutenPointStringNonStatic(userAccountHelper.rakutenAvailablePoints)
        )

        // The balance uses the pending currency code and goes through formatPointsAmount's null
        // guard, unlike the history row below, which formats the paid amount directly with its own
        // currency code.
        val pointsBackBalanceState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_points_back_balance),
            pointValue = formatPointsAmount(pendingAmount, userAccountHelper.pendingCurrencyCode),
            itemType = ProfilePageSectionItemType.POINT_BACK_BALANCE
        )

        val pointsBackHistoryState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_points_back_history),
            pointValue = stringHelper.formatCurrencyWithCode(userAccountHelper.paidAmount, userAccountHelper.paidAmountCurrencyCode),
            itemType = ProfilePageSectionItemType.POINT_BACK_HISTORY
        )
        val storeVisitHistoryState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_store_visit_history),
            itemType = ProfilePageSectionItemType.STORE_VISIT_HISTORY
        )

        val helpState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_help),
            itemType = ProfilePageSectionItemType.HELP
        )

        val campaignBonusesState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_campaign_bonuses),
            itemType = ProfilePageSectionItemType.CAMPAIGN_BONUSES
        )

        val referFriendState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_refer_friend),
            itemType = ProfilePageSectionItemType.REFER_A_FRIEND
        )

        val notificationSettingsState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_notification_settings),
            itemType = ProfilePageSectionItemType.NOTIFICATION_SETTINGS
        )
        val rateTheAppState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_rate_app),
            itemType = ProfilePageSectionItemType.RATE_THE_APP
        )
        val logoutState = ProfilePageSectionItemState(
            title = resourceProvider.getFormattedString(R.string.profile_page_navigation_item_title_logout),
            itemType = ProfilePageSectionItemType.LOG_OUT
        )
        // This row has a different type from the others, so the type check in updatePendingBalance
        // never matches it. Its text comes from the static StringHelper rather than the injected
        // one.
        val versionState = ProfilePageVersionItemState(StringHelper.getVersionString(R.string.profile_page_navigation_item_title_app_version))

        // List order is display order, so help sits after campaign bonuses and refer-a-friend even
        // though it is built before them.
        val sections = listOf(
            pointsBackBalanceState,
            pointsBackHistoryState,
            storeVisitHistoryState,
            campaignBonusesState,
            referFriendState,
            helpState,
            notificationSettingsState,
            rateTheAppState,
            logoutState,
            versionState
        )
        return ProfilePageState(headerContentState, sections)
    }

    /**
     * Nothing is returned here. The amount comes back in FetchMyJalvatorDetailsPendingSuccessEvent,
     * which parsePendingAmount reads.
     */
    fun fetchPendingDetails() {
        fetchMyJalvatorDetailsPendingTask.run()
    }

    /**
     * Returns a new state in which only the POINT_BACK_BALANCE row gets a freshly formatted value,
     * and every other row is kept as the same instance. If the list has no such row, the result
     * equals the input. For example, 12.5F is formatted with the current pending currency code.
     */
    fun updatePendingBalance(pendingAmount: Float, currentState: ProfilePageState): ProfilePageState {
        val newSections = currentState.sections.map {
            if (it is ProfilePageSectionItemState && it.itemType == ProfilePageSectionItemType.POINT_BACK_BALANCE) {
                it.copy(pointValue = formatPointsAmount(pendingAmount, userAccountHelper.pendingCurrencyCode))
            } else {
                it
            }
        }
        return currentState.copy(sections = newSections)
    }

    fun parsePendingAmount(event: FetchMyJalvatorDetailsPendingTask.FetchMyJalvatorDetailsPendingSuccessEvent): Float {
        // A missing or unparseable total becomes 0F, so the row shows a formatted zero rather than
        // staying empty. For example, "12.50" gives 12.5F and "abc" gives 0F.
        return event.totalAmount?.toFloatOrNull() ?: 0F
    }

    /**
     * Null yields an empty string because the let is skipped and orEmpty turns the null into "".
     */
    private fun formatPointsAmount(pointsAmount: Float?, currencyCode: String): String =
        pointsAmount?.let { stringHelper.formatCurrencyWithCode(it, currencyCode) }.orEmpty()

    /**
     * Matching is exact and case-sensitive, so "Gold" falls through to REGULAR.
     */
    private fun getProfileRank(rakutenRank: String?): ProfileRank = when (rakutenRank) {
        "silver" -> ProfileRank.SILVER
        "gold" -> ProfileRank.GOLD
        "platinum" -> ProfileRank.PLATINUM
        "diamond" -> ProfileRank.DIAMOND
        else -> ProfileRank.REGULAR
    }

    /**
     * With no else branch, this when must cover every item type, so adding a type fails to compile
     * until it is mapped here. The three history rows share one destination and differ only in
     * details mode.
     */
    fun createNavigationDestinationParam(itemType: ProfilePageSectionItemType): ProfilePageNavigationDestinationParam = when(itemType) {
        ProfilePageSectionItemType.POINT_BACK_BALANCE -> createProfileDetailsParam(JalvatorDetailsMode.PENDING)
        ProfilePageSectionItemType.POINT_BACK_HISTORY -> createProfileDetailsParam(JalvatorDetailsMode.HISTORY)
        ProfilePageSectionItemType.STORE_VISIT_HISTORY -> createProfileDetailsParam(JalvatorDetailsMode.TRACKING)
        ProfilePageSectionItemType.CAMPAIGN_BONUSES -> createCampaignBonusesParam()
        ProfilePageSectionItemType.REFER_A_FRIEND -> createReferAFriendParam()
        ProfilePageSectionItemType.HELP -> createHelpCenterParam()
        ProfilePageSectionItemType.NOTIFICATION_SETTINGS -> createNotificationSettingsParam()
        ProfilePageSectionItemType.RATE_THE_APP -> ProfilePageNavigationDestinationParam.RateTheAppNavigationParam
        ProfilePageSectionItemType.LOG_OUT -> ProfilePageNavigationDestinationParam.LogoutNavigationParam
    }

    private fun createNotificationSettingsParam() =
        ProfilePageNavigationDestinationParam.NotificationSettingsNavigationParam

    /**
     * The URL is wrapped by createFaqParam, and the contact-center flag is on. The numeric value
     * is passed as screenSource.
     */
    private fun createCampaignBonusesParam(): ProfilePageNavigationDestinationParam.FAQNavigationParam =
        createFaqParam(
            resourceProvider.getFormattedString(R.string.campaign_bonuses_url),
            true,
            2131953735,
            StringHelper.getString(R.string.profile_page_navigation_item_title_campaign_bonuses)
        )

    /**
     * Same shape as campaign bonuses, but the URL comes from the help manager's referral URL
     * instead of a string resource.
     */
    private fun createReferAFriendParam() : ProfilePageNavigationDestinationParam.FAQNavigationParam =
        createFaqParam(
            jalvatorHelpManager.referralHelpUrl,
            true,
            2131953814,
            StringHelper.getString(R.string.refer_a_friend)
        )

    /**
     * isContactCenterEnabled ends up in the param's enableChatBot field. Every FAQ URL passes
     * through wrapUrl here, so callers hand in the raw URL.
     */
    private fun createFaqParam(
        url: String,
        isContactCenterEnabled: Boolean,
        screenSource: Int,
        pageTitle: String
    ): ProfilePageNavigationDestinationParam.FAQNavigationParam =
        ProfilePageNavigationDestinationParam.FAQNavigationParam(
            wrapUrl(url),
            isContactCenterEnabled,
            screenSource,
            pageTitle
        )

    private fun createHelpCenterParam(): ProfilePageNavigationDestinationParam.HelpCenterNavigationParam =
        ProfilePageNavigationDestinationParam.HelpCenterNavigationParam

    /**
     * Unlike the FAQ params, this URL is used as read from resources, without wrapUrl.
     */
    fun createWebViewParam(): ProfilePageNavigationDestinationParam.WebViewNavigationParam = ProfilePageNavigationDestinationParam
        .WebViewNavigationParam(
            resourceProvider.getFormattedString(R.string.jalvator_rakuten_url)
        )

    /**
     * This reuses the campaign bonuses URL, but unwrapped, whereas createCampaignBonusesParam
     * wraps it.
     */
    fun createSecondaryWebViewParam(): ProfilePageNavigationDestinationParam.WebViewNavigationParam = ProfilePageNavigationDestinationParam
        .WebViewNavigationParam(
            resourceProvider.getFormattedString(R.string.campaign_bonuses_url)
        )

    private fun createProfileDetailsParam(detailsMode: JalvatorDetailsMode): ProfilePageNavigationDestinationParam.ProfileDetailsNavigationParam =
        ProfilePageNavigationDestinationParam.ProfileDetailsNavigationParam(
            detailsMode
        )

    fun getLoginUrl(): String {
        return endpointManager.getRakutenOminiLoginUrl()
    }

    /**
     * An empty full name gives an empty greeting with no postfix appended. Any other name gets the
     * member postfix added.
     */
    private fun getGreetingName(): String =
        when(val fullName = userAccountHelper.fullName) {
            "" -> ""
            else -> "$fullName${resourceProvider.getFormattedString(R.string.member_name_postfix)}"
        }

    /**
     * Both option flags are always passed as true.
     */
    private fun wrapUrl(url: String): String {
        return mobileWebHelper.buildUrlWithOptions(
            url,
            true,
            true
        )
    }

    /**
     * Choosing the LOG_OUT row only yields LogoutNavigationParam. The account is signed out only
     * when this is called.
     */
    fun logOutUser() {
        userAccount.logout()
    }
}
