/*
 * Builds styled Spanned text for rebates screens, namely bold prefixes and sentences with one
 * clickable, non-underlined phrase, and also formats currency amounts. The login, guide,
 * interstitial and subscription builders share one pattern. Each fetches the link phrase, inserts
 * it into a formatted string resource, finds it again with indexOf and covers that range with a
 * NoUnderlineClickableSpan. A click either posts an RxEventBus event or calls a listener handed in
 * by the dialog. Resource ids are resolved through StringHelper.getString.
 */
package com.jalvator.util.rebates

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.jalvator.R
import com.jalvator.adapter.MultiListAdapter
import com.jalvator.api.EndpointManager
import com.jalvator.api.TenantManager
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.event.TermsAndConditionsClickedEvent
import com.jalvator.fragment.OnBoardingStepGuideDialogFragment
import com.jalvator.fragment.WebViewFragment
import com.jalvator.fragment.rebates.RebatesSubscriptionDialogFragment
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.util.StringHelper.getString
import com.jalvator.view.InterstitialPointGuaranteeClickedEvent
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * This object is used to manage all generic string operations
 */
object RebatesStringHelper {

    @JvmStatic
    fun buildPrefixedTextFromResIds(prefixResId: Int, mainTextResId: Int, prefixSeparatorResId: Int): Spanned {
        // Any lookup that yields null becomes an empty string, so the concatenation and the bold
        // span's length arithmetic still work.
        val prefixText = getString(prefixResId) ?: ""
        val mainText = getString(mainTextResId) ?: ""
        val prefixSeparator = getString(prefixSeparatorResId) ?: ""
        return buildBoldPrefixedText(prefixText, mainText, prefixSeparator)
    }

    @JvmStatic
    fun buildPrefixedTextFromMain(prefixResId: Int, mainText: String, prefixSeparatorResId: Int): Spanned {
        val prefixText = getString(prefixResId) ?: ""
        val prefixSeparator = getString(prefixSeparatorResId) ?: ""
        return buildBoldPrefixedText(prefixText, mainText, prefixSeparator)
    }

    @JvmStatic
    fun buildBoldPrefixedText(prefixText: String, mainText: String, prefixSeparator: String): Spanned {
        val builder = SpannableStringBuilder(prefixText)
            .append(prefixSeparator)
            .append(mainText)
        // Bold covers the prefix and the separator but not the main text. For example, prefix
        // "Note", separator ": " and main "x" give "Note: x" with bold on indices 0 to 6 (4 + 2,
        // end exclusive). With SPAN_INCLUSIVE_INCLUSIVE, text inserted later at either edge of
        // that range is bolded too.
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, prefixText.length + prefixSeparator.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    @JvmStatic
    fun buildLoginLinkText(): Spanned {
        val loginString = getString(R.string.login)
        val accountSummaryFullText = getString(R.string.rebates_create_account_gating_text, loginString)
        // Only the first occurrence of the login word in the formatted sentence becomes clickable.
        val accountsInterIndex = accountSummaryFullText.indexOf(loginString)

        val idBuilder = SpannableStringBuilder(accountSummaryFullText)
        idBuilder.setSpan(object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                // The span only announces the click, and subscribers to LoginButtonClickedEvent
                // carry out the login flow.
                RxEventBus.post(MultiListAdapter.LoginButtonClickedEvent())
            }
        }, accountsInterIndex, accountsInterIndex + loginString.length, 0)

