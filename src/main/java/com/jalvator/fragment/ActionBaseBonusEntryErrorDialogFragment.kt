/*
 * Full-width dialog fragment that shows the bonus entry error layout and builds its presenter
 * lazily, reusing an existing one on later calls.
 */
package com.jalvator.fragment

import com.jalvator.R
import com.jalvator.presenter.BaseDialogPresenter
import com.jalvator.view.ActionBaseBonusEntryErrorDialogView

class ActionBaseBonusEntryErrorDialogFragment : BaseDialogFragment() {

    override fun isMatchParentWidth() = true

    override fun getLayoutResId() = R.layout.vw_dialog_action_base_bonus_entry_error

    override fun createPresenter(): BaseDialogPresenter {
        if (presenter == null) {
            presenter = BaseDialogPresenter(ActionBaseBonusEntryErrorDialogView())
        }
        return presenter
    }
}
