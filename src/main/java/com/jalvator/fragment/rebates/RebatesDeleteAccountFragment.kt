/*
 * Provides an account deletion screen built on BaseFragment. It supplies a layout, title, options
 * menu and action bar setup. It pairs a new DeleteAccountModel with a DeleteAccountView built from
 * this fragment and its args inside a DeleteAccountPresenter. The presenter is stopped before the
 * view is destroyed.
 */
package com.jalvator.fragment.rebates

import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.ActionBar
import com.jalvator.api.TenantManager
import com.jalvator.fragment.BaseFragment
import com.jalvator.model.DeleteAccountModel
import com.jalvator.presenter.BasePresenter
import com.jalvator.presenter.DeleteAccountPresenter
import com.jalvator.view.DeleteAccountView

class RebatesDeleteAccountFragment : BaseFragment() {
    override fun isSwipeRefreshEnabled(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return 2131558517
    }

    override fun createPresenter(): BasePresenter {
        // Repeated calls reuse the first presenter rather than building a new model and view.
        if (presenter == null) {
            presenter = DeleteAccountPresenter(DeleteAccountModel(), DeleteAccountView(this, args))
        }
        return presenter
    }

    override fun configureActionBar(actionBar: ActionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true)
        // Icons are tinted with the toolbar menu item color from TenantManager.
        tintActionBarIcon(TenantManager.getInstance().toolbarMenuItemColor)
    }

    override fun getTitleResId(): Int {
        return 2131952415
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(2131689479, menu)
    }

    override fun onDestroyView() {
        // Stopped before super so the presenter stops while the views still exist.
        presenter?.stop()
        super.onDestroyView()
    }
}
