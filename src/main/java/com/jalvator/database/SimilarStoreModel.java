package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table SimilarStores of cached stores similar to a store; only registered and cleared, its rows are never read.
 */
@Table(id = "_id", name = "SimilarStores")
public class SimilarStoreModel extends Model {

    public SimilarStoreModel() {
        super();
    }
}
