package com.jalvator.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvator.JalvatorApp;
import com.jalvator.adapter.holder.MultiColumnListViewHolder;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

import timber.log.Timber;

/**
 * Lays out a flat item list as rows of columnCount items; getCount counts rows, not items.
 */
public abstract class MultiColumnBaseListAdapter extends BaseListAdapter {
  public int columnCount = 1;

  public int horizontalMargin = 0;

  public int verticalMargin = 0;

  public MultiColumnBaseListAdapter() {
    loadMargins();
  }

  /**
   * Column count comes from an integer resource and must be at least 1, since getCount divides by
   * it.
   */
  public MultiColumnBaseListAdapter(int viewColumnCountId) {
    this.columnCount = JalvatorApp.getInstance().getResources().getInteger(viewColumnCountId);
    loadMargins();
  }

  /**
   * Create a new empty item view.
   * 
   * @param parent The view group to add the item to.
   * @param position The row position the item is created for.
   *         
   * @return View
   */
  public abstract View createItemView(ViewGroup parent, int position);

  /**
   * Bind data for the item.
   * 
   * @param parent The view group to add the item to.
   * @param position The index of the view to bind data to.
   * @param holder The view holder for the bounded item.
   */
  public abstract void bindItemView(ViewGroup parent, int position, MultiColumnListViewHolder holder);

  public abstract Class<? extends MultiColumnListViewHolder> getViewHolderClass();

  /**
   * Load vertical and horizontal margin.
   */
  public void loadMargins() {
    Resources resources = JalvatorApp.getInstance().getResources();
    horizontalMargin = (int) resources.getDimension(2131165568);
    // Both margins come from the same dimension, so horizontal and vertical spacing match.
    verticalMargin = (int) resources.getDimension(2131165568);
  }

  /**
   * Gets the layout param for the row view.
   *
   * @param position position in the row of the given view.
   * @return an instance of {@link LinearLayout.LayoutParams} for the row view.
   */
  public LinearLayout.LayoutParams createRowLayoutParams(int position) {
    // Zero width with weight 1, against a weight sum of columnCount, gives each column an equal
    // share.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    // Outer edges get the full margin and inner edges half, so neighbours add up to one full
    // margin. With margin 16 and 3 columns: 16/8, 8/8, 8/16. With one column both sides are 16.
    lp.leftMargin = (position != 0) ? (horizontalMargin / 2) : horizontalMargin;
    lp.rightMargin = (position != (columnCount - 1)) ? (horizontalMargin / 2) : horizontalMargin;
    return lp;
  }

  /**
   * {@inheritDoc}
   * 
   */
  @Override
  public int getCount() {
    // Round the calculated float up to the max integer. Convert original number of items to a float,
    // then divide by the number of columns to get the total rows needed.
    return (int) Math.ceil(super.getCount() / (float) columnCount);
  }

  /**
   * {@inheritDoc}
   * 
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled rows keep the holders and column count they were built with.
    if (convertView == null) {
      convertView = createRow(parent, position);
    }
    // update views
    bindRow(parent, convertView, position);
    return convertView;
  }

  /**
   * Creates a RowViewHolder instance for each visible grid item and a linear layout for containing all row items.
   * 
   * @param parent The view group to add the item to.
   * @param position The row position to create view on.
   * 
   * @return A row including multiple views.
   */
  public View createRow(ViewGroup parent, int position) {
    // Create an empty row
    LinearLayout row = new LinearLayout(parent.getContext());
    // Weight sum must match the per-child weight of 1 times columnCount for equal columns.
    row.setWeightSum(columnCount);

    // Create individual view holder for each view in the row.
    MultiColumnListViewHolder[] holders = createViewHolderArray(columnCount);

    LinearLayout.LayoutParams lp;
    MultiColumnListViewHolder holder;
    View childView;
    // Holders are stored in column order, which bindRow relies on to map column i to holders[i].
    for (int i = 0; i < columnCount; i++) {
      childView = createItemView(parent, position);
      lp = createRowLayoutParams(i);
      holder = createViewHolder(childView);
      holders[i] = holder;
      row.addView(childView, lp);
    }
    RowViewHolder rowHolder = new RowViewHolder(holders);
    row.setTag(rowHolder);
    return row;
  }

