/*
 * A sealed hierarchy of help center menu entries, where each subclass carries only a display title
 * and the ScreenDestination it leads to. The subclasses add no members of their own, so they
 * differ only by type.
 */
package com.jalvator.fragment.help

/**
 * Because the interactor's lookups take a ScreenDestination, it is the destination field, not the
 * subclass, that selects the URL, title and navigation.
 */
sealed class HelpCenterItemState(val title: String, val destination: ScreenDestination) {
    class FAQItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class UserGuideItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class ContactUSItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class PointBackInquiriesItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class AboutUsItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class TermsOfUSeItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class PrivacyPolicyItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class LicensesItem(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
    class DeleteAccount(itemTitle: String, destination: ScreenDestination) : HelpCenterItemState(itemTitle, destination)
}
