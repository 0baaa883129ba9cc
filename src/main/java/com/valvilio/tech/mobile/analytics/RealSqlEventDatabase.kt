/*
 * Stores event parameter strings in one SQLite table, with an integer `_id` and a `parameters`
 * text column. It adds rows at the end and deletes them from the front. The connection opens
 * lazily through ensureOpen and is created again after closeQueue. Writes and deletes share one
 * lock held in the companion object, so every instance serialises them.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

class RealSqlEventDatabase internal constructor(context: Context?, name: String?) :
	SqlEventDatabase(context, name, null, 1) {
	private val logger = AnalyticsLogger()

	private var database: SQLiteDatabase? = null

	override fun delete(n: Int): Boolean {
		synchronized(lock) {
			ensureOpen()
			// Returns -1 when the table is empty or the id can't be read, and nothing is deleted
			// then.
			var first = firstId
			if (first < 0) {
				return false
			}
			var i = 0
			var success = true
			while (i < n) {
				try {
					// Deletes successive ids from the first one, for example first 7 with n=3
					// deletes 7, 8 and 9. A missing id only marks the call as failed and the loop
					// goes on.
					val affected = database?.delete(TABLE_NAME, "_id=$first", null)
					if (affected != null) {
						if (affected == 0) {
							logger.debug("Tried to delete %d rows, but after %d rows no more rows were affected",n, affected)
							success = false
						}
					}
				} catch (e: SQLException) {
					AnalyticsManager.getErrorHandler()?.invoke(AnalyticsException("Failed to delete all $n rows in the db", e))
					logger.errorWithCause(e,"failed to delete all %d rows in the db", n)
					break
				}
				i++
				first += 1L
			}
			return success
		}
	}

	@Throws(SQLException::class)
	override fun load(limit: Int): Collection<String> {
		ensureOpen()
		val list = mutableListOf<String>()
		// Rows are read in query order until `limit` rows are collected; for example, limit 3
		// stops after position 2. A limit of 1 or less still reads one row.
		val cursor = database?.query(TABLE_NAME, null, null, null, null, null, null)
		cursor?.let {
			val count = DatabaseUtils.queryNumEntries(database, TABLE_NAME)
			if (count > 0) {
				logger.debug("Loaded %d records from db", count)
				val parametersColumnIndex = it.getColumnIndex(PARAMETER_COLUMN_NAME)
				do {
					if (!it.moveToNext()) {
						break
					}
					list.add(it.getString(parametersColumnIndex))
				} while (it.position < limit - 1)
			}
			it.close()
			return list
		}
		return list
	}

	override fun closeQueue() {
		database?.let {
			if (it.isOpen) {
				close()
				// Clearing the field makes the next ensureOpen open the database and create the
				// table again.
				database = null
				logger.debug("Database connection closed")
			}
		}
	}

	override fun onCreate(database: SQLiteDatabase?) {}
	override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

	override fun add(item: String) {
		ensureOpen()
		// Once 5000 rows are stored, new items are dropped without notice.
		if (size() >= MAX_SIZE) {
			return
		}
		synchronized(lock) {
			val values = ContentValues()
			values.put(PARAMETER_COLUMN_NAME, item)
			database?.insert(TABLE_NAME, null, values)
		}
	}

	private fun ensureOpen() {
		if (database == null) {
			// If opening fails twice, database stays null, createTable does nothing and the next
			// call tries again.
			database = openWritableDatabase()
			createTable(TABLE_NAME)
		}
	}

	internal fun createTable(tableName: String) {
		logger.debug("Creating table")
		val command = String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, $PARAMETER_COLUMN_NAME VARCHAR);",
				tableName)
		database?.execSQL(command)
	}

	override fun size(): Int {
		ensureOpen()
		return database?.let { DatabaseUtils.queryNumEntries(it, TABLE_NAME).toInt() } ?: 0
	}

	private val firstId: Long
		get() {
			// Takes the `_id` of the first row the query returns, or -1 if there are no rows.
			val cursor = database?.query(TABLE_NAME, null, null, null, null, null, null)
			var id = -1L
			cursor?.let {
				if (it.moveToFirst()) {
					try {
						val idColumnIndex = it.getColumnIndex(ID_COLUMN_NAME)
						if (idColumnIndex >= 0) {
							id = it.getString(idColumnIndex).toLong()
						}
					} catch (exception: Exception) {
						AnalyticsManager.getErrorHandler()?.invoke(
							AnalyticsException("An error occurred while deleting payload in database.", exception)
						)
						logger.debugWithCause(exception, "An error occurred while deleting payload in database.")
					}
				}
				it.close()
				return id
			}
			return id
		}

	internal fun openWritableDatabase(tryCount: Int = 0): SQLiteDatabase? {
		return try {
			writableDatabase
		} catch (e: SQLException) {
			database?.close()
			if (tryCount < 1) {
				// One retry only: tryCount 0 leads to a call with 1, and a second failure is
				// reported and yields null.
				openWritableDatabase(1)
			} else {
				AnalyticsManager.getErrorHandler()?.invoke(AnalyticsException("Failed to open database connection", e))
				logger.errorWithCause(e, "Failed to open database connection")
				null
			}
		}
	}

	companion object {
		private const val TABLE_NAME = "rakuten_analytics"
		private const val ID_COLUMN_NAME = "_id"
		private const val PARAMETER_COLUMN_NAME = "parameters"
		private const val MAX_SIZE = 5000
		private val lock = Any()
	}
}
