/*
 * Wraps a settings fragment's view: when the fragment has a view, builds a SettingsAdapter, binds
 * it to the settings list, then forwards section maps and change notifications to it.
 */
package com.jalvator.view;

import android.view.View;
import android.widget.ListView;

import com.jalvator.adapter.SettingsAdapter;
import com.jalvator.enums.SettingsItem;
import com.jalvator.fragment.SettingsFragment;

import java.util.LinkedHashMap;
import java.util.List;

import jp.co.valvilio.rebates.R;

public class SettingsView extends FragmentView<SettingsFragment> {
    public SettingsAdapter adapter;

    public SettingsView(SettingsFragment fragment) {
        super(fragment);
        prepareFragment();
        // If the fragment has no view yet, adapter stays null and the later update methods do
        // nothing.
        setupListView(fragment.getView());
    }

    private void prepareFragment() {
        if (getFragment() != null) {
            getFragment().isToolbarEnabled();
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * The LinkedHashMap keeps sections in insertion order.
     */
    public void setSettingsMap(LinkedHashMap<String, List<SettingsItem>> settingsMap) {
        if (adapter != null) adapter.setDataMapWithList(settingsMap);
    }

    public final void setupListView(final View view) {
        if (view != null) {
            adapter = new SettingsAdapter(view.getContext());
            // The layout must hold a ListView with this id.
            ListView listViewSettings = (ListView) view.findViewById(R.id.listSettings);
            listViewSettings.setAdapter(adapter);
        }
    }
}
