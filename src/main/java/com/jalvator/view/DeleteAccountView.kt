/*
 * Fills a delete-account screen that has two sections, each with a title, description and button,
 * from the texts cached by DeleteAccountTextManager. Button taps become events posted on
 * RxEventBus for a listener elsewhere. setupView looks up all six views by ID, so it needs the
 * fragment layout in place, and it does nothing while the fragment is inactive.
 */
package com.jalvator.view

import android.os.Bundle
import android.widget.TextView
import com.jalvator.R
import com.jalvator.cache.DeleteAccountTextManager
import com.jalvator.fragment.BaseFragment
import com.jalvator.presenter.DeleteRakutenAccountClickedEvent
import com.jalvator.presenter.DeleteRebatesAccountClickedEvent
import com.jalvator.util.RxEventBus

class DeleteAccountView(fragment: BaseFragment, savedInstanceState: Bundle?) : BaseView(fragment, savedInstanceState) {

    var rebatesTitleView: TextView? = null
    var rebatesDescriptionView: TextView? = null
    var rebatesButtonView: TextView? = null

    var rakutenTitleView: TextView? = null
    var rakutenDescriptionView: TextView? = null
    var rakutenButtonView: TextView? = null

    override fun setupView() {
        if(!isFragmentActive) return

        rebatesTitleView = findViewById(R.id.rebates_title_text_view) as TextView?
        rebatesDescriptionView = findViewById(R.id.rebates_description_text_view) as TextView?
        rebatesButtonView = findViewById(R.id.rebates_button) as TextView?

        rakutenTitleView = findViewById(R.id.rakuten_title_text_view) as TextView?
        rakutenDescriptionView = findViewById(R.id.rakuten_description_text_view) as TextView?
        rakutenButtonView = findViewById(R.id.rakuten_button) as TextView?

        val texts = DeleteAccountTextManager.getTexts()

        // If no texts are cached, the views keep their layout text. A section missing from the
        // texts sets its views' text to null, which shows as empty.
        texts?.let {
            rebatesTitleView?.text = it?.rebates?.title
            rebatesDescriptionView?.text = it?.rebates?.description
            rebatesButtonView?.text = it?.rebates?.getButton()

            rakutenTitleView?.text = it?.rakuten?.title
            rakutenDescriptionView?.text = it?.rakuten?.description
            rakutenButtonView?.text = it?.rakuten?.getButton()
        }

        // Listeners are attached whether or not texts were found, so each button posts its event
        // even when its label is unset.
        rebatesButtonView?.setOnClickListener { RxEventBus.post(DeleteRebatesAccountClickedEvent()) }
        rakutenButtonView?.setOnClickListener { RxEventBus.post(DeleteRakutenAccountClickedEvent()) }
    }
}
