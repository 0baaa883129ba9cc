package com.jalvator.fragment.top

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.jalvator.R
import com.jalvator.fragment.BaseFragment
import com.jalvator.view.BaseView

class TopPageView(fragment: BaseFragment, savedInstanceState: Bundle?) : BaseView(fragment, savedInstanceState) {

    override fun setupView() {
    }


    /**
     * Inflate the empty menu into the toolbar
     *
     * @param menu is the container for your menu items.
     * @param inflater Your menu is defined as XML in a menu resource. You should inflate the
     * menu resources into a Menu object.  Use a {@link MenuInflater} object for the same.
     * @see BaseFragment#onCreateOptionsMenu(Menu, MenuInflater)
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The empty menu resource leaves this screen's toolbar with no actions of its own.
        inflater.inflate(R.menu.menu_empty, menu)
    }

    /**
     * Prepare the Screen's standard options menu to be displayed. This is called right before the
     * menu is shown, every time it is shown. You can use this method to efficiently enable or disable
     * items or otherwise dynamically modify the contents.
     *
     * @param menu The options menu as last shown or first initialized by onCreateOptionsMenu().
     * @see BaseFragment#onPrepareOptionsMenu(Menu)
     * @see BaseView#refreshOptionsMenu()
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // This runs before every display of the menu, so the refresh is reapplied each time, not
        // just once.
        refreshOptionsMenu()
    }
}
