/*
 * Maps one row of the ScheduledCampaigns table to an immutable value; every field is nullable and
 * defaults to null, so rows with missing columns still load.
 */
package com.jalvator.database.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id on insert lets Room generate the key; only three properties carry explicit column
 * names.
 */
@Entity(tableName = "ScheduledCampaigns")
data class ScheduledCampaignEntity(@PrimaryKey(autoGenerate = true) val id: Long? = null,
                                   val title: String? = null,
                                   val campaignName: String? = null,
                                   @ColumnInfo(name = "StartDate") val startDateSec: Long? = null,
                                   @ColumnInfo(name = "EndDate") val endDateSec: Long? = null,
                                   @ColumnInfo(name = "CampaignId") val campaignId: Long? = null,
                                   val campaignType: String? = null)
