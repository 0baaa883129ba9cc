package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * It is representative of a persistence layer that stores JSON formatted strings of event parameters so they can be
 * eventually sent to the servers.
 */
 abstract class SqlEventDatabase(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?,
								   version: Int) : SQLiteOpenHelper(context, name, factory, version),
	ClosableQueue<String> {
	companion object {
    /**
     * Every database uses schema version 1. Per SQLiteOpenHelper, a null name gives an in-memory
     * database.
     */
    fun create(context: Context?, name: String?): SqlEventDatabase = RealSqlEventDatabase(context, name)
  	}
}
