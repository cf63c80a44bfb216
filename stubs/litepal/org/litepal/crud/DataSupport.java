// Stand-in for LitePal's org.litepal.crud.DataSupport (not served): model rows kept in SQLite, a table per class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base class of the stored models. Each subclass has a table named after the class; its columns
 * are the model's non-static String fields, beside the row id. Values are always handed to SQLite
 * as parameters.
 */
public class DataSupport {

    /** The row id once saved or read, 0 before. */
    private long baseObjId;

    /**
     * Inserts this object as a new row, or updates its row when it was saved or read before.
     *
     * @return whether a row was written
     */
    public boolean save() {
        // Unlike LitePal, which builds its tables from the mapping listed in litepal.xml, this
        // stub creates a model's table the first time that class is saved, read or deleted.
        synchronized (DataSupport.class) {
            return saveRow();
        }
    }

    private boolean saveRow() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = prepareTable(db, getClass());
        ContentValues values = new ContentValues();
        for (Field field : columnFields(getClass())) {
            try {
                values.put(column(field), (String) field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (baseObjId > 0 && db.update(table, values, "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /** Reads every row of the model's table, in id order. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = prepareTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(table, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : columnFields(modelClass)) {
                    field.set(model, cursor.getString(cursor.getColumnIndex(column(field))));
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes every row of the model's table. @return the number of rows deleted */
    public static synchronized int deleteAll(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // LitePal's deleteAll also takes where-conditions, but this one takes none and always
        // empties the whole table.
        return db.delete(prepareTable(db, modelClass), null, null);
    }

    /** Makes the model's table when it does not exist yet. */
    private static String prepareTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.US);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(modelClass)) {
            create.append(", ").append(column(field)).append(" TEXT");
        }
        db.execSQL(create.append(')').toString());
        return table;
    }

    /** The stored fields: the model's non-static String fields. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            // Only non-static String fields become columns here, whereas LitePal also stores
            // numeric, boolean, date and its other supported field types.
            if (!Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }
}
