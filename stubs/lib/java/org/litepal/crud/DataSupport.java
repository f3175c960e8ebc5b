// Stand-in for LitePal's DataSupport (LitePal is not served): the base of the models. save writes
// the row (values as parameters) and sets id; order(..).find reads rows; delete and deleteAllAsync
// remove them.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.Mapping;

import java.lang.reflect.Field;

public class DataSupport {

    /** Inserts the row, or replaces the row with the same id once saved; false on failure. */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : Mapping.fields(getClass())) {
                Object v = f.get(this);
                if ("id".equals(f.getName())) {
                    idField = f;
                    if (((Number) v).longValue() <= 0) continue;
                }
                if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
            long id = LitePal.getDatabase().insertWithOnConflict(Mapping.table(getClass()), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (id == -1) return false;
            if (idField != null) idField.setLong(this, id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(Mapping.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * LitePal returns an executor whose listener gets the deleted count. This returns nothing and
     * signals no completion.
     */
    public static void deleteAllAsync(final Class<?> modelClass) {
        new Thread(() -> LitePal.getDatabase().delete(Mapping.table(modelClass), null, null)).start();
    }
}
