/*
 * Shows one page of a step guide, chosen by the ONBOARDING_STEP_KEY integer that newInstance
 * stores. onCreateView picks the title and description strings by step. Step 2 replaces the plain
 * description with spanned link text from RebatesStringHelper.buildGuideLinkText, whose click
 * callback is the nested OnSpannedTextClickListener. Outside touches are ignored, and the dialog
 * closes from the got-it button or a span click.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvator.R
import com.jalvator.util.rebates.RebatesStringHelper
import com.jalvator.widget.HollowTenantButton

class OnBoardingStepGuideDialogFragment : JalvatorDialogFragment() {

    override fun usesPercentLayout(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RebateTransparentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_step_guide_dialog, container, false)
        dialog?.setCanceledOnTouchOutside(false)
        // A missing bundle makes this null and a missing key gives 0. Both fall to the else
        // branches below, so any value other than 1 or 2, such as 0 or 5, shows the step-3 text.
        val onBoardingStep = arguments?.getInt("ONBOARDING_STEP_KEY", 0)
        val tvDialogTitle = view.findViewById<TextView>(R.id.tvDialogTitle)
        val tvDialogDescription = view.findViewById<TextView>(R.id.tvDialogDescription)
        val btnGotIt = view.findViewById<HollowTenantButton>(R.id.btnGotIt)
        val title = when (onBoardingStep) {
            1 -> resources.getString(R.string.external_blocker_ios_step_1_title)
            2 -> resources.getString(R.string.external_blocker_ios_step_2_title)
            else -> resources.getString(R.string.external_blocker_ios_step_3_title)
        }
        val description = when (onBoardingStep) {
            1 -> resources.getString(R.string.external_blocker_ios_step_1_description)
            2 -> resources.getString(R.string.external_blocker_ios_step_2_description)
            else -> resources.getString(R.string.external_blocker_ios_step_3_description)
        }

        tvDialogTitle.text = title
        when (onBoardingStep) {
            2 -> {
                // Clickable spans in the description; tapping one dismisses the dialog
                tvDialogDescription.movementMethod = LinkMovementMethod.getInstance()
                // BufferType.SPANNABLE keeps the text as a spannable, so the click spans and the
                // LinkMovementMethod set above can work together.
                tvDialogDescription.setText(RebatesStringHelper.buildGuideLinkText(object : OnSpannedTextClickListener {
                    override fun onSpanClicked(){
                        dialog?.dismiss()
                    }
                }), TextView.BufferType.SPANNABLE)
            }
            else -> tvDialogDescription.text = description
        }

        // Closes through dismiss() rather than cancel, so the dialog closes the same way as from a
        // span click.
        btnGotIt.setOnClickListener { dialog?.dismiss() }
        return view
    }

    /**
     * Callback handed to the link-text builder; the implementation in onCreateView only dismisses
     * this dialog.
     */
    interface OnSpannedTextClickListener{
        fun onSpanClicked()
    }

    companion object {
        fun newInstance(onBoardingStep: Int): OnBoardingStepGuideDialogFragment{
            val fragment = OnBoardingStepGuideDialogFragment()
            val args = Bundle()
            args.putInt("ONBOARDING_STEP_KEY", onBoardingStep)
            fragment.arguments = args
            return fragment
        }
    }
}
