/*
 * Non-cancelable dialog that offers to open a store's shopping URL in Chrome, or to act through
 * its disable-for-today button. Callers use launch, which posts a LaunchFragmentEvent carrying the
 * store name, URL and dialog type. onCreateView reads these back, binds the texts and wires both
 * buttons. The disable button and key code 4 both post BrowseRedirectDialogDismissEvent, while the
 * Chrome button posts RequestedCloseFragmentEvent instead.
 */
package com.jalvator.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvator.R;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.RequestedCloseFragmentEvent;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.widget.BrowseWebView;
import com.jalvator.widget.HollowTenantButton;
import com.jalvator.widget.SolidTenantDrawableButton;

public class BrowseRedirectDialogFragment extends JalvatorDialogFragment {
    private static final String ARG_DIALOG_TYPE = "dialogType";
    private static final String ARG_SHOPPING_WEB_URL = "shoppingWebUrl";
    private static final String ARG_STORE_NAME = "storeName";

    /**
     * Does not create the fragment itself: whatever handles LaunchFragmentEvent builds it from the
     * class and the args, so these three keys are the fragment's only input.
     */
    public static void launch(String storeName, String shoppingWebUrl, int dialogType) {
        Bundle args = new Bundle();
        args.putString(ARG_STORE_NAME, storeName);
        args.putString(ARG_SHOPPING_WEB_URL, shoppingWebUrl);
        args.putInt(ARG_DIALOG_TYPE, dialogType);
        RxEventBus.post(new LaunchFragmentEvent(BrowseRedirectDialogFragment.class, args, 0));
    }

    /**
     * Type 0 and type 1 each pick a pair of title and message strings; any other type returns
     * early and leaves the layout's own texts. The title is formatted with StringHelper.getString
     * and the message with the fragment's getString, both taking storeName as the format argument.
     * A null container does nothing.
     */
    public final void bindTexts(int dialogType, View container, String storeName) {
        int titleRes;
        int messageRes;
        if (container != null) {
            if (dialogType == 0) {
                titleRes = 2131953980;
                messageRes = 2131953981;
            } else if (dialogType != 1) {
                return;
            } else {
                titleRes = 2131953976;
                messageRes = 2131953977;
            }
            ((TextView) container.findViewById(R.id.title)).setText(StringHelper.getString(titleRes, storeName));
            ((TextView) container.findViewById(R.id.text_message)).setText(getString(messageRes, storeName));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(2131558530, container, false);
        Dialog dialog = getDialog();
        // Outside touches and cancellation are turned off, so the dialog closes only through the
        // buttons or the key listener set in onResume.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        BaseBundle bundle = getArguments();
        // Assumes getArguments is non-null, which holds when the dialog comes from launch.
        final String shoppingWebUrl = bundle.getString(ARG_SHOPPING_WEB_URL);
        bindTexts(bundle.getInt(ARG_DIALOG_TYPE), content, bundle.getString(ARG_STORE_NAME));
        final SolidTenantDrawableButton chromeButton = (SolidTenantDrawableButton) content.findViewById(R.id.button_redirect_chrome);
        chromeButton.setButtonDrawableLeft(2131231031);
        chromeButton.setButtonText(2131953982);
        chromeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first so that repeated taps cannot start the redirect
                // twice.
                chromeButton.setEnabled(false);
                // The activity is captured before dismissing, because the delayed runnable runs
                // after the dialog is gone and uses this reference rather than the fragment.
                final Activity activity = BrowseRedirectDialogFragment.this.getActivity();
                BrowseRedirectDialogFragment.this.getDialog().dismiss();
                RxEventBus.post(new RequestedCloseFragmentEvent());
                // The intent is limited to the Chrome package and is started from the captured
                // activity 300 ms later.
                final Intent shoppingIntent = new Intent("android.intent.action.VIEW", Uri.parse(shoppingWebUrl));
                shoppingIntent.addFlags(268435456);
                shoppingIntent.setPackage("com.android.chrome");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If Chrome cannot handle the intent, the package is cleared and the same
                        // intent is started again for any matching app.
                        try {
                            activity.startActivity(shoppingIntent);
                        } catch (ActivityNotFoundException e) {
                            // Chrome is not installed, fall back to any browser
                            shoppingIntent.setPackage(null);
                            activity.startActivity(shoppingIntent);
                        }
                    }
                }, 300L);
            }
        });
        HollowTenantButton disableForTodayButton = (HollowTenantButton) content.findViewById(R.id.button_disable_for_today);
        disableForTodayButton.setText(StringHelper.getString(2131953983));
        disableForTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the dismiss event before closing the dialog directly.
                RxEventBus.post(new BrowseWebView.BrowseRedirectDialogDismissEvent());
                BrowseRedirectDialogFragment.this.getDialog().dismiss();
            }
        });
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, replacing any earlier listener. Key code 4 dismisses through the
        // fragment, posts the dismiss event and consumes the key; any other key returns false and
        // is handled normally.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == 4) {
                    BrowseRedirectDialogFragment.this.dismiss();
                    RxEventBus.post(new BrowseWebView.BrowseRedirectDialogDismissEvent());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean isMatchParentWidth() {
        return true;
    }
}
