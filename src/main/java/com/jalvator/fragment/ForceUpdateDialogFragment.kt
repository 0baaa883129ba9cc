/*
 * Shows an update prompt whose banner, button text, target URL and cancelability come from the
 * argument bundle built by newInstance. The update button opens a market: link, falls back to the
 * configured URL, then closes the dialog and finishes the host activity. The later button,
 * onCancel and the back key on a cancelable dialog each record maybe-later through
 * ForceUpdateHelper and post ForceUpdateDialogFragmentCancelButtonClicked on RxEventBus. On a
 * non-cancelable dialog, the back key finishes the activity instead.
 */
package com.jalvator.fragment

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.jalvator.R
import com.jalvator.util.ForceUpdateHelper
import com.jalvator.util.ImageHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.widget.HollowTenantButton
import com.jalvator.widget.SolidTenantButton

class ForceUpdateDialogFragment : JalvatorDialogFragment() {
    override fun isMatchParentWidth(): Boolean {
        return true
    }

    /**
     * Runs when the framework cancels the dialog, for example through an outside touch. The
     * dismiss() calls in the other handlers do not pass through here, so those handlers repeat the
     * same two steps themselves.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        ForceUpdateHelper.setMaybeLater(true)
        RxEventBus.post(ForceUpdateDialogFragmentCancelButtonClicked())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RebateTransparentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_force_update_dialog, container, false)
        val arguments = arguments

        // Only an explicit false disables outside touches. With no bundle the comparison is null
        // == false, which is false, so the dialog default is left in place.
        if (arguments?.getBoolean("CANCELABLE") == false) {
            dialog?.setCanceledOnTouchOutside(false)
        }

        val ivFragmentForceUpdateDialog = view.findViewById<ImageView>(R.id.iv_fragment_force_update_dialog)
        val btnForceUpdateDialogCancel = view.findViewById<HollowTenantButton>(R.id.btn_force_update_dialog_cancel)
        val btnForceUpdateDialogUpdate = view.findViewById<SolidTenantButton>(R.id.btn_force_update_dialog_update)
        val bannerUrl = arguments?.getString("BANNER_URL")

        if (!bannerUrl.isNullOrEmpty()) {
            ImageHelper.loadImage(ivFragmentForceUpdateDialog, bannerUrl)
        } else {
            ivFragmentForceUpdateDialog.setImageResource(R.drawable.img_force_update_popup_image_placeholder)
        }

        // The elvis covers a missing key and the empty check below covers a stored empty string,
        // so both cases fall back to the same default resource text.
        var updateButtonText = arguments?.getString("UPDATE_BUTTON_TEXT") ?: StringHelper.getString(2131952373)
        if (updateButtonText.isNullOrEmpty()) {
            updateButtonText = StringHelper.getString(2131952373)
        }

        btnForceUpdateDialogUpdate.setText(updateButtonText)
        btnForceUpdateDialogCancel.text = StringHelper.getString(2131952481)
        // The later button is shown only when CANCELABLE is explicitly true; a missing bundle
        // hides it.
        btnForceUpdateDialogCancel.visibility = if (arguments?.getBoolean("CANCELABLE") == true) View.VISIBLE else View.GONE

        // Uses the same two-step fallback as the button text: a missing or empty UPGRADE_URL
        // becomes GOOGLE_PLAY_URL.
        var updateUrl = arguments?.getString("UPGRADE_URL") ?: GOOGLE_PLAY_URL
        if (updateUrl.isNullOrEmpty()) {
            updateUrl = GOOGLE_PLAY_URL
        }
        btnForceUpdateDialogUpdate.setOnClickListener { openUpdateLink(this, updateUrl, it) }
        btnForceUpdateDialogCancel.setOnClickListener { onLaterClicked(this, it) }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Installed again on every resume, replacing any earlier listener, so back key presses on
        // the dialog always reach handleBackKey.
        dialog?.setOnKeyListener { dialogInterface, keyCode, event -> ForceUpdateDialogFragment.handleBackKey(this, dialogInterface, keyCode, event) }
    }

    /**
     * If the normal show throws IllegalStateException, as fragment transactions do after the host
     * state is saved, the fragment is added in a transaction committed with
     * commitAllowingStateLoss. Any other failure, including one in that fallback, is only printed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            try {
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        private const val GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.example.app"

        /**
         * isCancelable is set directly and also stored as CANCELABLE so that onCreateView and
         * handleBackKey can read it later. Null strings are stored as they are, and onCreateView
         * replaces them with defaults.
         */
        fun newInstance(bannerUrl: String?, updateButtonText: String?, upgradeUrl: String?, cancelable: Boolean): ForceUpdateDialogFragment {

            val fragment = ForceUpdateDialogFragment()
            fragment.isCancelable = cancelable
            val args = Bundle()
            args.putString("BANNER_URL", bannerUrl)
            args.putString("UPDATE_BUTTON_TEXT", updateButtonText)
            args.putString("UPGRADE_URL", upgradeUrl)
            args.putBoolean("CANCELABLE", cancelable)
            fragment.arguments = args
            return fragment
        }

        /**
         * The market: URI is tried first, and updateUrl is opened only when no activity can handle
         * it. The dialog is dismissed and the activity is finished even when activity was null and
         * nothing was launched.
         */
        @JvmStatic
        fun openUpdateLink(fragment: ForceUpdateDialogFragment, updateUrl: String?, v: View){
            val activity = fragment.activity
            if (activity != null && activity.packageName != null){
                val urlMarket = "market://details?id=" + "com.example.app"
                val url = Uri.parse(updateUrl)
                try {
                    val intentUpgradeUrl = Intent(Intent.ACTION_VIEW, Uri.parse(urlMarket))
                    activity.startActivity(intentUpgradeUrl)
                } catch (e: ActivityNotFoundException) {
                    val intentUpgradeUrl = Intent(Intent.ACTION_VIEW, url)
                    activity.startActivity(intentUpgradeUrl)
                }
            }
            fragment.dialog?.dismiss()
            activity?.finish()
        }

        /**
         * Marks maybe-later, closes the dialog and only then notifies RxEventBus listeners, in the
         * same order as the cancelable back-key branch.
         */
        @JvmStatic
        fun onLaterClicked(fragment: ForceUpdateDialogFragment, v: View){
            ForceUpdateHelper.setMaybeLater(true)
            fragment.dialog?.dismiss()
            RxEventBus.post(ForceUpdateDialogFragmentCancelButtonClicked())
        }

        /**
         * Consumes every back key event, so the dialog's own cancel handling never runs for it. A
         * press sends ACTION_DOWN, which is swallowed with no action, and then ACTION_UP, which
         * triggers the branch below once. A null event also counts as non-DOWN. Other keys return
         * false and keep their default handling.
         */
        @JvmStatic
        fun handleBackKey(fragment: ForceUpdateDialogFragment, dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (event?.action != KeyEvent.ACTION_DOWN) {
                    if (fragment.arguments?.getBoolean("CANCELABLE") == false) {
                        fragment.activity?.finish()
                    } else {
                        ForceUpdateHelper.setMaybeLater(true)
                        dialog?.dismiss()
                        RxEventBus.post(ForceUpdateDialogFragmentCancelButtonClicked())
                    }
                }
                true
            } else false
        }
    }
}
