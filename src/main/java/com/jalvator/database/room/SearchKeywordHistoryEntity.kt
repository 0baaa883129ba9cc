/*
 * Maps a row of the SearchKeywordHistory table, which migration6to7 creates with these columns.
 */
package com.jalvator.database.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate the key on insert.
 */
@Entity(tableName = "SearchKeywordHistory")
data class SearchKeywordHistoryEntity(@PrimaryKey(autoGenerate = true) val id: Long? = null,
                                      @ColumnInfo(name = "Keyword") val keyword: String? = null,
                                      @ColumnInfo(name = "Timestamp") val timestamp: Long? = null)
