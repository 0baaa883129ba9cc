/*
 * Store list adapter that groups rows into sections by a hiragana-based key and backs Android's
 * SectionIndexer for fast scrolling. buildSections records the first position of each distinct key
 * in sectionMap and copies the keys, in position order, into sectionTitles. It runs in the
 * constructor and before each notifyDataSetChanged when isSectionEnabled is true, and
 * bindSectionItem shows a header and divider only at those first positions.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.adapter.holder.JalvatorViewHolder;
import com.jalvator.data.StoreModel;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.TenantHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.anim.HeartAnimationHelper;
import com.jalvator.util.rebates.RebatesJapaneseHelper;
import com.jalvator.widget.BadgedStoreNameWidget;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Adapter to set up sections
 */
public abstract class SectionalStoreListAdapter extends SimpleStoreListAdapter implements SectionIndexer {
    public String[] sectionTitles;
    public SortedMap<Integer, String> sectionMap = new TreeMap<>();

    /**
     * isSectionEnabled runs here, before subclass field initializers, so implementations must not
     * depend on subclass instance fields.
     */
    public SectionalStoreListAdapter() {
        super();
        if (isSectionEnabled()) {
            buildSections();
        }
    }

    /**
     * Example: keys A, A, B, B, C at positions 0 to 4 give sectionMap {0=A, 2=B, 4=C} and
     * sectionTitles [A, B, C]; containsValue skips later repeats, and TreeMap's ascending keys
     * keep titles in list order.
     */
    private void buildSections() {
        synchronized (this) {
            sectionMap = new TreeMap<>();
            if (!ArrayHelper.isCollectionEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    final StoreModel store = getItem(i);
                    final String storeSectionKey = getSectionKey(store);
                    if (!sectionMap.containsValue(storeSectionKey)) {
                        sectionMap.put(i, storeSectionKey);
                    }
                }
            }
            sectionTitles = sectionMap.values().toArray(new String[sectionMap.size()]);
            if (sectionMap == null) {
                sectionMap = new TreeMap<>();
            }
        }
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // In the example, index 1 gives B and position 2, and an index past the last title gives
        // 0; sectionTitles is set only by buildSections.
        if (sectionIndex < sectionTitles.length) {
            String sectionTitle = sectionTitles[sectionIndex];

            for (Map.Entry<Integer, String> singleValue : sectionMap.entrySet()) {
                if (singleValue.getValue().equals(sectionTitle)) {
                    return singleValue.getKey();
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int gridPosition) {
        // Position 3 in the example has key B, found at index 1; a null item or a key not among
        // the titles gives 0.
        StoreModel item = getItem(gridPosition);
        if (item != null) {
            String storeKey = getSectionKey(item);
            for (int i = 0; i < sectionTitles.length; i++) {
                if (sectionTitles[i].equals(storeKey)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionMap.values().toArray(new Object[sectionMap.size()]);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionalItemViewHolder holder;

        if (convertView != null) {
            holder = (SectionalItemViewHolder)convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(), parent, false);
            holder = new SectionalItemViewHolder(convertView);
            convertView.setTag(holder);
        }

        final StoreModel store = getItem(position);
        // A null item leaves the row INVISIBLE rather than GONE, so it keeps its space in the
        // layout, and unclickable; its fields are not rebound.
        if (store != null) {
            ViewUtils.setViewVisibility(holder.itemLayout, View.VISIBLE);
            holder.itemLayout.setClickable(true);
            bindSectionItem(parent.getContext(), holder, store, position);
        } else {
            ViewUtils.setViewVisibility(holder.itemLayout, View.INVISIBLE);
            holder.itemLayout.setClickable(false);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt before super notifies observers, so rows rebound after the
        // notification read the new map.
        if (isSectionEnabled()) {
            buildSections();
        }
        super.notifyDataSetChanged();
    }

    public int getLayoutResource() {
        return 2131558623;
    }

    /**
     * A null store uses an empty name; the hiragana name goes through toBaseKana, and keys are
     * compared after that step.
     */
    public String getSectionKey(StoreModel store) {
        String storeSectionKey = store != null ? store.getStoreNameHiragana() : "";
        storeSectionKey = RebatesJapaneseHelper.toBaseKana(storeSectionKey);
        return storeSectionKey;
    }

    public abstract boolean isSectionEnabled();

    public void bindSectionItem(Context context, SectionalItemViewHolder holder, final StoreModel store, final
    int position) {
        TenantHelper.setPrimaryTextColor(holder.sectionNameTextView);
        // The header text is the section key only at a section's first position and empty
        // elsewhere, which also clears text left by recycling; the divider also needs position >
        // 0, so in the example position 2 gets one and position 0 does not.
        holder.sectionNameTextView.setText(sectionMap.containsKey(position) ? sectionMap.get(position) : "");
        holder.sectionDividerView.setVisibility(isSectionEnabled() && sectionMap.containsKey(position) && position > 0 ?
                View.VISIBLE : View.GONE);
        holder.storeNameTextView.setStoreInfo(store.getStoreName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SectionalStoreListAdapter.this.onLayoutClicked(position, store);
            }
        });
    }

    public static class SectionalItemViewHolder extends JalvatorViewHolder {
        public View itemLayout;
        public View sectionDividerView;
        public TextView sectionNameTextView;
        public BadgedStoreNameWidget storeNameTextView;
        public TextView cashBackTextView;
        public View favoriteLayout;
        public ImageView favoriteImageView;
        public ImageView favoriteImageContour;
        /**
         * Created once per holder, so it stays with the row view through recycling.
         */
        public HeartAnimationHelper.FavoriteHeartTracker favoriteTracker;

        public SectionalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            favoriteTracker = new HeartAnimationHelper.FavoriteHeartTracker();
        }
    }

}
