/*
 * Maps one field of a ManagedObject subclass to a SQLite column and moves its value both ways by
 * reflection. The class passed to the constructor is turned once into a type tag. getSQLiteType
 * and set(Cursor) switch on that tag. bindValueToStatement instead reads the field through get and
 * chooses the bind call from the value's runtime class. The buildProperty overloads fill in the
 * column name, default value and options the caller leaves out.
 */
package com.welvodex.android.cdac.managedobjectstorage;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Describes how a field of a ManagedObject maps to a SQLite column: the variable name, the column
 * name, the value type, a default value used when the column is NULL and optional flags such as
 * OPTION_PRIMARY_KEY.
 */
public class EntityProperty<T> {
    /**
     * Type tags held in mIsa; getISA returns 2 through 8 for recognized classes and 0 otherwise,
     * and ISA_INVALID, ISA_NULL and ISA_BLOB all share that 0.
     */
    public static final int ISA_INVALID = 0;
    public static final int ISA_NULL = ISA_INVALID;
    public static final int ISA_BLOB = 0;
    public static final int ISA_INTEGER = 2;
    public static final int ISA_DOUBLE = 3;
    public static final int ISA_FLOAT = 4;
    public static final int ISA_TEXT = 5;
    public static final int ISA_DATETIME = 6;
    public static final int ISA_BOOLEAN = 7;
    public static final int ISA_LONG = 8;

    /**
     * Bit flag inside the options bitmask, tested by isKey.
     */
    public static final int OPTION_PRIMARY_KEY = 1;

    private final String mColumnName;
    private final String mVariableName;
    private final T mDefaultValue;
    private final int mOptions;
    /**
     * Fixed at construction from the declared class; read paths and getSQLiteType depend on it,
     * binding does not.
     */
    private final int mIsa;

    public EntityProperty(String variableName, Class<T> clz, T defaultValue, String columnName, int options) {
        mVariableName = variableName;
        // A null or empty column name falls back to the variable name, so the column is named
        // after the field.
        if (true == TextUtils.isEmpty(columnName)) {
            mColumnName = variableName;
        } else {
            mColumnName = columnName;
        }
        mDefaultValue = defaultValue;
        mOptions = options;
        mIsa = EntityProperty.getISA(clz);
    }

    public T getDefaultValue() { return mDefaultValue; }
    public int getOptions() { return mOptions; }
    public String getColumnName() { return mColumnName; }
    public String getVariableName() { return mVariableName; }

    /**
     * Compares exact classes with equals, so subclasses and primitive class objects such as
     * int.class fall through to ISA_INVALID.
     */
    private static int getISA(Class<?> clz)
    {
        if (Integer.class.equals(clz)) {
            return ISA_INTEGER;
        } else if (Long.class.equals(clz)) {
            return ISA_LONG;
        } else if (Boolean.class.equals(clz)) {
            return ISA_BOOLEAN;
        } else if (Double.class.equals(clz)) {
            return ISA_DOUBLE;
        } else if (Float.class.equals(clz)) {
            return ISA_FLOAT;
        } else if (String.class.equals(clz)) {
            return ISA_TEXT;
        } else if (Date.class.equals(clz)) {
            return ISA_DATETIME;
        }

        return ISA_INVALID;
    }

    public String getSQLiteType() {
        String type;

        // A class getISA did not recognize carries tag 0, which lands on the ISA_BLOB case and
        // yields "BLOB".
        switch (mIsa) {
            case ISA_INTEGER:
            case ISA_LONG:
                type = "INTEGER";
                break;
            case ISA_TEXT:
                type = "TEXT";
                break;
            case ISA_DOUBLE:
            case ISA_FLOAT:
                type = "REAL";
                break;
            // Dates are declared REAL; bindValueToStatement writes Date.getTime() milliseconds
            // through bindLong and set rebuilds the Date from getLong.
            case ISA_DATETIME:
                type = "REAL";
                break;
            case ISA_BOOLEAN:
                type = "BOOLEAN";
                break;
            case ISA_BLOB:
                type = "BLOB";
                break;
            default:
                type = null;
        }

        return type;
    }

    /**
     * A field that get cannot find or read comes back null and binds NULL at this index; the bind
     * call is chosen from the value's runtime class, not from mIsa.
     */
    protected void bindValueToStatement(ManagedObject object, Statement statement, int index) {
        T obj = get(object);

        if (obj == null) {
            statement.bindNull(index);
            return;
        }

        Class<?> clz = obj.getClass();

        if (clz == null) {
            statement.bindNull(index);
        } else if (Integer.class.equals(clz)) {
            statement.bindLong(index, (int) obj);
        } else if (Long.class.equals(clz)) {
            statement.bindLong(index, (Long) obj);
        } else if (Boolean.class.equals(clz)) {
            // Booleans are stored as 1 or 0, which set reads back by testing for exactly 1.
            statement.bindLong(index, true == (boolean) obj ? 1 : 0);
        } else if (Double.class.equals(clz)) {
            statement.bindDouble(index, (Double) obj);
        } else if (Float.class.equals(clz)) {
            // The float is widened to double, because Statement is only given a double binder
            // here.
            statement.bindDouble(index, (Float) obj);
        } else if (String.class.equals(clz)) {
            statement.bindString(index, (String) obj);
        } else if (Date.class.equals(clz)) {
            Date d = (Date) obj;
            statement.bindLong(index, d.getTime());
        } else {
            // Any other class binds nothing at this index; only a warning is logged.
            MOSLog.log(Log.WARN, getClass(), "bindValueOfObjectToStatement()", "unknown type :" + clz.getSimpleName());
        }
    }

