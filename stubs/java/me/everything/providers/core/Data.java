// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): the rows of one query, as entities.
package me.everything.providers.core;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Data<T extends Entity> {
    private final Cursor cursor;
    private final Class<T> cls;

    public Data(Cursor cursor, Class<T> cls) {
        this.cursor = cursor;
        this.cls = cls;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** Reads every row and closes the cursor. */
    public List<T> getList() {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public T fromCursor(Cursor cursor) {
        try {
            T entity = cls.getDeclaredConstructor().newInstance();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    FieldMapping mapping = field.getAnnotation(FieldMapping.class);
                    int index = mapping == null ? -1 : cursor.getColumnIndex(mapping.columnName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.setAccessible(true);
                    setField(entity, field, cursor, index, mapping.physicalType());
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object entity, Field field, Cursor cursor, int index, FieldMapping.PhysicalType type)
            throws IllegalAccessException {
        Class<?> fieldType = field.getType();
        switch (type) {
            case Int:
                if (fieldType == boolean.class || fieldType == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else {
                    field.set(entity, cursor.getInt(index));
                }
                break;
            case Long:
                field.set(entity, cursor.getLong(index));
                break;
            case Float:
                field.set(entity, cursor.getFloat(index));
                break;
            case Double:
                field.set(entity, cursor.getDouble(index));
                break;
            case Blob:
                field.set(entity, cursor.getBlob(index));
                break;
            default:
                field.set(entity, cursor.getString(index));
                break;
        }
    }
}
