/*
 * Wraps the Room scheduled-campaign DAO in blocking calls so callers outside a coroutine can
 * clear, read and write campaigns. Each method holds its calling thread in runBlocking until the
 * DAO returns. save turns a ScheduledCampaignModel into a ScheduledCampaignEntity, and
 * getAllCampaigns turns entities back, so both mappings must change together when a field is
 * added.
 */
package com.jalvator.feature.campaign

import com.jalvator.JalvatorApp
import com.jalvator.app.di.entrypoint.getScheduledCampaignLocalRepository
import com.jalvator.database.room.RebatesRoomDatabase
import com.jalvator.database.room.ScheduledCampaignEntity

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Singleton
class ScheduledCampaignLocalRepository @Inject constructor(
    database: RebatesRoomDatabase
) {

    private val dao = database.scheduledCampaignDao

    fun clear() {
        runBlocking {
            dao.deleteAll()
        }
    }

    fun getAllCampaigns(): List<ScheduledCampaignModel> {
        return runBlocking {
            // Rows missing a campaign name, title, start or end are skipped, not reported; a
            // campaign saved from fromFeaturedCampaign has no campaignName and so is not returned
            // here.
            dao.getAll().mapNotNull {
                if (it.campaignName != null &&
                    it.title != null &&
                    it.startDateSec != null &&
                    it.endDateSec != null
                ) {
                    ScheduledCampaignModel(
                        endDateSec = it.endDateSec,
                        startDateSec = it.startDateSec,
                        title = it.title,
                        campaignName = it.campaignName,
                        campaignId = it.campaignId,
                        campaignType = it.campaignType
                    )
                } else {
                    null
                }
            }
        }
    }

    fun save(campaign: ScheduledCampaignModel): Long {
        return runBlocking {
            // The Long handed back by the DAO insert is returned unchanged to the caller.
            val id = dao.insert(
                ScheduledCampaignEntity(
                    title = campaign.title,
                    campaignName = campaign.campaignName,
                    startDateSec = campaign.startDateSec,
                    endDateSec = campaign.endDateSec,
                    campaignId = campaign.campaignId,
                    campaignType = campaign.campaignType
                )
            )
            return@runBlocking id
        }
    }

    companion object {

        @JvmStatic
        fun getInstance(): ScheduledCampaignLocalRepository {
            // Blocks the caller while the repository is fetched from the application's DI entry
            // point on the Default dispatcher, for code that cannot take it by injection.
            return runBlocking(Dispatchers.Default) {
                val appContext = JalvatorApp.getInstance()

                return@runBlocking appContext.getScheduledCampaignLocalRepository()
            }
        }
    }
}
