/*
 * Debug screen whose layout and title come from the getLayoutResId and getTitleResId overrides
 * used by BaseEventFragment. After the base class builds the view, the reset button is wired so
 * that a tap shows a short toast with the screen title.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import com.jalvator.R

/**
 * Debug menu fragment with a force password reset button.
 */
class DebugForcePasswordResetFragment : BaseEventFragment() {

    override fun getLayoutResId() = R.layout.fragment_debug_force_password_reset

    override fun getTitleResId() = R.string.title_debug_force_password_reset

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        bindResetButton(view)
        return view
    }


    /**
     * The base onCreateView may return null, in which case no button is found and no listener is
     * set.
     */
    private fun bindResetButton(view: View?) {
        val button = view?.findViewById<Button>(R.id.btnForcePasswordReset)
        button?.setOnClickListener { onResetClicked(it) }
    }

    private fun onResetClicked(view: View) {
        Toast.makeText(context, getString(R.string.title_debug_force_password_reset), Toast.LENGTH_SHORT).show()
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
    }

}
