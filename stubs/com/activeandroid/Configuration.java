// Stand-in for ActiveAndroid (not served by any registry): the database name, version and model classes to open it with.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The database name and version come from the application's manifest meta-data AA_DB_NAME and
 * AA_DB_VERSION, and default to "Application.db" and 1.
 */
public final class Configuration {

    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName, int databaseVersion,
                          List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = Collections.unmodifiableList(modelClasses);
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    Context getContext() {
        return context;
    }

    List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    public static final class Builder {

        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            for (Class<? extends Model> type : classes) {
                modelClasses.add(type);
            }
            return this;
        }

        public Configuration create() {
            String name = "Application.db";
            int version = 1;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    name = metaData.getString("AA_DB_NAME", name);
                    version = metaData.getInt("AA_DB_VERSION", version);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The defaults stay.
            }
            return new Configuration(context, name, version, new ArrayList<>(modelClasses));
        }
    }
}
