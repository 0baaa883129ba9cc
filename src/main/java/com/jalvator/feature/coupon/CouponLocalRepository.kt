/*
 * Wraps the Room coupon DAO so that callers on any thread get synchronous results, since each
 * method blocks in runBlocking until the DAO call finishes. save turns an API Coupon into a
 * CouponEntity, and getAllCoupons turns stored entities into CouponModel objects. The companion
 * accessor gives code outside injection the same singleton.
 */
package com.jalvator.feature.coupon

import com.jalvator.JalvatorApp
import com.jalvator.api.responses.Coupon
import com.jalvator.app.di.entrypoint.getCouponLocalRepository
import com.jalvator.data.CouponModel
import com.jalvator.database.room.CouponDao
import com.jalvator.database.room.CouponEntity
import com.jalvator.database.room.RebatesRoomDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class CouponLocalRepository @Inject constructor(database: RebatesRoomDatabase) {

    private val dao: CouponDao = database.couponDao

    fun clear(): Int {
        return runBlocking {
            dao.deleteAll()
        }
    }

    fun getAllCoupons(): List<CouponModel> {
        return runBlocking {
            val couponModelList = mutableListOf<CouponModel>()
            dao.getAllCoupons().forEach {
                // Rows without a couponId are skipped, so the list can be shorter than the table.
                if (it.couponId != null) {
                    couponModelList.add(CouponModel(it))
                }
            }

            return@runBlocking couponModelList
        }
    }

    fun removeByStoreId(storeId: Long): Int {
        return runBlocking {
            return@runBlocking dao.deleteByStoreId(storeId)
        }
    }

    fun save(coupon: Coupon): Long {
        return runBlocking {
            val entity = CouponEntity(
                id = dao.getByCouponId(coupon.couponId)?.id,
                score = coupon.score,
                couponId = coupon.couponId,
                expires = coupon.expires,
                storeId = coupon.storeId,
                code = coupon.couponCode,
                description = coupon.description,
                type = coupon.type,
                scope = coupon.scope
            )
            return@runBlocking dao.insert(entity)
        }
    }

    companion object {
        @JvmStatic
        val instance: CouponLocalRepository
            get() = runBlocking(Dispatchers.IO) {
                JalvatorApp.getInstance().getCouponLocalRepository()
            }
    }
}
