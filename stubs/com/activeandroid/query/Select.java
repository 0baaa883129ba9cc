// Stand-in for ActiveAndroid (not served by any registry): starts a SELECT of models.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private final String[] columns;

    /**
     * Selects all columns.
     */
    public Select() {
        this.columns = null;
    }

    /**
     * Selects only the given columns; the loaded models' other fields keep their initial values.
     */
    public Select(String... columns) {
        this.columns = columns;
    }

    public Select all() {
        return new Select();
    }

    public From from(Class<? extends Model> table) {
        return new From(table, columns, false);
    }
}
