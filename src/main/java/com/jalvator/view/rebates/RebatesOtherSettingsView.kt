/*
 * Builds the navigation drawer for a settings screen. It finds the drawer view, refills its menu
 * and fills the header according to whether a user is logged in. It then turns menu and header
 * taps into fragment launches on the hosting DrawerActivity. Both setupView and onResume rebuild
 * the drawer, so the header and item visibility follow login changes whenever the screen returns.
 * Every tap ends in navigateTo, which skips launches that would reopen the current item or that
 * the activity blocks.
 */
package com.jalvator.view.rebates

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalvator.JalvatorApp
import com.jalvator.activity.DrawerActivity
import com.jalvator.data.UserAccount
import com.jalvator.enums.NavigationItem
import com.jalvator.event.DisplayAuthenticationEvent
import com.jalvator.event.NavigationItemSelectedEvent
import com.jalvator.fragment.BaseFragment
import com.jalvator.util.NavigationManager
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import com.jalvator.util.TenantHelper
import com.jalvator.util.ViewUtils
import com.jalvator.util.rebates.RebatesStringHelper
import com.jalvator.view.BaseView
import com.jalvator.widget.SolidTenantButton
import com.google.android.material.navigation.NavigationView
import jp.co.valvilio.rebates.R

class RebatesOtherSettingsView(fragment: BaseFragment, bundle: Bundle?) : BaseView(fragment, bundle) {

    /**
     * Set only by initNavigationView; updateHeader, populateMenu, configureNavigation and
     * applyItemColors dereference it with !! and so need it set first.
     */
    var navigationView: NavigationView? = null
    /**
     * Assigned when showAuthButton reveals the header button for a logged-out user.
     */
    var authButton: SolidTenantButton? = null
    /**
     * Compared against the chosen item's titleResId in navigateTo; its initial value is 0.
     */
    var selectedItemId: Int = 0

    companion object {

        /**
         * Header tap handler: a logged-in account goes to MY_ACCOUNT through navigateTo, while a
         * null account posts an event asking for authentication. The account is the one captured
         * when updateHeader ran, not one read at tap time.
         */
        private fun onAccountClick(account: UserAccount?, view: RebatesOtherSettingsView, v: View) {
            if (account != null) {
                view.navigateTo(NavigationItem.MY_ACCOUNT)
            } else {
                RxEventBus.post(DisplayAuthenticationEvent())
            }
        }
    }

    fun onNavigationItemSelected(view: RebatesOtherSettingsView, menuItem: MenuItem): Boolean {
        // Ids with no matching NavigationItem give null, so nothing is posted or opened; the
        // method still returns true, marking the tap as handled either way.
        val navigationItem = NavigationItem.fromId(menuItem.itemId)

        navigationItem?.let {
            RxEventBus.post(NavigationItemSelectedEvent())
            view.navigateTo(it)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the drawer on each resume so the header reflects a login or logout that
        // happened while the screen was away.
        this.initNavigationView()
    }

    /**
     * BaseView implementation
     */
    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
    }

    override fun setupView() {
        // Skips all view work once the fragment is no longer active.
        if (!isFragmentActive) return
        this.showToolbar()
        this.initNavigationView()
    }

    private fun showToolbar() {
        toolbar?.let {view ->
            ViewUtils.setViewShown(view, true)
        }
    }

    /**
     * Nav Drawer Implementations
     */
    fun bindLoggedInHeader(view: View, userAccount: UserAccount, userEmail: String, greetingsHeaderLayout: View, loggedInLayout: View, navigationHeaderButton: View) {
        // Shows the greeting layout and hides the compact logged-in layout and the auth button,
        // the reverse of what showAuthButton does.
        greetingsHeaderLayout.visibility = View.VISIBLE
        loggedInLayout.visibility = View.GONE
        navigationHeaderButton.visibility = View.GONE

        // Fall back to the second name when the preferred one is empty
        var userName: String? = userAccount.lastName
        if (TextUtils.isEmpty(userName)) {
            userName = userAccount.firstName
        }

        val userNameTextView = view.findViewById<TextView>(R.id.navdrawerGreetingsUserNameTextView)
        // If both names are empty, the greeting line is hidden rather than shown with a blank
        // name.
        if (!TextUtils.isEmpty(userName)) {
            userNameTextView.text = StringHelper.getString(R.string.navigation_menu_header_greeting, userName)
        } else {
            userNameTextView.visibility = View.GONE
        }

        val cashBackTextView = view.findViewById<TextView>(R.id.navdrawerGreetingsUserCashBackTextView)
        this.bindCashBackText(userAccount, userEmail, cashBackTextView)

        val emailTextView = view.findViewById<View>(R.id.navdrawerGreetingsUserEmailTextView) as TextView
        emailTextView.text = userAccount.getEmail()
    }

    fun bindCashBackText(userAccount: UserAccount, userEmail: String, textView: TextView) {
        // The amount is shown only when the passed email is non-empty; for example, an empty email
        // hides the cash-back line entirely.
        if (!TextUtils.isEmpty(userEmail)) {
            textView.visibility = View.VISIBLE
            textView.text = RebatesStringHelper.formatCurrency(userAccount.getPaidAmount() , userAccount.getPaidAmountCurrencyCode())
        } else {
            textView.visibility = View.GONE
        }
    }

