/*
 * Dagger factory that builds the RebatesRoomDatabase by passing the provided Context to
 * DatabaseModule.provideRebatesRoomDatabase.
 */
package com.jalvator.app.di.application;

import android.content.Context;

import com.jalvator.database.room.RebatesRoomDatabase;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidesRebatesRoomDatabaseFactory implements Provider<RebatesRoomDatabase> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvidesRebatesRoomDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RebatesRoomDatabase get() {
        // Each get reads the Context provider and calls the module again; this class keeps no
        // instance.
        return providesRebatesRoomDatabase(module, contextProvider.get());
    }

    public static RebatesRoomDatabase providesRebatesRoomDatabase(DatabaseModule module, Context context) {
        // A null database from the module makes checkNotNullFromProvides throw.
        return Preconditions.checkNotNullFromProvides(module.provideRebatesRoomDatabase(context));
    }
}
