// Stand-in for ActiveAndroid (not served by any registry): starts a DELETE of models' rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, null, true);
    }
}
