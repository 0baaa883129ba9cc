/*
 * Shows a dialog listing a store's tiers. newInstance stores the tier list as a serializable
 * argument. onCreateView reads the list back into a StoreSummaryTierAdapter for the list view and
 * shows a Got It button that dismisses the dialog.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.jalvator.R;
import com.jalvator.adapter.StoreSummaryTierAdapter;
import com.jalvator.api.model.Tier;

import java.util.ArrayList;
import java.util.List;

public class StoreSummaryDialogFragment extends ConfirmationDialogFragment
{

    /**
     * The key is prefixed with the class's canonical name, which keeps it distinct from argument
     * keys that use plain names.
     */
    public static final String tiersKey = StoreSummaryDialogFragment.class.getCanonicalName() + ".KEY_TIERS";
    public static StoreSummaryDialogFragment newInstance(List<Tier> tierList)
    {
        StoreSummaryDialogFragment storeSummaryDialog = new StoreSummaryDialogFragment();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putSerializable(tiersKey, (ArrayList<Tier>)tierList);
        storeSummaryDialog.setArguments(args);

        return storeSummaryDialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // Fails at once when the fragment was created without newInstance, since there would be no
        // tier list to show.
        if (args == null)
        {
            throw new IllegalStateException("Fragment arguments cannot be NULL and the dialog must contain something to display!");
        }

        View view = inflater.inflate(
                R.layout.dialog_store_summary, container, false);

        applyDialogSettings(getDialog());

        // The list read here is the one stored under tiersKey by newInstance.
        ArrayList<Tier> tierList = (ArrayList<Tier>) args.getSerializable(tiersKey);
        final ListView listView = (ListView) view.findViewById(R.id.listview);
        StoreSummaryTierAdapter adapter = new StoreSummaryTierAdapter(tierList);
        listView.setAdapter(adapter);

        Button gotIt = (Button) view.findViewById(R.id.gotit_button);
        gotIt.setText(R.string.got_it);
        gotIt.setVisibility(View.VISIBLE);
        gotIt.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {
                        dismiss();
                    }
                }
        );

        return view;
    }


}
