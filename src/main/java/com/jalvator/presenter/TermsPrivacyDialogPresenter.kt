/*
 * Handles the terms-and-privacy dialog's button events from the bus. The privacy and terms buttons
 * call openWebPage with a string-resource title and the matching URL from the model. Accept
 * dismisses the dialog only when acceptTermsPrivacy returns true, and an
 * AcceptTermsPrivacyFailedEvent also dismisses it.
 */
package com.jalvator.presenter

import com.jalvator.model.TermsPrivacyDialogModel
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.view.TermsPrivacyDialogView

class TermsPrivacyDialogPresenter(
    private val dialogModel: TermsPrivacyDialogModel,
    private val dialogView: TermsPrivacyDialogView
) : BaseDialogPresenter(dialogModel, dialogView) {

    companion object {
        private fun handleEvent(presenter: TermsPrivacyDialogPresenter, event: Any?) {
            when (event) {
                is TermsPrivacyDialogView.PrivacyButtonClickedEvent -> {
                    presenter.onPrivacyClicked()
                }

                is TermsPrivacyDialogView.TermsButtonClickedEvent -> {
                    presenter.onTermsClicked()
                }

                is TermsPrivacyDialogView.AcceptButtonClickedEvent -> {
                    presenter.onAcceptClicked()
                }

                is TermsPrivacyDialogView.AcceptTermsPrivacyFailedEvent -> {
                    presenter.onAcceptFailed()
                }

                else -> Unit
            }
        }
    }

    /**
     * Events reach this presenter only after this start hook has run, and the base class starts
     * its own subscriptions first.
     */
    override fun onStartSubscriptions() {
        super.onStartSubscriptions()
        // Dialog presenters subscribe when subscriptions start; the subscription is disposed with
        // subscriptions.
        subscriptions.add(RxEventBus.observeEvents().subscribe { event -> handleEvent(this, event) })
    }

    fun onPrivacyClicked() {
        // The title comes from a string resource id, and the URL comes from the model.
        val title = StringHelper.getString(2131953075)
        dialogView.openWebPage(title, dialogModel.getPrivacyUrl())
    }

    fun onTermsClicked() {
        val title = StringHelper.getString(2131953513)
        dialogView.openWebPage(title, dialogModel.getTermsUrl())
    }

    fun onAcceptClicked() {
        // When acceptTermsPrivacy returns false, the dialog stays open.
        if (dialogModel.acceptTermsPrivacy()) dialogView.dismiss()
    }

    /**
     * A failed accept closes the dialog without any change to the model.
     */
    fun onAcceptFailed() {
        dialogView.dismiss()
    }
}
