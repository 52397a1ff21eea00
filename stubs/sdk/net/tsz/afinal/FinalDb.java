// Stand-in for afinal FinalDb: a small ORM on android.database.sqlite, one table per entity class (save, findAll, delete, deleteAll).
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table is named after the entity's simple class name; its columns are the entity's
 * non-static, non-transient String, number and boolean fields (others, such as lists, are not
 * stored). The int or long field named id (or _id) is the autoincrement primary key; an entity
 * without one gets a hidden _id key.
 */
public class FinalDb {

    private static Context openedFor;
    private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private FinalDb(Context context, String dbName) {
        db = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context) {
        return create(context, "afinal.db");
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug) {
        // isDebug is ignored in this stub, whereas afinal logs the SQL it runs when it is true.
        return create(context, dbName);
    }

    /**
     * One instance per database name within the application.
     */
    public static synchronized FinalDb create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Unlike afinal, whose cache is keyed only by database name, a different application
        // context drops every cached instance here.
        if (app != openedFor) {
            instances.clear();
            openedFor = app;
        }
        FinalDb finalDb = instances.get(dbName);
        if (finalDb == null) {
            finalDb = new FinalDb(app, dbName);
            instances.put(dbName, finalDb);
        }
        return finalDb;
    }

    /**
     * Inserts the entity as a new row; the key is left to the database.
     */
    public synchronized void save(Object entity) {
        Class<?> type = entity.getClass();
        ContentValues values = new ContentValues();
        for (Field field : columns(type)) {
            if (!isKey(field)) {
                put(values, field.getName(), get(field, entity));
            }
        }
        db.insert(table(type), keyName(type), values);
    }

    /**
     * Deletes the entity's row by its key. An entity whose key is not set (0, or no key field)
     * deletes the rows holding all of its values, so a fresh object removes its earlier copies.
     */
    public synchronized void delete(Object entity) {
        Class<?> type = entity.getClass();
        String table = table(type);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Field field : columns(type)) {
            Object value = get(field, entity);
            if (isKey(field)) {
                if (value != null && ((Number) value).longValue() != 0) {
                    db.delete(table, "\"" + field.getName() + "\"=?", new String[]{value.toString()});
                    return;
                }
                continue;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('"').append(field.getName()).append('"');
            if (value == null) {
                where.append(" IS NULL");
            } else {
                where.append("=?");
                args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : value.toString());
            }
        }
        if (where.length() > 0) {
            db.delete(table, where.toString(), args.toArray(new String[args.size()]));
        }
    }

    public synchronized void deleteAll(Class<?> type) {
        db.delete(table(type), null, null);
    }

    /**
     * Every row of the entity's table, oldest first.
     */
    public synchronized <T> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(type), null, null, null, null, null, "\"" + keyName(type) + "\"");
        try {
            List<Field> fields = columns(type);
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The entity's table name, created on first use.
     */
    private String table(Class<?> type) {
        // Tables are named by the simple class name, whereas afinal uses the full class name with
        // dots turned into underscores (or an @Table name), so same-named classes in different
        // packages share one table here.
        String name = type.getSimpleName();
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (\"")
                    .append(keyName(type)).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                if (!isKey(field)) {
                    sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isKey(Field field) {
        Class<?> t = field.getType();
        return (field.getName().equals("id") || field.getName().equals("_id"))
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String keyName(Class<?> type) {
        for (Field field : columns(type)) {
            if (isKey(field)) {
                return field.getName();
            }
        }
        // afinal refuses an entity that has no key field, whereas this stub gives its table a
        // hidden _id column.
        return "_id";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        // Fields of other types, such as dates or related entities, get no column in this stub,
        // whereas afinal stores java.util.Date fields and follows many-to-one links.
        return null;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
