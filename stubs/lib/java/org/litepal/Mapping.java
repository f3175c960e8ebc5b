// Part of the LitePal stand-in (LitePal is not served): how a model class maps to a table. Table:
// the simple class name in lower case. Columns: the non-static, non-transient int, long and String
// fields (the only types the app's models use); the long "id" is the integer primary key.
package org.litepal;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Mapping {
    private Mapping() {
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    public static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // LitePal also maps boolean, float, double, Date and other types, but fields of
                // those types are skipped here.
                if (t != int.class && t != long.class && t != String.class) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static String createTableSql(Class<?> c) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c)).append(" (");
        String sep = "";
        for (Field f : fields(c)) {
            sql.append(sep).append(f.getName());
            if ("id".equals(f.getName())) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            Column column = f.getAnnotation(Column.class);
            if (column != null && !column.nullable()) sql.append(" NOT NULL");
            if (column != null && column.unique()) sql.append(" UNIQUE");
            sep = ", ";
        }
        return sql.append(")").toString();
    }
}
