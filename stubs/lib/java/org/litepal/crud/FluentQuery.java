// Part of the LitePal stand-in (LitePal is not served): a query built by DataSupport.order; find
// reads every row of the model's table in that order.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;
import org.litepal.Mapping;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> out = new ArrayList<>();
        List<Field> fields = Mapping.fields(modelClass);
        try (Cursor c = LitePal.getDatabase().query(Mapping.table(modelClass), null, null, null, null, null, orderBy)) {
            // This stub needs a no-argument constructor and wraps its absence in RuntimeException,
            // while LitePal can build a model through another constructor with default arguments.
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T row = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0) continue;
                    if (f.getType() == String.class) {
                        f.set(row, c.getString(i));
                    } else if (f.getType() == long.class) {
                        f.setLong(row, c.getLong(i));
                    } else {
                        f.setInt(row, c.getInt(i));
                    }
                }
                out.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return out;
    }
}
