package com.jalvator.app.di.application;

import android.content.Context;

import com.jalvator.database.room.RebatesRoomDatabase;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidesRebatesRoomDatabaseFactory implements Provider<RebatesRoomDatabase> {
    /**
     * Delegates to module.provideRebatesRoomDatabase with the context and throws if it returns
     * null.
     */
    public static RebatesRoomDatabase providesRebatesRoomDatabase(DatabaseModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideRebatesRoomDatabase(context));
    }
}
