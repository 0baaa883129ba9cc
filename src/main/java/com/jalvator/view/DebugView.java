/*
 * Fills the debug list with a DebugAdapter created on first use from the fragment's activity;
 * setData then replaces the adapter's map of string arrays and redraws the list.
 */
package com.jalvator.view;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jalvator.R;
import com.jalvator.adapter.DebugAdapter;
import com.jalvator.fragment.DebugFragment;

import java.util.LinkedHashMap;

public class DebugView extends BaseView {

    public DebugAdapter adapter;

    public DebugView(DebugFragment fragment) {
        super(fragment);
    }

    @Override
    public void setupView() {
        if (!isFragmentActive()) {
            return;
        }

        final ListView listView = (ListView) findViewById(R.id.debugListView);
        listView.setAdapter(getAdapter());
    }

    /**
     * Returns null while no adapter exists and the fragment has no activity.
     */
    public final DebugAdapter getAdapter() {
        final FragmentActivity activity = getFragment() != null ? getFragment().getActivity() : null;
        if (adapter == null && activity != null) {
            adapter = new DebugAdapter(activity);
        }
        return adapter;
    }

    /**
     * The adapter must already exist, created through setupView or getAdapter.
     */
    public void setData(LinkedHashMap<String, String[]> data) {
        adapter.setDataMapWithArray(data);
        adapter.notifyDataSetChanged();
    }
}
