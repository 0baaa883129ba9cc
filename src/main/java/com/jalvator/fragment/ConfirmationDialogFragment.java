/*
 * Shows a confirmation dialog and reports the user's choice on the Otto bus. The factory methods
 * pack title, message, id and event code into arguments. onCreateView inflates the layout, inserts
 * a button layout chosen by the "buttonType" argument, then applies each visibility, text and
 * progress flag through its update method. Every setter stores its flag and calls the matching
 * update with getView(), so the change shows at once when a view exists, or later when
 * onCreateView runs. Confirm posts true, and the cancel button or a cancel of the dialog posts
 * false; each then dismisses.
 */
package com.jalvator.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.event.ConfirmationDialogEvent;
import com.twotoasters.servos.util.otto.BusProvider;

public class ConfirmationDialogFragment extends JalvatorDialogFragment {

    /**
     * Filled from the "title" argument only when still empty in onCreateView, so a title set on
     * this field beforehand wins over the argument.
     */
    public CharSequence title;

    /**
     * Filled from the "message" argument only when empty; that argument may hold a String or
     * another CharSequence.
     */
    public CharSequence message;

    /**
     * Both views are looked up in onCreateView; updateProgressState does nothing until both are
     * non-null.
     */
    public View confirmButton;
    public View progressView;

    public boolean titleVisible = true;
    public boolean confirmButtonVisible = true;
    public boolean cancelButtonVisible = true;

    // Buttons
    public int confirmButtonTextResId = 2131952212;

    public int cancelButtonTextResId = 2131952211;


    /**
     * While true, the confirm button is disabled and INVISIBLE (its space stays reserved) and the
     * progress view is shown in its place.
     */
    public boolean inProgress = false;

    /**
     * Read only when applyDialogSettings runs, which onCreateView does once per view.
     */
    public boolean cancelableOnTouchOutside = true;

    /**
     * Resolves ids through the application's resources; a title id of zero or less yields a null
     * title, which newInstance then leaves out of the arguments.
     */
    public static ConfirmationDialogFragment newInstanceFromResources(int title, int message, long id, int eventId) {
        Resources resources = JalvatorApp.getInstance().getResources();

        return newInstance(title > 0?resources.getString(title):null, resources.getString(message), id, eventId);
    }

