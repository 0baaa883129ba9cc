/*
 * Walks a user through deleting their account, driven by RxEventBus events handled in handleEvent.
 * One path opens the registration activity on the login URL. If the login reports an account id
 * equal to the stored user id, it asks for confirmation and starts DeactivateRebatesAccount; a
 * different id gets an explanatory dialog. The other path clears web cookies and opens the
 * registration activity on the deletion URL, and its success event also starts
 * DeactivateRebatesAccount. Both paths end when DeactivateRebatesAccountSucceedEvent clears the
 * local session, switches to the dash fragment and shows the finished dialog.
 */
package com.jalvator.presenter

import android.webkit.CookieManager
import com.jalvator.R
import com.jalvator.activity.rebates.RakutenRegistrationActivity
import com.jalvator.api.EndpointManager
import com.jalvator.cache.DeleteAccountTextManager
import com.jalvator.data.UserAccount
import com.jalvator.fragment.SettingsFragment.SwitchToDashFragmentEvent
import com.jalvator.fragment.rebates.RebatesConfirmationDialogFragment
import com.jalvator.listener.rebates.RebatesDialogEventListener
import com.jalvator.model.DeleteAccountModel
import com.jalvator.task.rebates.DeactivateRebatesAccount
import com.jalvator.task.rebates.DeactivateRebatesAccountSucceedEvent
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.view.DeleteAccountView
import timber.log.Timber

class DeleteAccountPresenter : BasePresenter {


    /**
     * Shared tag for both dialogs shown after the login-for-delete result: the confirmation and
     * the different-account notice.
     */
    private val loginDeleteSuccessTag = "RAKUTEN_LOGIN_TO_DELETE_ACCOUNT_SUCCESS_DIALOG_TAG"
    private val deleteSuccessTag = "DELETE_ACCOUNT_SUCCESS_DIALOG_TAG"


    constructor(model: DeleteAccountModel, view: DeleteAccountView) : super(model, view) {}

    /**
     * Each event type maps to one step of the two deletion flows; null and other types are
     * ignored.
     */
    private fun handleEvent(eventData: Any?) {
        if (eventData is DeleteRebatesAccountClickedEvent) {
            launchLoginForDelete()
        } else if (eventData is DeleteRakutenAccountClickedEvent) {
            launchAccountDeletion()
        } else if (eventData is LoginForDeleteAccountSucceededEvent) {
            onLoginForDeleteAccountSucceededEvent(eventData)
        } else if (eventData is DeactivateRebatesAccountSucceedEvent) {
            showRebatesDeactivatedDialog()
        } else if (eventData is DeleteRakutenAccountSucceedEvent) {
            deactivateRebatesAccount()
        }
    }

    /**
     * The session is cleared and the dash switch posted before the dialog is built. All dialog
     * texts come from DeleteAccountTextManager and become empty strings when the texts or their
     * fields are null.
     */
    private fun showRebatesDeactivatedDialog() {
        // Delete local session immediately after account is deleted
        UserAccount.getInstance().clearSession(false)
        RxEventBus.post(SwitchToDashFragmentEvent())
        val fragmentManager = deleteAccountView.activity.supportFragmentManager
        val rebatesDialog =
            RebatesConfirmationDialogFragment.Builder()
                .setTitle(DeleteAccountTextManager.getTexts()?.finished?.title.orEmpty())
                .setMessage(DeleteAccountTextManager.getTexts()?.finished?.description.orEmpty())
                .setNegativeButtonResId(R.string.ok)
                .setShowNegativeButton(true)
                .setShowPositiveButton(false)
                .build()
        rebatesDialog.show(fragmentManager, deleteSuccessTag)
    }

