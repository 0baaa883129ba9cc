package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table CouponResults of cached coupon search results, in result order; the app's content provider reads it.
 */
@Table(id = "_id", name = "CouponResults")
public class CouponResultsModel extends Model {

    @Column(name = "CouponId")
    public long couponId;

    @Column(name = "SortOrder")
    public int sortOrder;

    public CouponResultsModel() {
        super();
    }
}
