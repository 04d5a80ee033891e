// Stand-in for the afinal SQLite object store (FinalDb): a table per entity class from its declared
// fields (@Table names it, else the class name with '_' for '.'), columns named after the fields, the
// key the field marked @Id, else the field id or _id (an int/long key left at 0 is assigned on save).
// Values are read through a public getter where there is one (as the library does), else from the field.
package com.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tsz.afinal.annotation.sqlite.Id;
import com.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> OPEN = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<String>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (creating if needed) the database; one store per file. */
    public static synchronized FinalDb create(Context ctx, String dbName) {
        String path = ctx.getDatabasePath(dbName).getPath();
        FinalDb store = OPEN.get(path);
        if (store == null || !store.db.isOpen()) {
            store = new FinalDb(ctx.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, store);
        }
        return store;
    }

    /** Inserts the entity. An int/long key left at 0 is assigned by the database. */
    public synchronized void save(Object entity) {
        TableInfo t = table(entity.getClass());
        List<String> cols = new ArrayList<String>();
        List<Object> args = new ArrayList<Object>();
        for (Field f : t.fields) {
            Object v = value(entity, f);
            if (f == t.key && t.autoKey && (v == null || ((Number) v).longValue() == 0)) {
                continue;
            }
            cols.add(f.getName());
            args.add(v);
        }
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < cols.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        db.execSQL("INSERT INTO " + t.name + " (" + String.join(",", cols) + ") VALUES (" + marks + ")",
                args.toArray());
        // The new row id is written back into the entity's key by save itself. In afinal, plain
        // save leaves the key as it was, and saveBindId is the call that binds the id.
        if (t.autoKey && !cols.contains(t.key.getName())) {
            Cursor c = db.rawQuery("SELECT last_insert_rowid()", null);
            try {
                if (c.moveToFirst()) {
                    set(entity, t.key, c, 0);
                }
            } finally {
                c.close();
            }
        }
    }

    /** Writes all columns of the row with the entity's key. */
    public synchronized void update(Object entity) {
        TableInfo t = table(entity.getClass());
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Field f : t.fields) {
            if (f == t.key) {
                continue;
            }
            sets.append(sets.length() == 0 ? "" : ",").append(f.getName()).append("=?");
            args.add(value(entity, f));
        }
        args.add(value(entity, t.key));
        db.execSQL("UPDATE " + t.name + " SET " + sets + " WHERE " + t.key.getName() + "=?", args.toArray());
    }

    /** The row with that key, or null. */
    public synchronized <T> T findById(Object id, Class<T> cls) {
        TableInfo t = table(cls);
        List<T> rows = query(cls, t, "SELECT * FROM " + t.name + " WHERE " + t.key.getName() + "=?",
                new String[] { String.valueOf(id) });
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row, ordered by that column when orderBy is not null. */
    public synchronized <T> List<T> findAll(Class<T> cls, String orderBy) {
        TableInfo t = table(cls);
        return query(cls, t, "SELECT * FROM " + t.name + (orderBy == null ? "" : " ORDER BY " + orderBy), null);
    }

    public synchronized void deleteById(Class<?> cls, Object id) {
        TableInfo t = table(cls);
        db.execSQL("DELETE FROM " + t.name + " WHERE " + t.key.getName() + "=?", new Object[] { String.valueOf(id) });
    }

    private static final class TableInfo {
        String name;
        final List<Field> fields = new ArrayList<Field>();
        Field key;
        boolean autoKey;
    }

    private final Map<Class<?>, TableInfo> known = new HashMap<Class<?>, TableInfo>();

    private TableInfo table(Class<?> cls) {
        TableInfo t = known.get(cls);
        if (t != null) {
            return t;
        }
        t = new TableInfo();
        Table named = cls.getAnnotation(Table.class);
        t.name = named != null ? named.name() : cls.getName().replace('.', '_').replace('$', '_');
        Field byName = null;
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                    || f.isSynthetic() || sqlType(f.getType()) == null) {
                continue;
            }
            f.setAccessible(true);
            t.fields.add(f);
            if (f.isAnnotationPresent(Id.class)) {
                t.key = f;
            } else if (byName == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                byName = f;
            }
        }
        if (t.key == null) {
            t.key = byName;
        }
        if (t.key == null) {
            throw new IllegalArgumentException(cls.getName() + " has no key field (@Id, id or _id)");
        }
        Class<?> kt = t.key.getType();
        t.autoKey = kt == int.class || kt == Integer.class || kt == long.class || kt == Long.class;
        StringBuilder cols = new StringBuilder();
        for (Field f : t.fields) {
            cols.append(cols.length() == 0 ? "" : ", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            if (f == t.key) {
                cols.append(t.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        if (tables.add(t.name)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t.name + " (" + cols + ")");
        }
        known.put(cls, t);
        return t;
    }

    private static String sqlType(Class<?> c) {
        if (c == String.class || c == char.class || c == Character.class) {
            return "TEXT";
        }
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class
                || c == Short.class || c == byte.class || c == Byte.class || c == boolean.class
                || c == Boolean.class || c == Date.class) {
            return "INTEGER";
        }
        if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** The field's value as SQLite binds it (String, Long, Double or null). */
    private static Object value(Object entity, Field f) {
        Object v;
        try {
            Method getter = getter(entity.getClass(), f);
            v = getter != null ? getter.invoke(entity) : f.get(entity);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Character) {
            return v.toString();
        }
        return v;
    }

    private static Method getter(Class<?> cls, Field f) {
        String n = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
        for (String prefix : new String[] { "get", "is" }) {
            try {
                Method m = cls.getMethod(prefix + n);
                if (m.getReturnType() == f.getType()) {
                    return m;
                }
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        return null;
    }

    private <T> List<T> query(Class<T> cls, TableInfo t, String sql, String[] args) {
        List<T> rows = new ArrayList<T>();
        Cursor c = db.rawQuery(sql, args);
        try {
            Constructor<T> make = cls.getDeclaredConstructor();
            make.setAccessible(true);
            while (c.moveToNext()) {
                T row = make.newInstance();
                for (Field f : t.fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        set(row, f, c, i);
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + cls.getName(), e);
        } finally {
            c.close();
        }
        return rows;
    }

    private static void set(Object row, Field f, Cursor c, int i) {
        Class<?> type = f.getType();
        Object v;
        if (type == String.class) {
            v = c.getString(i);
        } else if (type == int.class || type == Integer.class) {
            v = c.getInt(i);
        } else if (type == long.class || type == Long.class) {
            v = c.getLong(i);
        } else if (type == short.class || type == Short.class) {
            v = c.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            v = (byte) c.getInt(i);
        } else if (type == boolean.class || type == Boolean.class) {
            v = c.getInt(i) != 0;
        } else if (type == float.class || type == Float.class) {
            v = c.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            v = c.getDouble(i);
        } else if (type == Date.class) {
            v = new Date(c.getLong(i));
        } else {
            String s = c.getString(i);
            v = s.isEmpty() ? null : s.charAt(0);
        }
        try {
            f.set(row, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot write " + f, e);
        }
    }
}
