package com.jalvator.model

import com.jalvator.api.model.TermsPrivacyModel
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.RxEventBus
import com.jalvator.view.TermsPrivacyDialogView

class TermsPrivacyDialogModel(
    val termsPrivacy: TermsPrivacyModel?,
    val acceptRequired: Boolean
) : BaseDialogModel() {

    fun notifyAcceptFailed() {
        RxEventBus.post(TermsPrivacyDialogView.AcceptTermsPrivacyFailedEvent())
    }

    /**
     * Falls back to the help manager URL when termsPrivacy is null or its URL is null, empty or
     * whitespace.
     */
    fun getPrivacyUrl(): String {
        val privacyUrl = termsPrivacy?.privacyUrl
        return if (privacyUrl.isNullOrBlank()) {
            JalvatorHelpManager.getInstance().privacyHelpUrl
        } else privacyUrl
    }

    /**
     * Same fallback rule as getPrivacyUrl, applied to the terms URL.
     */
    fun getTermsUrl(): String {
        val termsUrl = termsPrivacy?.termsUrl
        return if (termsUrl.isNullOrBlank()) {
            JalvatorHelpManager.getInstance().termsHelpUrl
        } else termsUrl
    }
}
