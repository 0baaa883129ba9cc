/*
 * ActiveAndroid table StorePromotion, keyed by _id, where each row pairs a store id with a
 * primaryEssential flag. The store id is set only through the two-argument constructor, while
 * setPrimaryEssential can change the flag afterwards.
 */
package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "StorePromotion")
public class StorePromotionModel extends Model {

    @Column(name = "StoreId")
    public long storeId;

    @Column(name = "PrimaryEssential")
    public boolean primaryEssential;

    public StorePromotionModel() {
        super();
    }

    public StorePromotionModel(long storeId, boolean isPrimaryEssential) {
        super();
        this.storeId = storeId;
        this.primaryEssential = isPrimaryEssential;
    }

    public long getStoreId() {
        return storeId;
    }

    public boolean isPrimaryEssential() {
        return primaryEssential;
    }

    public void setPrimaryEssential(boolean isPrimaryEssential) {
        this.primaryEssential = isPrimaryEssential;
    }
}