    fun showAuthButton(navHeaderView: View?, textResource: Int) {
        // Without a header there is nothing to switch, so authButton keeps its previous value.
        if (navHeaderView == null) return;

        navHeaderView.findViewById<View>(R.id.headerLoggedInLayout).visibility = View.GONE
        navHeaderView.findViewById<View>(R.id.headerLoggedInGreetingsLayout).visibility = View.GONE

        authButton = navHeaderView.findViewById(R.id.navigationHeaderButton)
        authButton?.visibility = View.VISIBLE
        authButton?.setText(textResource)
    }

        fun setAccountItemsVisible(menu: Menu?, aboveVisible: Boolean, belowVisible: Boolean) {
        menu?.let {
            // Both account items follow belowVisible, and the my-jalvator group is hidden in every
            // case.
            it.findItem(R.id.nav_my_account).isVisible = belowVisible
            it.findItem(R.id.nav_settings).isVisible = belowVisible
            it.setGroupVisible(R.id.nav_group_my_jalvator, false)
        }
    }

    fun navigateTo(navigationItem: NavigationItem) {
        val targetClass = navigationItem.fragmentClass
        val currentRoute = (activity as DrawerActivity).getCurrentFragmentEvent().canonicalName
        // For example, if selectedItemId already equals the item's titleResId and the current
        // fragment's class name equals the target's, shouldNavigate is false and nothing launches.
        // A differing titleResId alone is enough to navigate.
        val shouldNavigate = selectedItemId != navigationItem.titleResId || (targetClass.canonicalName != currentRoute && !NavigationManager.isNavigationItemClassName(currentRoute))

        // Source and arguments are computed before the decision, so the item records where it came
        // from even when no launch follows.
        navigationItem.setSourceFromClassName(currentRoute)
        val extras = navigationItem.createArguments()

        if (shouldNavigate) {
            val userAccount = UserAccount.getInstance().getLoggedInAccount()
            // The activity makes the final call using the current account, which may be null when
            // nobody is logged in.
            if (!(activity as DrawerActivity).shouldBlockNavigation(userAccount, targetClass)) {
                (activity as DrawerActivity).launchFragmentClass(targetClass, extras)
            }
        }
    }

    fun updateHeader() {
        // Header 0 is used when present; with no header, only menu visibility is updated and the
        // click listener is skipped.
        val view = if (navigationView!!.headerCount > 0) navigationView!!.getHeaderView(0) else null
        val menu = navigationView!!.menu
        val accessAllowed: Boolean
        val navUserAccount = UserAccount.getInstance().getLoggedInAccount()

        if (navUserAccount != null) {
            if (view != null) {
                val greetingsHeaderLayout = view.findViewById<View>(R.id.headerLoggedInGreetingsLayout)
                val loggedInLayout = view.findViewById<View>(R.id.headerLoggedInLayout)
                val navigationHeaderButton = view.findViewById<View>(R.id.navigationHeaderButton)
                // A logged-in account is expected to have an email; the !! throws if getEmail
                // returns null.
                val userEmail = navUserAccount.getEmail()!!

                bindLoggedInHeader(view, navUserAccount, userEmail, greetingsHeaderLayout, loggedInLayout, navigationHeaderButton)

                accessAllowed = true
            } else {
                accessAllowed = false
            }

            setAccountItemsVisible(menu, accessAllowed, true)
        } else {
            showAuthButton(view, R.string.nav_drawer_auth_action_label_jp)

            setAccountItemsVisible(menu, false, false)
        }

        // Hides the logo, tints the header with the tenant's primary colour and routes taps to
        // onAccountClick with the account read above.
        view?.let{
            val headerImage = it.findViewById<ImageView>(R.id.logoImageView)
            headerImage.visibility = View.GONE
            val headerLayout = it.findViewById<View>(R.id.header_layout)
            TenantHelper.tintViewPrimary(headerLayout)
            headerLayout.setOnClickListener {
                onAccountClick(navUserAccount, this, it)
            }
        }
    }

    fun populateMenu() {
        // Clearing before inflating keeps repeated calls from onResume from duplicating items.
        navigationView!!.menu.clear()
        navigationView!!.inflateMenu(R.menu.navdrawer_items_jp)
        updateHeader()
        // The header is filled first and then hidden; this lookup requires at least one header
        // view, unlike the guarded one in updateHeader.
        navigationView!!.getHeaderView(0).visibility = View.GONE
        NavigationManager.applyTheme(navigationView!!)
    }

    fun initNavigationView() {
        // A missing nav_view leaves navigationView null and skips all drawer setup.
        navigationView = findViewById(R.id.nav_view) as NavigationView?
        navigationView?.let {
            configureNavigation()
            applyItemColors()
        }
    }

    fun configureNavigation() {
        populateMenu()
        navigationView!!.setNavigationItemSelectedListener { item -> onNavigationItemSelected( this, item) }
    }

    fun applyItemColors() {
                    // Checked items use the accent colour resolved through the app context and
                    // unchecked items use black; the list is applied only to item text colour, not
                    // icons.
                    val iconColors = ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)),
                    intArrayOf(ContextCompat.getColor(JalvatorApp.getInstance(), R.color.reba_jp_dark_accent_color), resources.getColor(R.color.reba_black)))
        navigationView!!.itemTextColor = iconColors
    }
}
