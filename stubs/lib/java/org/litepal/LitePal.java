// Stand-in for LitePal (not served): a small ORM over Android's SQLite. initialize reads
// assets/litepal.xml (<dbname value>, <version value>, <list><mapping class>) and opens the
// database, creating a table per mapped class (see Mapping). An upgrade only adds missing tables.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    /**
     * Unlike LitePal, which only keeps the context here, this stub reads litepal.xml at once and
     * throws when it cannot.
     */
    public static void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                // The cases and storage tags LitePal reads are ignored here.
                if (e != XmlPullParser.START_TAG) continue;
                String value = p.getAttributeValue(null, "value");
                if ("dbname".equals(p.getName())) {
                    name = value.trim();
                } else if ("version".equals(p.getName())) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(p.getName())) {
                    classes.add(Class.forName(p.getAttributeValue(null, "class").trim()));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read assets/litepal.xml", e);
        }
        if (!name.endsWith(".db")) name += ".db";
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : classes) {
                    db.execSQL(Mapping.createTableSql(c));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