    public boolean isKey()
    {
        // Masks the primary-key bit: options 3 gives 3 & 1 = 1, so true, while options 2 gives 0,
        // so false.
        return OPTION_PRIMARY_KEY == (getOptions() & OPTION_PRIMARY_KEY);
    }

    ///////////
    // Getting / setting ManagedObject data in memory in this object...
    //
    protected boolean set(ManagedObject object, Cursor cursor) {
        final String columnName = getColumnName();
        final String variableName = getVariableName();
        // getColumnIndex returns -1 when the cursor has no such column, and the field is then left
        // unchanged.
        int columnIndex = cursor.getColumnIndex(columnName);

        if (-1 == columnIndex) {
            MOSLog.log(Log.WARN, getClass(), "set()", String.format("column %s does not exist!", columnName));
            return false;
        }

        // A NULL column assigns the default value, which is null unless a buildProperty overload
        // was given one.
        if (true == cursor.isNull(columnIndex)) {
            return set(object, variableName, getDefaultValue());
        }

        switch (mIsa) {
            case ISA_INTEGER:
                return set(object, variableName, cursor.getInt(columnIndex));
            case ISA_LONG:
                return set(object, variableName, cursor.getLong(columnIndex));
            case ISA_DATETIME:
                return set(object, variableName, new Date(cursor.getLong(columnIndex)));
            case ISA_BOOLEAN:
                // Only a stored 1 reads as true; 0, 2 or -1 all read as false.
                return set(object, variableName, (1 == cursor.getLong(columnIndex) ? true : false));
            case ISA_DOUBLE:
                return set(object, variableName, cursor.getDouble(columnIndex));
            case ISA_FLOAT:
                return set(object, variableName, cursor.getFloat(columnIndex));
            case ISA_TEXT:
                return set(object, variableName, cursor.getString(columnIndex));
            // Tags without a read branch, including 0, leave the field unchanged and report false.
            default:
                return false;
        }
    }

    /**
     * Assigns 'value' to the field named 'variableName', looking first in the class of 'object'
     * and then in its superclasses.
     * @param object Object whose field is assigned
     * @param variableName Name of the field to assign
     * @param value Value to assign
     * @return true if the field was found and assigned, false otherwise.
     */
    private static boolean set(ManagedObject object, String variableName, Object value) {
        // Walks from the runtime class up through every superclass to Object, unlike get, which
        // stops at ManagedObject.
        Class<?> currentClass = object.getClass();

        while (currentClass != null) {
            try {
                Field f = currentClass.getDeclaredField(variableName);
                boolean wasAccessible = f.isAccessible();

                f.setAccessible(true);
                f.set(object, value);
                f.setAccessible(wasAccessible);

                return true;
            } catch (NoSuchFieldException e) {
                //Not declared here, try the superclass next.
                currentClass = currentClass.getSuperclass();
            } catch (Exception e) {
                // Any other reflection failure, such as a value whose type the field cannot hold,
                // ends the search and returns false rather than trying superclasses.
                MOSLog.log(Log.ERROR, EntityProperty.class, "EntityDescription.set()", String.format("Unable to assign field %s on %s", variableName, object.getClass().getSimpleName()), e);
                return false;
            }
        }

        return false;
    }

    protected T get(ManagedObject object) {
        Class<?> currentClass = object.getClass();
        final String variableName = getVariableName();
        Field f = null;

        // Stops before ManagedObject itself, so fields declared there or higher are never read;
        // that case ends in the warning below and returns null.
        while (currentClass != null && !ManagedObject.class.equals(currentClass)) {
            try {
                f = currentClass.getDeclaredField(variableName);
                boolean wasAccessible = f.isAccessible();

                f.setAccessible(true);
                // The cast is unchecked because of erasure, so a field of another type is not
                // caught here but only where the caller uses the value.
                T value = (T) f.get(object);
                f.setAccessible(wasAccessible);

                return value;
            } catch (NoSuchFieldException nsfe) {
                currentClass = currentClass.getSuperclass();
            } catch (Exception e) {
                MOSLog.log(Log.ERROR, getClass(), "get()", String.format("Unable to retrieve %s value from %s due to:", variableName, object.getClass().getSimpleName()), e);
                return null;
            }
        }

        MOSLog.log(Log.WARN, getClass(), "get()", String.format("Unable to find %s on class %s", variableName, object.getClass().getSimpleName()));
        return null;
    }

    public static <T2> EntityProperty<T2> buildProperty(String variableName, Class<T2> clz) {
        // Column name equals the variable name, with no default value and no options.
        return buildProperty(variableName, clz, null, variableName, 0);
    }

    public static <T2> EntityProperty<T2> buildProperty(String variableName, Class<T2> clz, T2 defaultValue) {
        return buildProperty(variableName, clz, defaultValue, variableName, 0);
    }

    public static <T2> EntityProperty<T2> buildProperty(String variableName, Class<T2> clz, int options) {
        return buildProperty(variableName, clz, null, variableName, options);
    }

    /**
     * All other overloads route here; the constructor still swaps in the variable name when
     * columnName is null or empty.
     */
    public static <T2> EntityProperty<T2> buildProperty(String variableName, Class<T2> clz, T2 defaultValue, String columnName, int options) {
        return new EntityProperty<T2>(variableName, clz, defaultValue, columnName, options);
    }
}
