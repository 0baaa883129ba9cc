/*
 * Row for one store, carrying its StoreModel, a layout id, a type flag and up to three display
 * strings. The one-argument constructor leaves the strings null and the flag 0;
 * FavoriteStoresModel uses the full constructor. getTitleResId and getTrackingId read the same
 * JalvatorAppVars page count, so for any one value they pick matching cases.
 */
package com.jalvator.model;

import com.jalvator.JalvatorAppVars;
import com.jalvator.data.StoreModel;

/**
 * MultiListModel representation for a single store item.
 */
public class MultiListSingleModel extends MultiListModel {

    public final StoreModel storeModel;
    public int layoutResId;
    /**
     * A flag rather than the view type: getType turns 1 into 12 and every other value into 1.
     */
    public int type;
    public String primaryText;
    /**
     * No getter in this class; readers use the public field.
     */
    public String secondaryText;
    public String tertiaryText;

    public MultiListSingleModel(StoreModel storeModel) {
        this.storeModel = storeModel;
        this.layoutResId = 2131558593;
        this.type = 0;
    }

    public MultiListSingleModel(StoreModel storeModel, int layoutResId, int type,
                                String primaryText, String secondaryText, String tertiaryText) {
        this.storeModel = storeModel;
        this.layoutResId = layoutResId;
        this.type = type;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    public int getPriority() {
        return 0;
    }

    public String getPrimaryText() {
        return this.primaryText;
    }

    public String getTertiaryText() {
        return tertiaryText;
    }

    public StoreModel getStoreModel() {
        return this.storeModel;
    }

    @Override
    public int getType() {
        if (this.type == 1) {
            return 12;
        }
        return 1;
    }

    @Override
    public int getLayoutResourceId() {
        return this.layoutResId;
    }

    /**
     * @return title resource for the current category sort option, 0 if not applicable.
     */
    public int getTitleResId() {
        // Page counts 0 and 3 share an id; a value such as 4 or -1 falls to the default and
        // returns 0.
        switch (JalvatorAppVars.getInstance().getPageCount()) {
            case 0:
            case 3:
                return 2131953849;
            case 1:
                return 2131953848;
            case 2:
                return 2131953847;
            default:
                return 0;
        }
    }

    /**
     * Tracking id for the current category sort option, 0 if not applicable.
     */
    public long getTrackingId() {
        // Mirrors getTitleResId case for case, so a page count of 2 yields 23403L here and
        // 2131953847 there.
        switch (JalvatorAppVars.getInstance().getPageCount()) {
            case 0:
            case 3:
                return 23401L;
            case 1:
                return 23402L;
            case 2:
                return 23403L;
            default:
                return 0;
        }
    }
}
