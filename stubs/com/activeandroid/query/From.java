// Stand-in for ActiveAndroid (not served by any registry): the table, WHERE and ORDER BY of a Select or Delete, run over SQLite.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> table;
    private final String[] columns;
    private final boolean delete;
    private String where;
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> table, String[] columns, boolean delete) {
        this.table = table;
        this.columns = columns;
        this.delete = delete;
    }

    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    /**
     * Adds a condition, joined to earlier ones with AND. Each ? in the clause is bound to the
     * next argument as a parameter.
     */
    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        for (Object arg : args) {
            this.args.add(arg instanceof Boolean ? (((Boolean) arg) ? "1" : "0") : arg == null ? null : arg.toString());
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * Runs the query and returns the matching models. A Delete removes the matching rows and
     * returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = ActiveAndroid.table(table);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            db.delete(info.getName(), where, whereArgs());
            return new ArrayList<>();
        }
        return query(info, db, null);
    }

    /**
     * The first matching model, or null.
     */
    public <T extends Model> T executeSingle() {
        List<T> models = query(ActiveAndroid.table(table), ActiveAndroid.getDatabase(), "1");
        return models.isEmpty() ? null : models.get(0);
    }

    private <T extends Model> List<T> query(TableInfo info, SQLiteDatabase db, String limit) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = db.query(info.getName(), columns, where, whereArgs(), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T model = info.load(cursor);
                models.add(model);
            }
        }
        return models;
    }

    private String[] whereArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }
}