  /**
   * Iterates over all items on the row and binds items if available.
   * 
   * 
   * @param parent The view group to add the item to.
   * @param convertView The view whose view holders will contain grid item data for this row.
   * @param position The row position to update view on.
   */
  public void bindRow(ViewGroup parent, View convertView, int position) {
    // A null list binds no items and hides every column.
    int itemsSize = items != null ? items.size() : 0;
    RowViewHolder holder = (RowViewHolder) convertView.getTag();
    // Rows not built by createRow have no RowViewHolder and are left untouched.
    if (holder != null) {
      for (int i = 0; i < columnCount; i++) {
        MultiColumnListViewHolder listViewHolder = holder.holders[i];
        MultiColumnListViewHolder gridItemViewHolder = listViewHolder;
        // Flat index of this cell, e.g. row 2, 3 columns, column 1 gives item 7.
        int itemIndex = (position * columnCount) + i;
        if (itemIndex < itemsSize) {
          // Item is valid, bind the item to correct view.
          setItemVisible(gridItemViewHolder, true);
          applyItemMargins(gridItemViewHolder, position);
          // Margins are set before binding, so bindItemView sees the final layout params.
          bindItemView(parent, itemIndex, gridItemViewHolder);
        } else {
          // View does not have data associated with it, set the view as invisible.
          setItemVisible(gridItemViewHolder, false);
        }
      }
    }
  }

  /**
   * Creates a new instance of the grid item view holder.
   * 
   * @param view for the grid item view.
   * @return a new instance of the grid item view holder.
   */
  public final MultiColumnListViewHolder createViewHolder(View view){
    // The holder class needs a public constructor taking a single View.
    try {
        return getViewHolderClass().getConstructor(View.class).newInstance(view);
    } catch (InstantiationException e) {
        Timber.e(e, "Error while instantiating new grid item view holder");
    } catch (IllegalAccessException e) {
        Timber.e(e, "Grid item view holder must have a public constructor");
    } catch (InvocationTargetException e) {
        Timber.e(e, "Error while invoking grid item view holder constructor");
    } catch (NoSuchMethodException e) {
      Timber.e(e, "Grid item view holder constructor must have public constructor with a view argument");
    }
    // On failure the row keeps a null holder; setItemVisible and applyItemMargins skip it, but
    // bindItemView still receives null.
    return null;
  }

  /**
   * Creates a new array of grid item view holders.
   *
   * @return the grid item view holder array for use in this row.
   */
  @SuppressWarnings("unchecked")
  public final MultiColumnListViewHolder[] createViewHolderArray(int size){
    // The array's runtime type is the holder class, so storing any other holder type throws
    // ArrayStoreException.
    return (MultiColumnListViewHolder[]) Array.newInstance(getViewHolderClass(), size);
  }

  /**
   * Updates the visibility of a {@link MultiColumnListViewHolder#getItemView()}
   *
   * @param viewHolder The view holder to modify item of.
   * @param visible True or False on whether to set the item visible, false to hide the item.
   */
  public final void setItemVisible(MultiColumnListViewHolder viewHolder, boolean visible) {
    if (viewHolder != null) {
      View itemView = viewHolder.getItemView();
      if (null != itemView) {
        // INVISIBLE rather than GONE keeps the empty cell's space, so a short last row stays
        // aligned with full rows.
        itemView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
    }
  }

  /**
   * Sets the item margins depending on where the view will reside on the screen.
   *
   * @param viewHolder for grid view item
   * @param position the row position of the item
   */
  public void applyItemMargins(MultiColumnListViewHolder viewHolder, int position) {
    if (viewHolder != null) {
      View childView = viewHolder.getItemView();
      if (childView == null) {
        return;
      }
      ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
      // Only margin-capable params are changed; other params are left as they are.
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // Inner rows get half the margin top and bottom, so two adjacent rows add up to one full
        // margin.
        marginLayoutParams.topMargin = position == 0 ? (shouldPadFirstRow() ? verticalMargin : 0) : verticalMargin / 2;
        // Uses the row count, so the last row is found by row index, not item index.
        int lastRowPosition = getCount() - 1;
        marginLayoutParams.bottomMargin = (position == lastRowPosition) ? (shouldPadLastRow() ? verticalMargin : 0) : (verticalMargin / 2);
      }
    }
  }

  /**
   * @return A boolean whether to pad the last row with some empty space or not
   */
  public boolean shouldPadLastRow() {
    // Override this method and set it to false if you don't want certain adapters to pad their last row (they'd have a footer below them).
    return true;
  }

  /**
   * @return A boolean whether to pad the first row with some empty space or not
   */
  public boolean shouldPadFirstRow() {
    // Override this method and set it to false if you don't want certain adapters to pad their first row (they'd have a header above them).
    return true;
  }

  //
  // ---------------- Inner classes ----------------
  //

  /**
   * A Row View Holder object that contains all the views with their respective holder by their physical order.
   * 
   */
  public static final class RowViewHolder {

    /**
     * Indexed by column, from left to right; entries may be null if a holder could not be built.
     */
    public MultiColumnListViewHolder[] holders;

    public RowViewHolder(MultiColumnListViewHolder[] holders) {
      this.holders = holders;
    }

  }
}
