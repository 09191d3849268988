package com.welvodex.android.cdac.managedobjectstorage;

import java.util.List;

/**
 * A query for managed objects, run by a {@link ManagedObjectLoader}.
 */
public interface FetchRequest<T extends ManagedObject>
{
    /**
     * Runs the query and gives the objects it finds.
     */
    List<T> fetch();
}
