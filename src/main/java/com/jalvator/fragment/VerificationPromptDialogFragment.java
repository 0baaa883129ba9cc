/*
 * Asks the user to confirm a verification prompt. newInstance resolves the title and message
 * string ids into argument strings and stores an event. postResult sends that event back on the
 * bus inside a VerificationDialogEvent, together with whether the user accepted, then closes the
 * dialog.
 */
package com.jalvator.fragment;

import android.os.Bundle;

import com.jalvator.event.VerificationDialogEvent;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;

import java.io.Serializable;

public class VerificationPromptDialogFragment extends ConfirmationDialogFragment
{
    public static VerificationPromptDialogFragment newInstance(int titleId, int messageId, Serializable eventToPost)
    {
        VerificationPromptDialogFragment fragment = new VerificationPromptDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", StringHelper.getString(titleId));
        args.putString("message", StringHelper.getString(messageId));
        args.putSerializable("KEY_EVENT_TO_POST", eventToPost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void postResult(boolean accepted)
    {
        RxEventBus.post(new VerificationDialogEvent(accepted, getArguments().getSerializable("KEY_EVENT_TO_POST")));
        dismiss();
    }
}
