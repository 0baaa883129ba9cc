/*
 * ActiveAndroid table StoreCategories, keyed by _id, where each row links one store id to one
 * category id. The two-argument constructor fills both columns.
 */
package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "StoreCategories")
public class StoreCategoryModel extends Model {

    @Column(name = "StoreId")
    public long storeId;

    @Column(name = "CategoryId")
    public long categoryId;

    public StoreCategoryModel() {
        super();
    }

    public StoreCategoryModel(long storeId, long categoryId) {
        super();
        this.storeId = storeId;
        this.categoryId = categoryId;
    }
}
