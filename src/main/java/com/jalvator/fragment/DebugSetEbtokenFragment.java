/*
 * Debug screen for choosing which ebtoken string is current and for storing high, medium and low
 * auth tokens. A token typed into ebtokenEditText is saved under the checked radio button's level
 * through SharedPreferencesHelper and shown in that level's saved view. Tapping a saved view or a
 * default-token view makes that token current. Every path that changes the current token goes
 * through setCurrentEbtoken, which also sets the UserAccount singleton's auth mode to NONE, and
 * then relabels currentEbtokenLabel with the level. Views are bound by ButterKnife in onCreateView
 * and released in onDestroyView, so the view fields are non-null only between those two calls.
 */
package com.jalvator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.activity.AuthActivity;
import com.jalvator.activity.WebviewActivity;
import com.jalvator.data.UserAccount;
import com.jalvator.event.ShowSnackbarEvent;
import com.jalvator.util.ClipboardHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SecureUtils;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.Snack;
import com.jalvator.util.ViewUtils;

public class DebugSetEbtokenFragment extends BaseEventFragment {

    @Override
    public int getLayoutResId() { return R.layout.fragment_debug_set_ebtoken; }

    @Override
    public int getTitleResId() {
        return R.string.debug_set_ebtoken;
    }

    // Default auth token views, shown only for the debug account
    public View lowAuthEbtokenJalvator;
    /**
     * Like every view field below, this is assigned and nulled by
     * DebugSetEbtokenFragment$$ViewInjector, so it must stay reachable from that class, and it is
     * null outside the fragment's view lifetime.
     */
    public View mediumAuthEbtokenJalvator;

    // Ebtokens Inputs
    public EditText ebtokenEditText;
    /**
     * The checked radio button decides where saveEbtoken stores the typed token. With none
     * checked, the token becomes current but is neither labeled nor saved.
     */
    public RadioButton highAuthEbtokenRadioButton;
    public RadioButton mediumAuthEbtokenRadioButton;
    public RadioButton lowAuthEbtokenRadioButton;

    // Current Ebtokens, Member GUID, & Device Data
    public TextView currentEbtoken;
    /**
     * Holds the current-ebtoken label text followed by a space and the level name, for example the
     * high auth label.
     */
    public TextView currentEbtokenLabel;
    public TextView memberGuid;
    public TextView deviceGuid;
    public TextView deviceId;

    // Saved Ebtokens
    public TextView highAuthEbtokenTextView;
    public TextView mediumAuthEbtokenTextView;
    public TextView lowAuthEbtokenTextView;

    /**
     * Tapping this view opens the auth tool web page.
     */
    public TextView ebtokenModView;

    /**
     * Removes every newline before showing the token, so a value pasted over two lines, ab then
     * cd, shows as abcd. It only updates the screen and the auth mode and stores nothing. Callers
     * must only reach it while currentEbtoken is bound.
     */
    public final void setCurrentEbtoken(String currentEbtokenString) {
        currentEbtokenString = currentEbtokenString.replace("\n", "");
        UserAccount.getInstance().setAuthMode(AuthActivity.AuthMode.NONE);
        currentEbtoken.setText(currentEbtokenString);
    }

    /**
     * Reads the token as shown on screen rather than any stored one, and strips newlines again
     * before copying. An empty view copies nothing and posts no snackbar.
     */
    public void copyCurrentEbtoken() {
        if (currentEbtoken != null && currentEbtoken.getText() != null) {
            String currentEbtokenString = currentEbtoken.getText().toString();
            if (!TextUtils.isEmpty(currentEbtokenString)) {
                currentEbtokenString = currentEbtokenString.replace("\n", "");
                ClipboardHelper.copyToClipboard(getString(R.string.ebtoken), currentEbtokenString);
                // The snackbar is raised through RxEventBus rather than shown directly, so
                // whichever component subscribes to ShowSnackbarEvent displays it.
                RxEventBus.post(new ShowSnackbarEvent(new Snack.Builder(R.string.ebtoken).setStyle(Snack.Style.INFO).build()));
            }
        }
    }