    private fun launchAccountDeletion() {
        // We need to reset all of the web session cookies so the login widget does not auto-login with the previous session
        val cookieManager = CookieManager.getInstance()
        // removeAllCookies runs asynchronously, and the null callback means nothing waits for it
        // to finish before the activity starts.
        cookieManager.removeAllCookies(null)
        val activity = deleteAccountView.activity
        // activity!! throws NullPointerException when the view has no activity, whereas
        // launchLoginForDelete simply skips the launch in that case.
        val intent = RakutenRegistrationActivity.createIntent(activity!!)
        intent.putExtra("url", DeleteAccountTextManager.getTexts()?.rakuten?.url)
        intent.putExtra("title", StringHelper.getString(R.string.sign_in_deactivate_title) ?: "")
        intent.putExtra("deleteAccount", true)
        activity.startActivityForResult(intent, 2703)
    }

    private fun deactivateRebatesAccount() {
        DeactivateRebatesAccount().start()
    }

    private fun launchLoginForDelete() {
        val activity = deleteAccountView.activity
        if (activity != null) {
            val intent = RakutenRegistrationActivity.createIntent(activity)
            intent.putExtra("url", EndpointManager.getInstance().rakutenOminiLoginUrl)
            intent.putExtra("title", StringHelper.getString(R.string.sign_in_title) ?: "")
            intent.putExtra("deleteAccount", true)
            activity.startActivityForResult(intent, 2703)
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay_in_place)
        }
    }

    /**
     * Compares the account id from the login with the stored user id, and only an exact match gets
     * the delete confirmation. Neither dialog closes on an outside touch.
     */
    private fun onLoginForDeleteAccountSucceededEvent(event: LoginForDeleteAccountSucceededEvent) {
        val fragmentManager = deleteAccountView.activity.supportFragmentManager
        Timber.d(
            "onLoginForDeleteAccountSucceededEvent => %s %s"
            , event.accountId, UserAccount.getInstance().userIdPreference
        )
        if (event.accountId == UserAccount.getInstance().userIdPreference) {
            val deleteConfirmation =
                RebatesConfirmationDialogFragment.Builder()
                    .setTitle(DeleteAccountTextManager.getTexts()?.confirm?.title.orEmpty())
                    .setMessage(DeleteAccountTextManager.getTexts()?.confirm?.description.orEmpty())
                    .setPositiveButtonResId(R.string.delete_account_dialog_button_delete)
                    .setNegativeButtonResId(R.string.delete_account_dialog_button_cancel)
                    .setShowNegativeButton(true)
                    .setShowPositiveButton(true)
                    .setCancelOnOutside(false)
                    .build()
            deleteConfirmation.listener = object : RebatesDialogEventListener() {
                override fun onDismiss() {
                    deleteConfirmation.dismiss()
                }

                // Confirming starts deactivation without dismissing the dialog;
                // DeactivateRebatesAccountSucceedEvent then leads to showRebatesDeactivatedDialog.
                override fun onConfirm() {
                    DeactivateRebatesAccount().start()
                }

                override fun onCancel() {
                    deleteConfirmation.dismiss()
                }
            }
            deleteConfirmation.show(fragmentManager, loginDeleteSuccessTag)
        } else {
            val deleteFailDialog =
                RebatesConfirmationDialogFragment.Builder()
                    .setTitle(DeleteAccountTextManager.getTexts()?.different?.title.orEmpty())
                    .setMessage(DeleteAccountTextManager.getTexts()?.different?.description.orEmpty())
                    .setPositiveButtonResId(R.string.ok)
                    .setShowNegativeButton(false)
                    .setCancelOnOutside(false)
                    .build()

            deleteFailDialog.listener = object : RebatesDialogEventListener() {
                override fun onDismiss() {
                    deleteFailDialog.dismiss()
                }

                override fun onConfirm() {
                    deleteFailDialog.dismiss()
                }
            }

            deleteFailDialog.show(fragmentManager, loginDeleteSuccessTag)
        }
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        subscriptions.add(RxEventBus.observeEvents().subscribe { eventData: Any -> handleEvent(eventData) })
    }

    /**
     * Casts on every read and throws ClassCastException if the base view is not a
     * DeleteAccountView.
     */
    private val deleteAccountView: DeleteAccountView
        get() = view as DeleteAccountView
}
