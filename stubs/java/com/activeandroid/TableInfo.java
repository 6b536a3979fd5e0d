// Part of the ActiveAndroid stand-in: the columns of one model class, read from its @Table and
// @Column annotations on first use, when its table (and those it refers to) is created if missing.
// Converts fields to column values and rows back to model objects.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> sInfos = new HashMap<Class<?>, TableInfo>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final Map<String, Field> mColumns = new LinkedHashMap<String, Field>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        mType = type;
        mTableName = table.name();
        mIdName = table.id();
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                field.setAccessible(true);
                mColumns.put(column.name().isEmpty() ? field.getName() : column.name(), field);
            }
        }
    }

    /**
     * The table is created outside the lock, so a thread that waits for the database (held by
     * another thread's transaction) never holds up the others.
     */
    public static TableInfo get(Class<? extends Model> type) {
        TableInfo info;
        synchronized (sInfos) {
            info = sInfos.get(type);
        }
        if (info == null) {
            info = new TableInfo(type);
            // Tables are made here lazily, one per class on first use, where ActiveAndroid creates
            // them all when the database is created.
            info.createTable();
            synchronized (sInfos) {
                sInfos.put(type, info);
            }
        }
        return info;
    }

    static void clear() {
        synchronized (sInfos) {
            sInfos.clear();
        }
    }

    String getTableName() {
        return mTableName;
    }

    String getIdName() {
        return mIdName;
    }

    @SuppressWarnings("unchecked")
    private void createTable() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + mTableName + "\" (\""
                + mIdName + "\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            Field field = entry.getValue();
            Column column = field.getAnnotation(Column.class);
            sql.append(", \"").append(entry.getKey()).append("\" ").append(getSqlType(field.getType()));
            if (column.unique()) {
                sql.append(" UNIQUE");
            }
            if (Model.class.isAssignableFrom(field.getType())) {
                TableInfo parent = get((Class<? extends Model>) field.getType());
                sql.append(" REFERENCES \"").append(parent.mTableName).append("\"(\"").append(parent.mIdName)
                        .append("\") ON DELETE ").append(column.onDelete().toSql())
                        .append(" ON UPDATE ").append(column.onUpdate().toSql());
            }
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(")").toString());
    }

    private static String getSqlType(Class<?> type) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        if (serializer != null) {
            return getSqlType(serializer.getSerializedType());
        }
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        if (type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Boolean.class || type == boolean.class
                || Date.class.isAssignableFrom(type) || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        // Only these types and serialized ones get a column here; ActiveAndroid also maps enums,
        // stored as text, and further primitive types.
        throw new IllegalArgumentException("No column type for " + type + " (missing in AA_SERIALIZERS?)");
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
                Field field = entry.getValue();
                Object value = field.get(model);
                TypeSerializer serializer = ActiveAndroid.getSerializer(field.getType());
                if (serializer != null) {
                    value = serializer.serialize(value);
                }
                putValue(values, entry.getKey(), value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).getId());
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else {
            throw new IllegalArgumentException("Cannot store " + value.getClass() + " in " + column);
        }
    }

    public <T extends Model> List<T> select(String where, String[] args, String orderBy, String limit) {
        // Each call starts with an empty map, so unlike ActiveAndroid's shared entity cache, two
        // queries give distinct objects for the same row.
        return select(where, args, orderBy, limit, new HashMap<String, Model>());
    }

    /**
     * Models that rows refer to are loaded once per query and shared through loaded.
     */
    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> select(String where, String[] args, String orderBy, String limit,
            Map<String, Model> loaded) {
        List<T> rows = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().query(mTableName, null, where, args, null, null,
                orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T model = (T) mType.newInstance();
                model.mId = cursor.getLong(cursor.getColumnIndexOrThrow(mIdName));
                for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
                    int index = cursor.getColumnIndexOrThrow(entry.getKey());
                    if (!cursor.isNull(index)) {
                        Field field = entry.getValue();
                        field.set(model, readValue(cursor, index, field.getType(), loaded));
                    }
                }
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static Object readValue(Cursor cursor, int index, Class<?> type, Map<String, Model> loaded)
            throws ReflectiveOperationException {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        if (serializer != null) {
            return serializer.deserialize(readValue(cursor, index, serializer.getSerializedType(), loaded));
        }
        if (Model.class.isAssignableFrom(type)) {
            long id = cursor.getLong(index);
            String key = type.getName() + "#" + id;
            if (!loaded.containsKey(key)) {
                TableInfo info = get((Class<? extends Model>) type);
                List<Model> models = info.select(info.mIdName + " = ?", new String[] { String.valueOf(id) }, null,
                        "1", loaded);
                loaded.put(key, models.isEmpty() ? null : models.get(0));
            }
            return loaded.get(key);
        }
        if (Date.class.isAssignableFrom(type)) {
            return type.getConstructor(long.class).newInstance(cursor.getLong(index));
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == Integer.class || type == int.class) {
            return cursor.getInt(index);
        }
        if (type == Long.class || type == long.class) {
            return cursor.getLong(index);
        }
        if (type == Double.class || type == double.class) {
            return cursor.getDouble(index);
        }
        if (type == Float.class || type == float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getInt(index) != 0;
    }

    public void delete(String where, String[] args) {
        ActiveAndroid.getDatabase().delete(mTableName, where, args);
        ActiveAndroid.notifyChange(mType);
    }
}
