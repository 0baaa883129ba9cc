// Stand-in for ActiveAndroid (not served by any registry): opens the SQLite database of a Configuration and keeps the models' tables in it.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;

    /**
     * Tables created in the open database, by model class.
     */
    private static final Map<Class<? extends Model>, TableInfo> tables = new HashMap<>();

    private ActiveAndroid() {
    }

    /**
     * Opens the configuration's database and creates the tables of its model classes. When no
     * database file exists yet and the app's assets hold one of the same name, that pre-seeded
     * file is copied in first. Does nothing while a database is open.
     */
    public static synchronized void initialize(Configuration configuration) {
        if (helper != null) {
            return;
        }
        Context context = configuration.getContext();
        copySeededDatabase(context, configuration.getDatabaseName());
        helper = new SQLiteOpenHelper(context, configuration.getDatabaseName(), null, configuration.getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created after opening, from the model classes.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Missing tables are created after opening; existing ones stay as they are.
            }
        };
        for (Class<? extends Model> type : configuration.getModelClasses()) {
            table(type);
        }
    }

    /**
     * Closes the database. A later initialize opens it again.
     */
    public static synchronized void dispose() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        tables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return helper.getWritableDatabase();
    }

    /**
     * The model class's table, created in the open database on first use.
     */
    public static synchronized TableInfo table(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = TableInfo.of(type);
            getDatabase().execSQL(info.createSql());
            tables.put(type, info);
        }
        return info;
    }

    /**
     * The table in the open database whose name, lowercased, is the given name; null when no
     * model's table has that name.
     */
    public static synchronized TableInfo tableNamed(String lowercaseName) {
        for (TableInfo info : tables.values()) {
            if (info.getName().toLowerCase(Locale.US).equals(lowercaseName)) {
                return info;
            }
        }
        return null;
    }

    private static void copySeededDatabase(Context context, String name) {
        File file = context.getDatabasePath(name);
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(name)) {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            // No seeded database in the assets (or a partial copy, which is removed): SQLite
            // creates an empty one.
            file.delete();
        }
    }
}
