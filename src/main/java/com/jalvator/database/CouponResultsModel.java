package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table CouponResults of cached coupon search results; only registered and cleared, its rows are never read.
 */
@Table(id = "_id", name = "CouponResults")
public class CouponResultsModel extends Model {

    public CouponResultsModel() {
        super();
    }
}