    /**
     * The id and eventId are copied into every ConfirmationDialogEvent that postResult posts for
     * this dialog.
     */
    public static ConfirmationDialogFragment newInstance(String title, String message, long id, int eventId){
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        // A null or empty title leaves the key absent, so the later args.getString("title")
        // returns null.
        if (!TextUtils.isEmpty(title)) {
            args.putString("title", title);
        }
        args.putString("message", message);
        args.putLong("id", id);
        args.putInt("eventCode", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCancelButtonVisible(boolean cancelButtonVisible) {
        this.cancelButtonVisible = cancelButtonVisible;
        updateCancelButtonVisibility(getView());
    }

    public void updateConfirmButtonVisibility(View view) {
        if (view != null) {
            int visibility = confirmButtonVisible ? View.VISIBLE : View.GONE;
            view.findViewById(R.id.button_dialog_fragment_confirm_button).setVisibility(visibility);
        }
    }

    public void setConfirmButtonVisible(boolean confirmButtonVisible) {
        this.confirmButtonVisible = confirmButtonVisible;
        updateConfirmButtonVisibility(getView());
    }

    public void updateProgressState(View rootView) {
        if (rootView != null && confirmButton != null && progressView != null) {
            confirmButton.setEnabled(!inProgress);
            confirmButton.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
            progressView.setVisibility(inProgress ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        updateProgressState(getView());
    }

    public final void updateTitleVisibility(View view) {
        if (view != null) {
            int visibility = titleVisible ? View.VISIBLE : View.GONE;
            view.findViewById(R.id.title_dialog_fragment_title_label).setVisibility(visibility);
        }
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        updateTitleVisibility(getView());
    }

    @Override
    public boolean isMatchParentWidth() {
        return true;
    }

    /**
     * onCreateView inflates whatever this returns, so a subclass can supply a different dialog
     * layout by overriding it.
     */
    public int getLayoutResId() {
        return 2131558519;
    }

    /**
     * A cancel reports false on the bus, the same as the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        postResult(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutResId(), container, false);
        // Arguments are read here and in postResult without a null check, so the fragment must be
        // created with arguments, as both factory methods do.
        Bundle args = getArguments();

        this.confirmButton = view.findViewById(2131362244);
        this.progressView = view.findViewById(R.id.progress_dialog_fragment_view);

        //buttons
        int buttonsResId = args.getInt("buttonType", 2131558725);
        // The chosen button layout, or the default when "buttonType" is absent, is inflated
        // unattached and then added to this placeholder.
        LinearLayout buttonsPlaceHolder = view.findViewById(R.id.placeHolder_dialog_confirmation);
        View buttonsView = inflater.inflate(buttonsResId, container, false);
        buttonsPlaceHolder.addView(buttonsView);

        Dialog dialog = getDialog();
        applyDialogSettings(dialog);

        // Runs after the button layout is inserted so that findViewById can reach the confirm and
        // cancel buttons inside it; each update reads the current field values, so setters called
        // before the view existed are applied here.
        updateTitleVisibility(view);
        updateConfirmButtonVisibility(view);
        updateCancelButtonVisibility(view);
        updateConfirmButton(view);
        updateCancelButton(view);
        updateProgressState(view);

        if (TextUtils.isEmpty(title)) {
            title = args.getString("title");
        }

        updateTitle(view);

        if (TextUtils.isEmpty(message)) {
            // Read untyped so that either a String or another CharSequence stored under "message"
            // is accepted; any other type fails the cast.
            Object messageObj = args.get("message");
            if (messageObj instanceof String) {
                message = (String) messageObj;
            }
            else {
                message = (CharSequence) messageObj;
            }
        }

        updateMessage(view);

        Button addJalvatorPromptYes = view.findViewById(R.id.button_dialog_fragment_confirm_button);
        addJalvatorPromptYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postResult(true);
            }
        });

        Button addJalvatorPromptNo = view.findViewById(R.id.button_dialog_fragment_cancel_button);
        addJalvatorPromptNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postResult(false);
            }
        });

        // A cancel of the dialog itself, such as back or an outside touch when allowed, also
        // reports false.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                postResult(false);
            }
        });

        return view;
    }

    /**
     * Wraps the result with the "id" and "eventCode" arguments, posts it on the shared bus, then
     * dismisses, so each answer closes the dialog.
     */
    public void postResult(boolean result) {
        ConfirmationDialogEvent event = new ConfirmationDialogEvent(result, getArguments().getLong("id"),
                getArguments().getInt("eventCode"));
        BusProvider.getInstance().post(event);
        dismiss();
    }

    /**
     * getDialog() is null when the fragment is not shown as a dialog, so the settings are skipped
     * then.
     */
    public void applyDialogSettings(Dialog dialog) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }

    public final void updateMessage(View view) {
        if (view != null) {
            TextView messageLabel = view.findViewById(R.id.message_dialog_fragment_message_label);
            messageLabel.setText(message);
        }
    }

    public void setCancelButtonText(int cancelButtonTextResId) {
        this.cancelButtonTextResId = cancelButtonTextResId;
        updateCancelButton(getView());
    }

    /**
     * The button is looked up by id on each call, and its text is left unchanged when the inserted
     * button layout has no such button.
     */
    public void updateCancelButton(View view) {
        if (view != null) {
            Button cancelButton = view.findViewById(R.id.button_dialog_fragment_cancel_button);
            if (cancelButton != null) {
                cancelButton.setText(cancelButtonTextResId);
            }
        }
    }

    public void setConfirmButtonText(int confirmButtonTextResId) {
        this.confirmButtonTextResId = confirmButtonTextResId;
        updateConfirmButton(getView());
    }

    public void updateConfirmButton(View view) {
        if (view != null) {
            Button confirmButton = view.findViewById(R.id.button_dialog_fragment_confirm_button);
            if (confirmButton != null) {
                confirmButton.setText(confirmButtonTextResId);
            }
        }
    }

    public void updateTitle(View view) {
        if (view != null) {
            TextView titleLabel = view.findViewById(R.id.title_dialog_fragment_title_label);
            titleLabel.setText(title);
        }
    }

    public void updateCancelButtonVisibility(View view) {
        if (view != null) {
            int visibility = cancelButtonVisible ? View.VISIBLE : View.GONE;
            view.findViewById(R.id.button_dialog_fragment_cancel_button).setVisibility(visibility);
        }
    }
}
