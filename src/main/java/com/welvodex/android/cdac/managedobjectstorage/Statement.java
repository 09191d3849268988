package com.welvodex.android.cdac.managedobjectstorage;

/**
 * A compiled SQL statement of a {@link PersistentStorage}; parameter indexes start at 1.
 */
public interface Statement
{
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void execute();

    /**
     * Releases the compiled statement; it is not used after this.
     */
    void close();
}
