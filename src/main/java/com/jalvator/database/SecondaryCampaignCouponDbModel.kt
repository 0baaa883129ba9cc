/*
 * Declares the SecondaryCampaignCoupons table with only ActiveAndroid's _id key column.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Table

@Table(name = "SecondaryCampaignCoupons", id = "_id")
class SecondaryCampaignCouponDbModel: Model() {
    companion object
}
