package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table SimilarStores of cached stores similar to a store; the app's content provider reads it.
 */
@Table(id = "_id", name = "SimilarStores")
public class SimilarStoreModel extends Model {

    @Column(name = "StoreId")
    public long storeId;

    @Column(name = "SimilarStoreId")
    public long similarStoreId;

    public SimilarStoreModel() {
        super();
    }
}
