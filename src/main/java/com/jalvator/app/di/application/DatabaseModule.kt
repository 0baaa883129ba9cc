/*
 * Hilt module that exposes the Room database as a singleton, obtained through
 * RebatesRoomDatabase.getInstance with the application context so every injection shares one
 * database object.
 */
package com.jalvator.app.di.application

import android.content.Context
import com.jalvator.database.room.RebatesRoomDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    @Singleton
    fun provideRebatesRoomDatabase(@ApplicationContext context: Context): RebatesRoomDatabase {
        return RebatesRoomDatabase.getInstance(context)
    }
}
