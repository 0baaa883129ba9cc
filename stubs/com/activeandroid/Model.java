// Stand-in for ActiveAndroid (not served by any registry): base class of a row model, saved to and deleted from its table.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * A model row. The id is null until the model is saved or loaded from the table.
 */
public abstract class Model {

    private Long id;

    public Model() {
    }

    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    /**
     * Updates the model's row, or inserts a new row when the model has none yet.
     *
     * @return the row id
     */
    public Long save() {
        TableInfo info = ActiveAndroid.table(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toContentValues(this);
        if (id != null && db.update(info.getName(), values, info.getIdName() + " = ?",
                new String[]{String.valueOf(id)}) > 0) {
            return id;
        }
        if (id != null) {
            values.put(info.getIdName(), id);
        }
        long rowId = db.insertOrThrow(info.getName(), null, values);
        id = rowId;
        return id;
    }

    /**
     * Deletes the model's row. The model keeps its field values but has no id afterwards.
     */
    public void delete() {
        if (id == null) {
            return;
        }
        TableInfo info = ActiveAndroid.table(getClass());
        ActiveAndroid.getDatabase().delete(info.getName(), info.getIdName() + " = ?",
                new String[]{String.valueOf(id)});
        id = null;
    }
}