    /**
     * Passes the page and its title to WebviewActivity as the url and title extras. If the
     * fragment is detached, nothing starts.
     */
    public void openEbtokenAuthTool() {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("url", "https://admin.prod.example/admintools/cs/userid_conversion.jsp");
        intent.putExtra("title", "Ebtoken Auth Tool");
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(intent);
            // Must follow startActivity so the pull-up animation applies to this transition, with
            // the current screen held in place.
            activity.overridePendingTransition(R.anim.pull_up_from_bottom_fast, R.anim.hold);
        }
    }

    /**
     * Uses the token shown in the high auth saved view, so it only does something once that view
     * has text. Empty text leaves the current token unchanged and shows no toast.
     */
    public void selectHighAuthEbtoken() {
        if (highAuthEbtokenTextView != null && highAuthEbtokenTextView.getText() != null) {
            String ebtoken = highAuthEbtokenTextView.getText().toString();
            if (!TextUtils.isEmpty(ebtoken)) {
                setCurrentEbtoken(ebtoken);
                // currentEbtokenLabel is bound and nulled together with highAuthEbtokenTextView,
                // so it is set whenever the check above passes.
                currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                            + getString(R.string.debug_set_ebtoken_high_auth));
                String changeToastMessage = "Current Ebtoken changed to High Auth.";
                Toast.makeText(getContext(), changeToastMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same steps as selectHighAuthEbtoken, for the low auth saved view and label.
     */
    public void selectLowAuthEbtoken() {
        if (lowAuthEbtokenTextView != null && lowAuthEbtokenTextView.getText() != null) {
            String ebtoken = lowAuthEbtokenTextView.getText().toString();
            if (!TextUtils.isEmpty(ebtoken)) {
                setCurrentEbtoken(ebtoken);
                currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                            + getString(R.string.debug_set_ebtoken_low_auth));
                String changeToastMessage = "Current Ebtoken changed to Low Auth.";
                Toast.makeText(getContext(), changeToastMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Makes the default low auth token current and then saves it, so the saved low auth view shows
     * it as well. It is reached only through lowAuthEbtokenJalvator, which onCreateView hides unless
     * the debug account is signed in.
     */
    public void useDefaultLowAuthEbtoken() {
        String defaultTokenText = getString(R.string.debug_set_ebtoken_low_auth);
        // The default token is SecureUtils.rot13 applied to a fixed string. The result is used
        // both as the current token and as the saved low auth token.
        String defaultLowAuthEbtoken = SecureUtils.rot13("DELETE_OR_REPLACE_ME");
        setCurrentEbtoken(defaultLowAuthEbtoken);
        currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                    + defaultTokenText);
        // The toast shows only the low auth level name, not the token itself.
        Toast.makeText(getContext(), defaultTokenText, Toast.LENGTH_LONG).show();
        saveLowAuthEbtoken(defaultLowAuthEbtoken);
    }

    /**
     * Same steps as selectHighAuthEbtoken, for the medium auth saved view and label.
     */
    public void selectMediumAuthEbtoken() {
        if (mediumAuthEbtokenTextView != null && mediumAuthEbtokenTextView.getText() != null) {
            String ebtoken = mediumAuthEbtokenTextView.getText().toString();
            if (!TextUtils.isEmpty(ebtoken)) {
                setCurrentEbtoken(ebtoken);
                currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                            + getString(R.string.debug_set_ebtoken_medium_auth));
                String changeToastMessage = "Current Ebtoken changed to Medium Auth.";
                Toast.makeText(getContext(), changeToastMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Medium auth counterpart of useDefaultLowAuthEbtoken: it makes the default medium token
     * current, labels it, toasts the level name and saves it into the medium slot. In this code it
     * is called only from the mediumAuthEbtokenJalvator click listener.
     */
    public void useDefaultMediumAuthEbtoken() {
        String defaultTokenText = getString(R.string.debug_set_ebtoken_medium_auth);
        String defaultMediumAuthEbtoken = SecureUtils.rot13("DELETE_OR_REPLACE_ME");
        setCurrentEbtoken(defaultMediumAuthEbtoken);
        currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                    + defaultTokenText);
        Toast.makeText(getContext(), defaultTokenText, Toast.LENGTH_LONG).show();
        saveMediumAuthEbtoken(defaultMediumAuthEbtoken);
    }

    /**
     * Makes the typed token current first, then stores it under the checked level. The checks run
     * high, then medium, then low, so the first checked button wins. Empty text does nothing at
     * all.
     */
    public void saveEbtoken() {
        if (ebtokenEditText != null && ebtokenEditText.getText() != null) {
            String ebtoken = ebtokenEditText.getText().toString();
            if (!TextUtils.isEmpty(ebtoken)) {
                setCurrentEbtoken(ebtoken);
                if (highAuthEbtokenRadioButton.isChecked()) {
                    currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                                + getString(R.string.debug_set_ebtoken_high_auth));
                    // The high auth token is stored and shown inline here, the same way
                    // saveMediumAuthEbtoken and saveLowAuthEbtoken handle their levels.
                    SharedPreferencesHelper.setDebugHighAuthEbToken(ebtoken);
                    highAuthEbtokenTextView.setVisibility(View.VISIBLE);
                    highAuthEbtokenTextView.setText(ebtoken);
                } else if (mediumAuthEbtokenRadioButton.isChecked()) {
                    currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                                + getString(R.string.debug_set_ebtoken_medium_auth));
                    saveMediumAuthEbtoken(ebtoken);
                } else if (lowAuthEbtokenRadioButton.isChecked()) {
                    currentEbtokenLabel.setText(getString(R.string.debug_set_ebtoken_current_ebtoken) + " "
                                                + getString(R.string.debug_set_ebtoken_low_auth));
                    saveLowAuthEbtoken(ebtoken);
                }
            }
        }
    }

    /**
     * Persists the token, then shows and fills the low auth saved view if it is bound, so a later
     * tap on that view can make the token current again.
     */
    public final void saveLowAuthEbtoken(String ebtoken) {
        SharedPreferencesHelper.setDebugLowAuthEbToken(ebtoken);
        if (lowAuthEbtokenTextView != null) {
            lowAuthEbtokenTextView.setVisibility(View.VISIBLE);
            lowAuthEbtokenTextView.setText(ebtoken);
        }
    }

    /**
     * Medium auth counterpart of saveLowAuthEbtoken, writing to the medium preference and the
     * medium saved view.
     */
    public final void saveMediumAuthEbtoken(String ebtoken) {
        SharedPreferencesHelper.setDebugMediumAuthEbToken(ebtoken);
        if (mediumAuthEbtokenTextView != null) {
            mediumAuthEbtokenTextView.setVisibility(View.VISIBLE);
            mediumAuthEbtokenTextView.setText(ebtoken);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view. inject must follow it and come before every
        // field use below, or the fields are still null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);

        UserAccount account = UserAccount.getInstance().getCurrentUserAccount();
        // Compares the signed-in account's email with DEBUG_ACCOUNT_EMAIL, ignoring case. With
        // nobody signed in, both default-token views are gone.
        boolean showDefaultTokenViews = account != null && DEBUG_ACCOUNT_EMAIL.equalsIgnoreCase(account.getEmail());
        ViewUtils.setViewVisibility(lowAuthEbtokenJalvator, showDefaultTokenViews ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(mediumAuthEbtokenJalvator, showDefaultTokenViews ? View.VISIBLE : View.GONE);

        // The label concatenates whatever getMemberGuid returns, so a null id shows as the text
        // null.
        memberGuid.setText("Member GUID: " + UserAccount.getInstance().getMemberGuid());

        return view;
    }

    @Override
    public void onDestroyView() {
        // Fields are nulled only when a view was created. After this, the handlers that check
        // their views for null do nothing.
        View rootView = getView();
        if (rootView != null) {
            ButterKnife.reset(this);
        }
        super.onDestroyView();
    }

    /**
     * Compared case-insensitively with the signed-in account's email in onCreateView.
     */
    private static final String DEBUG_ACCOUNT_EMAIL = "debug-account@mail.example";
}
