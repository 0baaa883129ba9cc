/*
 * Keeps a table of campaign coupon ids behind blocking wrappers around the Room DAO. save inserts
 * only ids that are not yet stored, and getAllCampaignCoupons wraps each stored id in a
 * CampaignCouponModel. Unlike the coupon repository, clear and save return nothing.
 */
package com.jalvator.feature.coupon.compaign

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getCampaignCouponLocalRepository
import com.jalvator.database.room.CampaignCouponEntity
import com.jalvator.database.room.CampaignCouponDao
import com.jalvator.database.room.RebatesRoomDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class CampaignCouponLocalRepository @Inject constructor(database: RebatesRoomDatabase) {

    private val dao: CampaignCouponDao = database.campaignCouponDao

    fun clear() {
        runBlocking {
            dao.deleteAll()
        }
    }

    fun getAllCampaignCoupons(): List<CampaignCouponModel> {
        return runBlocking {
            val couponModelList = mutableListOf<CampaignCouponModel>()
            dao.getAllCampaignCoupons().forEach { entity ->
                entity.couponId?.let { couponModelList.add(CampaignCouponModel(it)) }
            }

            return@runBlocking couponModelList
        }
    }

    fun save(couponId: Long) {
        runBlocking {
            // Saving an id that is already stored does nothing, so repeated saves leave one row.
            if (dao.getByCouponId(couponId) == null) {
                dao.insert(CampaignCouponEntity(couponId = couponId))
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: CampaignCouponLocalRepository
            get() = runBlocking(Dispatchers.IO) {
                JalvatorApp.getInstance().getCampaignCouponLocalRepository()
            }
    }
}
