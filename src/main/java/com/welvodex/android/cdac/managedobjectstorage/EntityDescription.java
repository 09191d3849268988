package com.welvodex.android.cdac.managedobjectstorage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of one kind of {@link ManagedObject}, named after its class, with the properties its
 * class registers through a static registerProperties(EntityDescription).
 */
public class EntityDescription
{
    private final String mTableName;
    /**
     * Insertion order is column order in the create query. Registering the same variable name
     * twice replaces the first property.
     */
    private Map<String, EntityProperty<?>> mProperties = new LinkedHashMap<String, EntityProperty<?>>();

    public EntityDescription(Class<? extends ManagedObject> entityClass)
    {
        mTableName = entityClass.getSimpleName();
    }

    /**
     * Adds a property; only possible until the registration is closed.
     */
    public void registerProperty(EntityProperty<?> property)
    {
        // Throws UnsupportedOperationException once closeRegistration has run.
        mProperties.put(property.getVariableName(), property);
    }

    void closeRegistration()
    {
        // The wrapper also makes the map read-only to callers of getProperties.
        mProperties = Collections.unmodifiableMap(mProperties);
    }

    public String getTableName()
    {
        return mTableName;
    }

    public Map<String, EntityProperty<?>> getProperties()
    {
        return mProperties;
    }

    public String getCreateQuery()
    {
        List<String> columns = new ArrayList<String>();
        List<String> keys = new ArrayList<String>();
        for (EntityProperty<?> property : mProperties.values())
        {
            columns.add(String.format("`%s` %s", property.getColumnName(), property.getSQLiteType()));
            if (property.isKey())
            {
                keys.add(String.format("`%s`", property.getColumnName()));
            }
        }
        if (!keys.isEmpty())
        {
            // Several key properties form one composite key, e.g. PRIMARY KEY (`a`,`b`). With
            // none, the table has no primary key.
            columns.add(String.format("PRIMARY KEY (%s)", TextUtils.join(",", keys)));
        }
        return String.format("CREATE TABLE IF NOT EXISTS `%s` (%s)", mTableName, TextUtils.join(",", columns));
    }

    public String getDropQuery()
    {
        // Has no IF EXISTS, so it fails when the table is missing.
        return String.format("DROP TABLE `%s`", mTableName);
    }

    public String getDeleteAllQuery()
    {
        return String.format("DELETE FROM `%s`", mTableName);
    }
}
