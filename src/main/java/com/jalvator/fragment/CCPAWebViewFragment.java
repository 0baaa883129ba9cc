/*
 * A web-view page that, when its view is torn down, asks the user account to fetch fresh details
 * and then hides the soft keyboard if an activity is still attached.
 */
package com.jalvator.fragment;

import androidx.fragment.app.FragmentActivity;

import com.jalvator.data.UserAccount;
import com.jalvator.util.KeyboardHelper;

public final class CCPAWebViewFragment extends WebViewFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Refresh the user details once the page is closed
        UserAccount.getInstance().fetchUserDetailsDefault();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        KeyboardHelper.hideKeyboard(activity);
    }
}
