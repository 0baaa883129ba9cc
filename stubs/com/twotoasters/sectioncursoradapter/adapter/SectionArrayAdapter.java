// Stand-in for TwoToasters' section adapter (not served by any registry): a list adapter showing each section's header row followed by its item rows.
package com.twotoasters.sectioncursoradapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections and their items come from a map, in the map's order. Header rows are inflated from
 * the section layout, item rows by newItemView (the item layout unless overridden). Each row
 * view keeps its holder in its tag.
 *
 * @param <S>  section type
 * @param <T>  item type
 * @param <SH> section holder
 * @param <IH> item holder
 */
public abstract class SectionArrayAdapter<S, T, SH extends ViewHolder, IH extends ViewHolder> extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final LayoutInflater inflater;
    private final int sectionLayoutResId;
    private final int itemLayoutResId;
    private final LinkedHashMap<S, List<T>> data = new LinkedHashMap<>();
    private final List<S> sections = new ArrayList<>();

    public SectionArrayAdapter(Context context, int sectionLayoutResId, int itemLayoutResId) {
        this.inflater = LayoutInflater.from(context);
        this.sectionLayoutResId = sectionLayoutResId;
        this.itemLayoutResId = itemLayoutResId;
    }

    public abstract S getSectionFromItem(T item);

    public abstract SH createSectionViewHolder(View sectionView, S section);

    public abstract IH createItemViewHolder(int section, View itemView, T item);

    public abstract void bindSectionViewHolder(int section, SH holder, ViewGroup parent, S sectionData);

    public abstract void bindItemViewHolder(int section, int position, IH holder, ViewGroup parent, T item);

    public View newItemView(int section, ViewGroup parent, T item) {
        return inflater.inflate(itemLayoutResId, parent, false);
    }

    /**
     * Replaces all sections.
     */
    public void setDataMapWithList(Map<S, List<T>> map) {
        data.clear();
        putAllDataMapWithList(map);
    }

    public void setDataMapWithArray(Map<S, T[]> map) {
        data.clear();
        for (Map.Entry<S, T[]> entry : map.entrySet()) {
            data.put(entry.getKey(), Arrays.asList(entry.getValue()));
        }
        changed();
    }

    /**
     * Adds the map's sections; a section already shown gets the map's items instead of its own.
     */
    public void putAllDataMapWithList(Map<S, List<T>> map) {
        data.putAll(map);
        changed();
    }

    private void changed() {
        sections.clear();
        sections.addAll(data.keySet());
        notifyDataSetChanged();
    }

    /**
     * The shown sections, in order.
     */
    public Object[] getSections() {
        return sections.toArray();
    }

    public int getSectionSize(int section) {
        List<T> items = data.get(sections.get(section));
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < sections.size(); section++) {
            count += 1 + getSectionSize(section);
        }
        return count;
    }

    /**
     * The section index and the position within it (-1 for the header row) of a list position.
     */
    private int[] locate(int position) {
        int remaining = position;
        for (int section = 0; section < sections.size(); section++) {
            int rows = 1 + getSectionSize(section);
            if (remaining < rows) {
                return new int[]{section, remaining - 1};
            }
            remaining -= rows;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getCount());
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        S section = sections.get(at[0]);
        return at[1] < 0 ? section : data.get(section).get(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        S section = sections.get(at[0]);
        if (at[1] < 0) {
            View view = convertView != null ? convertView : inflater.inflate(sectionLayoutResId, parent, false);
            SH holder = view.getTag() instanceof ViewHolder ? (SH) view.getTag() : createSectionViewHolder(view, section);
            view.setTag(holder);
            bindSectionViewHolder(at[0], holder, parent, section);
            return view;
        }
        T item = data.get(section).get(at[1]);
        View view = convertView != null ? convertView : newItemView(at[0], parent, item);
        IH holder = view.getTag() instanceof ViewHolder ? (IH) view.getTag() : createItemViewHolder(at[0], view, item);
        view.setTag(holder);
        bindItemViewHolder(at[0], at[1], holder, parent, item);
        return view;
    }
}
