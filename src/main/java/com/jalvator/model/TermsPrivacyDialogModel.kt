/*
 * Backs a terms and privacy dialog. Accepting stores the notice id in shared preferences and
 * removes it from the pending models in TermsPrivacyModelManager. The URL getters return the
 * notice's own URL, or JalvatorHelpManager's help URL when that is null or blank.
 */
package com.jalvator.model

import com.jalvator.api.model.TermsPrivacyModel
import com.jalvator.cache.TermsPrivacyModelManager
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.JalvatorHelpManager
import com.jalvator.util.RxEventBus
import com.jalvator.view.TermsPrivacyDialogView

class TermsPrivacyDialogModel(
    val termsPrivacy: TermsPrivacyModel?,
    val acceptRequired: Boolean
) : BaseDialogModel() {

    /**
     * Records the accepted terms id under USER_TCPP_IDS and drops it from the pending models.
     * Without an id the accept fails (AcceptTermsPrivacyFailedEvent) and false is returned.
     */
    fun acceptTermsPrivacy(): Boolean {
        val id = termsPrivacy?.id ?: return false.also { notifyAcceptFailed() }
        val prefs = SharedPreferencesHelper.getPreferences()
        // Copies the stored set into a new HashSet before adding, because Android forbids
        // modifying the set returned by getStringSet. An absent key starts from an empty set.
        val ids = HashSet(prefs.getStringSet("USER_TCPP_IDS", null) ?: emptySet())
        ids.add(id.toString())
        // apply() commits asynchronously. A duplicate id leaves the set unchanged.
        prefs.edit().putStringSet("USER_TCPP_IDS", ids).apply()
        // When models is null, the removal is skipped and true is still returned.
        TermsPrivacyModelManager.instance.models?.remove(id)
        return true
    }

    fun notifyAcceptFailed() {
        RxEventBus.post(TermsPrivacyDialogView.AcceptTermsPrivacyFailedEvent())
    }

    fun getPrivacyUrl(): String {
        val privacyUrl = termsPrivacy?.privacyUrl
        return if (privacyUrl.isNullOrBlank()) {
            JalvatorHelpManager.getInstance().privacyHelpUrl
        } else privacyUrl
    }

    fun getTermsUrl(): String {
        val termsUrl = termsPrivacy?.termsUrl
        return if (termsUrl.isNullOrBlank()) {
            JalvatorHelpManager.getInstance().termsHelpUrl
        } else termsUrl
    }
}
