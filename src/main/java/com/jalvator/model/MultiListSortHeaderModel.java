/*
 * Sort header row whose sortType picks which JalvatorAppVars counter holds the sort option: 0 the
 * page count, 1 the item count, 2 the error count. bindSortHeader sets the three button
 * backgrounds and checks the button for the stored value through checkSortButton. It then installs
 * a listener that saves the user's pick through saveSortOption. Saving writes the counter and
 * posts the FeaturedView event that matches sortType on RxEventBus.
 */
package com.jalvator.model;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvator.JalvatorAppVars;
import com.jalvator.R;
import com.jalvator.adapter.MultiListAdapter;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.FeaturedView;

/**
 * Sort header row: checks the saved sort option and stores the option the user picks.
 */
public class MultiListSortHeaderModel extends MultiListModel {

    /**
     * For values outside 0 to 2, checkSortButton reads the error count and saveSortOption writes
     * nothing and posts nothing.
     */
    public int sortType;

    public MultiListSortHeaderModel(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public int getLayoutResourceId() {
        return 2131558728;
    }

    public void bindSortHeader(final MultiListAdapter.MultiListSortHeaderHolder holder) {
        holder.getItemView().setVisibility(View.VISIBLE);
        holder.featuredSortButton.setBackgroundResource(2131231342);
        holder.cashBackSortButton.setBackgroundResource(2131231342);
        holder.alphabetSortButton.setBackgroundResource(2131231342);
        // RadioGroup.check notifies any listener already on the group, such as one left by an
        // earlier bind of this holder; the isPressed test in the listener keeps such programmatic
        // checks from being saved.
        checkSortButton(holder.sortButtonGroup);
        holder.sortButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //Only react when the radio button was actually pressed by the user.
                if (holder.sortButtonGroup.findViewById(checkedId).isPressed()) {
                    // Featured saves 0 through resetSortToDefault, cash back 1 and alphabet 2, the
                    // same values checkSortButton maps back to buttons.
                    switch (checkedId) {
                        case R.id.alphabetSortButton:
                            onSortOptionChecked( MultiListSortHeaderModel.this, 2);
                            break;
                        case R.id.cashBackSortButton:
                            onSortOptionChecked( MultiListSortHeaderModel.this, 1);
                            break;
                        case R.id.featuredSortButton:
                            onDefaultSortChecked( MultiListSortHeaderModel.this);
                            break;
                    }
                }
            }
        });
    }

    public final void checkSortButton(RadioGroup sortButtonGroup) {
        if(sortButtonGroup != null){
            // Holds the stored option for this sortType, read from the counter saveSortOption
            // writes.
            final int currentPageCount;
            if (this.sortType == 0) {
                currentPageCount = JalvatorAppVars.getInstance().getPageCount();
            } else if( this.sortType == 1){
                currentPageCount = JalvatorAppVars.getInstance().getItemCount();
            } else {
                currentPageCount = JalvatorAppVars.getInstance().getErrorCount();
            }
            // Any value other than 1 or 2, including 0, checks the featured button; for example an
            // item count of 2 with sortType 1 checks alphabetSortButton.
            switch (currentPageCount){
                case 1:
                    sortButtonGroup.check(R.id.cashBackSortButton);
                    break;
                case 2:
                    sortButtonGroup.check(R.id.alphabetSortButton);
                    break;
                default:
                    sortButtonGroup.check(R.id.featuredSortButton);
                    break;
            }
        }
    }

    /**
     * This static helper and onSortOptionChecked only forward to the instance methods used by the
     * listener.
     */
    public static void onDefaultSortChecked(MultiListSortHeaderModel model) {
        model.resetSortToDefault();
    }

    public final void resetSortToDefault() {
        saveSortOption(0);
    }

    public static void onSortOptionChecked( MultiListSortHeaderModel model, int sortOption) {
        model.saveSortOption(sortOption);
    }

    /**
     * Example: sortType 1 with option 2 stores 2 through setItemCount, then posts
     * FavoriteSortOptionSelectedEvent; the value is written before posting so subscribers read the
     * new option.
     */
    public final void saveSortOption(int sortOption) {
        if (this.sortType == 0) {
            JalvatorAppVars.getInstance().setPageCount(sortOption);
            RxEventBus.post(new FeaturedView.SortOptionSelectedEvent());
        } else if( this.sortType == 1){
            JalvatorAppVars.getInstance().setItemCount(sortOption);
            RxEventBus.post(new FeaturedView.FavoriteSortOptionSelectedEvent());
        } else if( this.sortType == 2){
            JalvatorAppVars.getInstance().setErrorCount(sortOption);
            RxEventBus.post(new FeaturedView.HotDealsSortOptionSelectedEvent());
        }
    }
}
