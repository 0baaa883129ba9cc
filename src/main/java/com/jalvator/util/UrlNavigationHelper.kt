/*
 * Routes a URL to the right screen. An http or https link opens either in Chrome through its
 * navigate scheme or in the in-app web view fragment. Any other scheme is treated as a deep link
 * and becomes either a fragment event or an activity start. Fragment launches are posted on
 * RxEventBus rather than started directly. Each successful path returns early, while any
 * exception, a failed Chrome launch or an unmatched deep link falls through to an error snackbar.
 */
package com.jalvator.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.jalvator.R
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.event.ShowSnackbarEvent
import com.jalvator.fragment.WebViewFragment
import com.jalvator.tracking.RebatesCommonTrackingHelper
import com.jalvator.util.extensions.findActivity
import com.jalvator.util.rebates.RebatesMobileWebHelper

object UrlNavigationHelper {

    @JvmStatic
    fun openUrl(context: Context, url: String?, preselectedFilterResourceId: Int = R.string.param_h_id, preselectedFilterValueResourceId: Int = R.string.preselected_filter_default) {
        try {
            val uri = Uri.parse(url)
            if ("http" == uri.scheme || "https" == uri.scheme) {
                val updatedUrl = url.let(RebatesMobileWebHelper::removeViewParam)
                // The result of removeViewParam is used when it is non-empty, otherwise the
                // original url; the client check below still reads the original uri.
                val id = if (updatedUrl.isNullOrEmpty()) {
                    url
                } else {
                    updatedUrl
                }

                // If the "client" query param is "new", the url is opened outside of the app, in Google Chrome.
                if ("new" == uri.getQueryParameter("client")) {
                    try {
                        val gcUri = Uri.parse("googlechrome://navigate?url=$id")
                        val i = Intent(Intent.ACTION_VIEW, gcUri)
                        // NEW_TASK lets a context that is not an Activity start the Chrome
                        // activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                        return
                    } catch (e: Exception) {
                        // If Chrome cannot be launched, the exception is only logged and control
                        // falls through to the error snackbar.
                        e.printStackTrace()
                    }

                } else {
                    val args = Bundle()
                    args.putString("url", id)
                    RebatesCommonTrackingHelper.putTrackingParam(args, StringHelper.getString(R.string.param_h_id), StringHelper.getString(preselectedFilterResourceId))
                    val event = LaunchFragmentEvent(WebViewFragment::class.java, args, preselectedFilterValueResourceId)
                    event.setAnimationType(1)
                    RxEventBus.post(event)
                    return
                }
            } else {
                // A null intent means the URL matched no deep link and ends in the error snackbar.
                val intent = DeepLinkingHelper.buildIntentFromUrlString(context, url, false, R.string.notification, 23147L)
                if (intent != null) {
                    // The original URL's param_h_id query value is carried as store_external_param
                    // on both branches below.
                    val storeExternalParam = uri.getQueryParameter(StringHelper.getString(R.string.param_h_id))
                    val event = NavigationManager.parseLaunchFragmentEvent(intent, R.string.notification)
                    // When the intent maps to a fragment, it is shown through the event bus;
                    // otherwise the intent itself starts an activity with the same extras.
                    if (event != null) {
                        event.args.putString("store_external_param", storeExternalParam)
                        RebatesCommonTrackingHelper.putTrackingParam(event.args, StringHelper.getString(R.string.param_h_id),
                                StringHelper.getString(preselectedFilterResourceId))
                        event.setAnimationType(1)
                        RxEventBus.post(event)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("store_external_param", storeExternalParam)
                        bundle.putInt("source", R.string.notification)
                        RebatesCommonTrackingHelper.putTrackingParam(bundle, StringHelper.getString(R.string.param_h_id),
                                StringHelper.getString(preselectedFilterResourceId))
                        intent.putExtras(bundle)
                        // Assigning flags replaces any flags the deep-link intent already had,
                        // leaving only NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        // When findActivity yields null, the fade transition is skipped.
                        val activity = context.findActivity()
                        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when no branch above returned.
        RxEventBus.post(ShowSnackbarEvent(Snack.Builder(R.string.url_open_error)
                .setStyle(Snack.Style.ERROR)
                .build()))
    }
}
