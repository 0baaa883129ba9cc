/*
 * Shows a full-width terms-and-privacy dialog built from a parcelable model passed in its
 * arguments, and can fire a view-tracking event when it opens. onCreate must run before
 * createPresenter, because it fills terms and shouldTrack, which the presenter's model is built
 * from.
 */
package com.jalvator.fragment

import android.os.Bundle
import com.jalvator.R
import com.jalvator.api.model.TermsPrivacyModel
import com.jalvator.model.TermsPrivacyDialogModel
import com.jalvator.presenter.BaseDialogPresenter
import com.jalvator.presenter.TermsPrivacyDialogPresenter
import com.jalvator.util.TrackingHelper
import com.jalvator.view.TermsPrivacyDialogView

class TermsPrivacyDialogFragment : BaseDialogFragment() {
    @JvmField
    var terms: TermsPrivacyModel? = null
    @JvmField
    var shouldTrack: Boolean = true

    override fun isMatchParentWidth(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_terms_and_conditions_dialog_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this argument is missing, the dialog dismisses itself at once and skips tracking, so
        // shouldTrack keeps its default of true.
        terms = arguments?.getParcelable(TERMS_PRIVACY)
        if (terms == null) {
            dismiss()
            return
        }
        // A missing bundle and a missing key both fall back to true, so tracking stays on unless
        // the caller passes false.
        shouldTrack = this.arguments?.getBoolean(SHOULD_TRACK, true) ?: true
        if (shouldTrack) {
            TrackingHelper.trackViewTcpp()
        }
    }

    override fun createPresenter(): BaseDialogPresenter {
        // The model is given the inverse of shouldTrack.
        return TermsPrivacyDialogPresenter(TermsPrivacyDialogModel(terms, !shouldTrack), TermsPrivacyDialogView())
    }

    companion object {
        private const val TERMS_PRIVACY = "EXTRA_TERMS_PRIVACY"
        private const val SHOULD_TRACK = "EXTRA_SHOULD_TRACK"
    }
}