        return idBuilder
    }

    @JvmStatic
    fun formatCurrency(amount: Float, currencyCode: String?) =
        try {
            // A null, empty or whitespace-only code falls back to the tenant's fallback currency
            // code.
            val codeToFormat: String = if (!currencyCode.isNullOrBlank()) {
                currencyCode
            } else {
                TenantManager.getInstance().fallbackCurrencyCode
            }

            // Currency.getInstance throws IllegalArgumentException for an unknown code, which the
            // catch turns into the R.string.empty resource.
            val currency = Currency.getInstance(codeToFormat)
            // The formatter follows the device's default locale for the symbol and separators,
            // while the fraction digits come from the currency. For example, USD has 2 digits, so
            // 3.5f prints as 3.50.
            val formatter = NumberFormat.getCurrencyInstance().also {
                it.currency = currency
                it.maximumFractionDigits = currency.defaultFractionDigits
                it.minimumFractionDigits = currency.defaultFractionDigits
            }
            formatter.format(amount)
        } catch (e: IllegalArgumentException) {
            getString(R.string.empty)
        }

    @JvmStatic
    fun buildGuideLinkText(listener: OnBoardingStepGuideDialogFragment.OnSpannedTextClickListener): Spanned {
        val clickableText = getString(R.string.guide)
        val accountSummaryFullText = getString(R.string.rebates_on_boarding_step_1_summary_link, clickableText)
        val accountsInterIndex = accountSummaryFullText.indexOf(clickableText)

        val idBuilder = SpannableStringBuilder(accountSummaryFullText)
        idBuilder.setSpan(object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                // The listener is called first and the guide event is posted afterwards, so the
                // hosting dialog and the bus subscribers both see the click.
                listener.onSpanClicked()
                RxEventBus.post(MultiListAdapter.OnBoardingGoToGuidePageClickedEvent())
            }
        }, accountsInterIndex, accountsInterIndex + clickableText.length, 0)

        return idBuilder
    }

    @JvmStatic
    fun buildInterstitialGuaranteeText(): Spanned {
        val pointsGuaranteeLink = getString(R.string.rebates_interstitial_points_guarantees_link)
        val interstitialFullPointsContent= getString(R.string.rebates_interstitial_points_guarantee_info, pointsGuaranteeLink)
        val interstitialFullPointsInterIndex = interstitialFullPointsContent.indexOf(pointsGuaranteeLink)
        val builder = SpannableStringBuilder(interstitialFullPointsContent).apply {
            setSpan(object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    RxEventBus.post(InterstitialPointGuaranteeClickedEvent())
                }
            }, interstitialFullPointsInterIndex, interstitialFullPointsInterIndex + pointsGuaranteeLink.length, 0)
        }
        return builder
    }

    @JvmStatic
    fun buildPolicyLinkText(originalText: String, preSalePolicyNoticeText: String, clickableText: String): Spanned {
        // Here the caller supplies both the display text and the phrase to link. originalText is
        // examined only when the link is clicked.
        val builder = SpannableStringBuilder(preSalePolicyNoticeText).apply {
            val index = preSalePolicyNoticeText.indexOf(clickableText)
            setSpan(object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    // The match is case-insensitive, and "#terms" may appear anywhere in the text.
                    // Any other text opens WebViewFragment on the guide page instead.
                    if (originalText.lowercase(Locale.ROOT).contains("#terms")) {
                        // Handle our anchor link
                        RxEventBus.post(TermsAndConditionsClickedEvent())
                    } else {
                        RxEventBus.post(LaunchFragmentEvent(
                            WebViewFragment::class.java,
                            Bundle().apply {
                                val jalvatorSecureApi = EndpointManager.getInstance().jalvatorSecureApi
                                // Avoid a double slash when joining the base url and the path
                                var path = "/static/guide#ftbInfo"
                                // Prevents a doubled slash when joining. With a base ending in
                                // "/", the path loses its leading "/" and becomes
                                // "static/guide#ftbInfo".
                                if (path.startsWith("/") && jalvatorSecureApi.endsWith("/")) {
                                    path = path.substring(1)
                                }
                                // The condition defaults to true, so navigation=hidden is always
                                // added. Because the Uri builder writes the query before the
                                // fragment, the "#ftbInfo" anchor stays at the end.
                                putString("url",
                                        RebatesMobileWebHelper.appendHiddenNavigationIf(
                                            jalvatorSecureApi + path
                                    )
                                )
                                putString("title",
                                    getString(R.string.terms_with_tenant_postfix, StringHelper.getDefaultText()))
                            },
                            R.style.AppTheme_DialogAnimations
                        ).apply {
                            setAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.dialog_fade_in, R.anim.dialog_fade_out)
                        })
                    }
                }
            }, index, index + clickableText.length, 0)
        }

        return builder
    }

    @JvmStatic
    fun buildSubscriptionLinkText(listener: RebatesSubscriptionDialogFragment.OnSpannedTextClickListener): Spanned {
        val clickableText = getString(R.string.rebates_subscribe_link)
        val accountSummaryFullText = getString(R.string.rebates_subscribe_prompt, clickableText)
        val accountsInterIndex = accountSummaryFullText.indexOf(clickableText)

        val idBuilder = SpannableStringBuilder(accountSummaryFullText)
        idBuilder.setSpan(object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                // Only the listener is notified, and nothing is posted on RxEventBus, unlike the
                // guide link.
                listener.onTextClick()
            }
        }, accountsInterIndex, accountsInterIndex + clickableText.length, 0)

        return idBuilder
    }

    /** Clickable span that is drawn without an underline */
    abstract class NoUnderlineClickableSpan : ClickableSpan() {
        override fun updateDrawState(textPaint: TextPaint) {
            // super sets the paint colour to linkColor and turns on the underline. Calling it
            // first keeps the link colour, and the underline is then turned back off.
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = false // remove the underline
        }
    }
}
