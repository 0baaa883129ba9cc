/*
 * Debug screen whose buttons reset stored values, with every action ending in the same short reset
 * toast. Buttons are bound in onCreateView by ButterKnife through
 * DebugSharedPreferencesFragment$$ViewInjector, which calls these methods directly.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.cache.MemberDetailsCacheManager;
import com.jalvator.data.UserAccount;
import com.jalvator.util.SharedPreferencesHelper;

public class DebugSharedPreferencesFragment extends JalvatorFragment {
    @Override public int getTitleResId() { return R.string.debug_setup; }
 
    public void clearMemberDetailsCache() {
        MemberDetailsCacheManager.getInstance().setDetails(null);
        showResetToast();
    }

    public void clearUserToken() {
        UserAccount.getInstance().setTokenPreference(null);
        showResetToast();
    }

    public void expireBestBuyQrCodes() {
        // Only shows the reset toast
        showResetToast();
    }

    public void setReferrerId() {
        // Stores the fixed referrer id X.
        SharedPreferencesHelper.saveReferrerId("X");
        showResetToast();
    }

    public void resetBestBuyQrCodes() {
        // Only shows the reset toast
        showResetToast();
    }

    public void resetLocationPermissionDialog() {
        showResetToast();
    }

    public void resetViewedTutorial() {
        // Sets the viewed-tutorial flag to false.
        SharedPreferencesHelper.saveHasViewedTutorial(false);
        showResetToast();
    }

    /**
     * The message string comes from the application instance, while the toast uses the host
     * activity as its context.
     */
    public final void showResetToast() {
        String message = JalvatorApp.getInstance().getString(R.string.store_value_reset);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself. Binding must follow inflation so every button id exists.
        View rootView = inflater.inflate(R.layout.fragment_debug_shared_preferences, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        ButterKnife.inject(this, view);
    }
}
