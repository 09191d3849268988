package com.welvodex.android.cdac.managedobjectstorage;

import android.database.Cursor;

/**
 * The SQL database a managed object storage keeps its objects in.
 */
public interface PersistentStorage
{
    interface PersistentStorageListener
    {
        void onCreate(PersistentStorage persistentStorage);

        void onUpgrade(PersistentStorage persistentStorage, int oldVersion, int newVersion);

        void onOpen(PersistentStorage persistentStorage);
    }

    void setListener(PersistentStorageListener listener);

    void openStorage();

    boolean isOpen();

    void closeStorage();

    void deleteStorage();

    void execSQL(String sql);

    Statement compileStatement(String sql);

    /**
     * The caller owns the returned Cursor and has to close it.
     */
    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy, String limit);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
