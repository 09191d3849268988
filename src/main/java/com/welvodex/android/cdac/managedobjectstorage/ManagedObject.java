package com.welvodex.android.cdac.managedobjectstorage;

/**
 * An object kept in a managed object storage; its stored fields are described by the
 * {@link EntityDescription} its class registers.
 */
public abstract class ManagedObject
{
    private EntityDescription mEntityDescription;

    /**
     * Package-private, so only code in this package can set the description.
     */
    void setEntityDescription(EntityDescription entityDescription)
    {
        mEntityDescription = entityDescription;
    }
}
