package com.welvodex.android.cdac.managedobjectstorage;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Implementation of an internal DataStorage layer
 * Uses an internal {@link PersistentStorage} as resource
 */
abstract class BaseManagedObjectStorage implements PersistentStorage.PersistentStorageListener
{
	private PersistentStorage mPersistentStorage = null;

	/**
	 * Combined reentrantLock for read and write access.  
	 */
	private final ReentrantReadWriteLock mReadWriteCombinedLock = new ReentrantReadWriteLock();
	
	/**
	 * ReadLock, held while querying the persistent storage
	 */
	private final Lock mReadLock = mReadWriteCombinedLock.readLock();
	
	/**
	 * WriteLock, held during transactions and while closing or deleting the storage
	 */
	private final Lock mWriteLock = mReadWriteCombinedLock.writeLock(); 
	
	/**
	 * Container for all EntityDescriptions which are registered
	 */
	private final Map<Class<? extends ManagedObject>, EntityDescription> mEntityDescriptions = new HashMap<Class<? extends ManagedObject>, EntityDescription>();
	
	/**
	 * Constructor, instantiates a new instance of any implementation.
	 * Automatically opens the internal persistent storage
	 */
	BaseManagedObjectStorage(PersistentStorage persistentStorage)
	{
		super();
		this.mPersistentStorage = persistentStorage;
		// The listener must be set before opening, because opening may call onCreate or onUpgrade
		// on this object.
		mPersistentStorage.setListener(this);
		// Subclasses register their entities here; onCreate runs during openStorage() and creates
		// tables only for entities registered by then.
		onConstruction();
		mPersistentStorage.openStorage();

		MOSLog.log(Log.VERBOSE, this.getClass(), "constructor()", "Storage opened:" + mPersistentStorage.isOpen());
	}
	
	@Override
	public void onCreate(PersistentStorage persistentStorage)
	{
		MOSLog.log(Log.INFO, this.getClass(), "onCreate()", "start initializing entities on " + persistentStorage);
		createStorageEntities();
		MOSLog.log(Log.INFO, this.getClass(), "onCreate()", "entities created on " + persistentStorage);
	}
	
	@Override
	public void onUpgrade(PersistentStorage persistentStorage, int oldVersion, int newVersion)
	{
		MOSLog.log(Log.INFO, this.getClass(), "onUpgrade()", String.format("upgrading storage from %d to %d", oldVersion, newVersion));
		// Upgrades drop every registered table and recreate it, so all stored data is lost on any
		// version change.
		clearStorageEntities();
		onCreate(persistentStorage);
		MOSLog.log(Log.INFO, this.getClass(), "onUpgrade()", "storage upgrade finished");
	}
	
	@Override
	public void onOpen(PersistentStorage persistentStorage)
	{
		MOSLog.log(Log.INFO, this.getClass(), "onOpen()", "opening storage");
	}

	/**
	 * Called from the constructor, before the persistent storage is opened
	 */
	protected abstract void onConstruction();

	/**
	 * Closes the underlying storage, but not the object itself
	 */
	public void closeStorage()
	{
		// The write lock waits for running queries and transactions to finish before the storage
		// is closed.
		mWriteLock.lock();
		MOSLog.log(Log.INFO, this.getClass(), "closeStorage()", "closing storage");
		mPersistentStorage.closeStorage();
		MOSLog.log(Log.VERBOSE, this.getClass(), "closeStorage()", "closed storage");
		mWriteLock.unlock();
	}
	
	/**
	 * Delete the current underlying internal storage. This is irreversible!
	 */
	public void deleteStorage()
	{
		mWriteLock.lock();
		MOSLog.log(Log.INFO, this.getClass(), "deleteStorage()", "delete storage");
		mPersistentStorage.deleteStorage();
		MOSLog.log(Log.VERBOSE, this.getClass(), "deleteStorage()", "deleted storage");
		mWriteLock.unlock();
	}
	
	/**
	 * (Re)create's all registered entities for this managedobjectstorage
	 */
	protected void createStorageEntities()
	{
		MOSLog.log(Log.INFO, this.getClass(), "createStorageEntities()", "start creating entities on persistent storage");

		try
		{
			// Runs inside the transaction opened by resetStorage() when called from there; the
			// write lock is reentrant, so the nested begin does not block.
			beginTransaction();
			for(EntityDescription entityDescription:mEntityDescriptions.values())
			{
				mPersistentStorage.execSQL(entityDescription.getCreateQuery());
				MOSLog.log(Log.VERBOSE, this.getClass(), "createStorageEntities()", "created " + entityDescription.getTableName());
			}
			setTransactionSuccessful();
		}
		catch (Exception e)
		{
			// An error here is only logged; the transaction ends without being marked successful,
			// so the table creation is not committed.
			MOSLog.log(Log.ERROR, this.getClass(), "createStorageEntities() ", null, e);
		}
		finally
		{
			endTransaction();
		}
		MOSLog.log(Log.INFO, this.getClass(), "createStorageEntities()", "start clearing entities from persistent storage.");
	}
	
	/**
	 * Resets the underlying internal storage, by <strong> dropping </strong> all registered entities on the internal {@link PersistentStorage}
	 */
	protected void clearStorageEntities()
	{
		MOSLog.log(Log.INFO, this.getClass(), "clearStorageEntities()", "start removing entities from persistent storage.");
		// A failed drop is caught per table so one missing table does not stop the others from
		// being dropped.
		beginTransaction();
		for(EntityDescription entityDescription:mEntityDescriptions.values())
		{
			try
			{
				mPersistentStorage.execSQL(entityDescription.getDropQuery());
			}
			catch (Exception e)
			{
				//nothing to do, the table may not have existed yet
				MOSLog.log(Log.DEBUG, this.getClass(), "clearTables() Table did not exist before?!", null, e);
			}
		}
		setTransactionSuccessful();
		endTransaction();
		MOSLog.log(Log.INFO, this.getClass(), "clearStorageEntities()", "entities removed from persistent storage.");
	}
	
	/**
	 * Resets the underlying internal storage, by <strong> dropping and recreating </strong> all tables of the registered entities
	 */
	public void resetStorage()
	{
		try
		{
			beginTransaction();
			// Drop and create share one outer transaction, so the reset is committed only when the
			// whole sequence reaches setTransactionSuccessful.
			clearStorageEntities();
			createStorageEntities();
			setTransactionSuccessful();
		}
		catch (Exception e)
		{
			MOSLog.log(Log.ERROR, this.getClass(), "resetStorage()", null, e);
		}
		finally
		{
			endTransaction();
		}
	}

	public void deleteAll(Class<? extends ManagedObject> mo) {
		try
		{
			beginTransaction();
			EntityDescription desc = getEntityDescription(mo);
			mPersistentStorage.execSQL(desc.getDeleteAllQuery());
			setTransactionSuccessful();
		}
		catch (Exception e)
		{
			MOSLog.log(Log.ERROR, this.getClass(), "resetStorage()", null, e);
		}
		finally
		{
			endTransaction();
		}
	}
	
	/**
	 * Saves a list of internal entity objects to the storage resource.
	 * Replaces existing records with the same key.
	 * 
	 *  This operation will lock the entire database for this transaction. You can use <strong>beginTransaction() and endTransaction()</strong> 
	 *  to encapsulate multiple <strong> saves + deletes </strong> into one transaction.
	 * @param objects a list of internal entity objects to be saved
	 */
	public <T extends ManagedObject> void save(List<T> objects)
	{
		// No catch here: an exception from saveInternal propagates after endTransaction runs, and
		// the transaction is not committed.
		try
		{
			beginTransaction();
			for (T object : objects)
			{
				saveInternal(object);
			}
			setTransactionSuccessful();
		}
		finally
		{
			endTransaction();
		}
	}
	
	/**
	 * Saves a single object to the storage resource.
	 * Replaces an existing record with the same key.
	 * 
	 * This operation will lock database for the current operation. Use <strong> beginTransaction() & endTransaction() </strong>
	 * to encapsulate multiple <strong> saves & deletes </strong>
	 * @param object the internal entity object to be saved
	 */
	public void save(ManagedObject object)
	{
		try
		{
			beginTransaction();
			saveInternal(object);
			setTransactionSuccessful();
		}
		finally
		{
			endTransaction();
		}
	}
	
	/**
	 * Removes a list of internal entity object from the storage resource.
	 * Requires the key fields of the internal entity object to be able to match the database entry
	 * 
	 *  This operation will lock the entire database for this transaction. You can use <strong>beginTransaction() and endTransaction()</strong> 
	 *  to encapsulate multiple <strong> saves + deletes </strong> into one transaction.
	 * 
	 * @param objects The object you wish to remove (based on the keys of the entity)
	 */
	public <T extends ManagedObject> void delete(List<T> objects)
	{
		try
		{
			beginTransaction();
			for (T object : objects)
			{
				deleteInternal(object);
			}
			setTransactionSuccessful();
		}
		finally
		{
			endTransaction();
		}
	}
	
	/**
	 * Removes an single internal entity object from the storage resource.
	 * Requires the key fields of the internal entity object to be able to match the database entry
	 * 
	 * This operation will lock database for the current operation. Use <strong> beginTransaction() & endTransaction() </strong>
	 * to encapsulate multiple <strong> saves & deletes </strong>
	 * 
	 * @param object The object you wish to remove (based on the keys of the entity)
	 */
	public void delete(ManagedObject object)
	{
		try
		{
			beginTransaction();
			deleteInternal(object);
			setTransactionSuccessful();
		}
		finally
		{
			endTransaction();
		}
	}
	
	/**
	 * Deletes an internal entity object from the storage resource by its <strong> keys </strong>.
	 * 
	 * WARNING: this does not lock the database, the caller must hold the write lock
	 * @param object internal entity object to remove from datastore
	 **/
	private void deleteInternal(ManagedObject object)
	{
		// Lookup is by the exact runtime class; an unregistered class gives a null description and
		// a NullPointerException below.
		EntityDescription desc = mEntityDescriptions.get(object.getClass());
		List<String> keysCriteria = new ArrayList<String>();
		List<EntityProperty<?>> keysProperties = new ArrayList<EntityProperty<?>>();
		
		//get the keys out
		for(EntityProperty<?> property : desc.getProperties().values())
		{
			if(true == property.isKey())
			{
				// A null key cannot be matched with '= ?', so it becomes IS NULL and is not bound
				// as a parameter; bound parameters stay in the same order as their placeholders.
				if(null == property.get(object))
				{
					keysCriteria.add(String.format("`%s` IS NULL", property.getColumnName()));
				}
				else
				{
					keysCriteria.add(String.format("`%s` = ?", property.getColumnName()));
					keysProperties.add(property);
				}
			}
		}
		
		//joins the key criteria
		String keysCriteriaString = TextUtils.join(" AND ", keysCriteria);
		// With no key properties the criteria string is empty and the generated SQL is invalid, so
		// the failure surfaces from writableQuery.
		writableQuery(object, String.format("DELETE FROM `%s` WHERE %s", desc.getTableName(), keysCriteriaString), keysProperties);
	}

	/**
	 * Saves an internal entity object to the internal storage resource.
	 * 
	 * WARNING: this does not lock the database, the caller must hold the write lock
	 * @param object internal entity object to save
	 **/
	private void saveInternal(ManagedObject object)
	{
		EntityDescription desc = mEntityDescriptions.get(object.getClass());
		String[] placeHolders = new String[desc.getProperties().size()];
		Arrays.fill(placeHolders, "?");
		
		// Column names and bound values both follow this single list, keeping each column aligned
		// with its placeholder.
		List<EntityProperty<?>> properties = new ArrayList<EntityProperty<?>>(desc.getProperties().values());
		List<String> columns = new ArrayList<String>(properties.size());
		for(EntityProperty<?> property : properties)
		{
			columns.add(property.getColumnName());
		}
		
		//creates placerholders for all the values
		String columnsString = TextUtils.join(",", columns);
		String placeHolderString = TextUtils.join(",", placeHolders);
		// INSERT OR REPLACE overwrites any row with the same unique key, which is how save doubles
		// as update.
		writableQuery(object, String.format("INSERT OR REPLACE INTO `%s` (%s) VALUES (%s)", desc.getTableName(), columnsString, placeHolderString), properties);
	}

	protected void writableQuery(ManagedObject object, String sql, List<EntityProperty<?>> properties)
	{
		int arg = 1;
		Statement statement = null;
		try 
		{
			statement = mPersistentStorage.compileStatement(sql);
			for(EntityProperty<?> eProperty : properties)
			{
				// Statement parameters are 1-based, so binding starts at index 1.
				eProperty.bindValueToStatement(object, statement, arg++);
			}
			statement.execute();
		}
		catch(Exception e)
		{
			MOSLog.log(Log.ERROR, this.getClass(), "writableQuery()", null, e);
			// Rethrown so the calling save or delete skips setTransactionSuccessful and the
			// transaction is not committed.
			throw new RuntimeException(e);
		}
		finally 
		{
			try
			{
				if(null != statement)
				{
					statement.close();
				}
			}
			catch(Exception e){}//nothing to do here
		}		
	}
	
	/**
	 * Matches the regular {@link android.database.sqlite.SQLiteDatabase#query(boolean, String, String[], String, String[], String, String, String, String)} method. See there
	 * documentation for more details.
	 * 
	 * The query runs while holding the read lock. Returns null if the storage is not open or the query fails.
	 **/
	protected Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		Cursor result = null;
		boolean locked = false;
		try
		{
			// If the wait is interrupted, the lock is not held, so the finally block only unlocks
			// when it was acquired.
			mReadLock.lockInterruptibly();
			locked = true;
			if(true == mPersistentStorage.isOpen())
			{
				result = mPersistentStorage.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			}
			else
			{
				MOSLog.log(Log.WARN, this.getClass(), "query()", "internal storage unavailable!");
			}
		}
		catch(Exception e)
		{
			result = null;
			MOSLog.log(Log.ERROR, this.getClass(), "query()", null, e);
		}
		finally
		{
			if(locked)
			{
				mReadLock.unlock();
			}
		}
		
		// The returned cursor is used after the read lock has been released.
		return result;
	}

	/**
	 * Acquire an exclusive lock on the database an enter in a transaction
	 */
	public void beginTransaction()
	{
		// The write lock is taken before the storage transaction and released after it ends; each
		// beginTransaction must be paired with one endTransaction on the same thread.
		mWriteLock.lock();
		mPersistentStorage.beginTransaction();
	};
	
	/**
	 * Mark the transaction in a successful state
	 */
	public void setTransactionSuccessful()
	{
		mPersistentStorage.setTransactionSuccessful();
	};
	
	/**
	 * End the transactional state, should be in a finally
	 */
	public void endTransaction()
	{
		try
		{
			mPersistentStorage.endTransaction();
		}
		finally
		{
			mWriteLock.unlock();
		}
	};
	
	/**
	 * Returns the entityDescription, saving you to write the instantiate the class
	 * and fetch the EntityDescription
	 * @param entityType internal entity class
	 * @return Instance of EntityDescription fetched by class type
	 */
	protected EntityDescription getEntityDescription(Class<? extends ManagedObject> entityType)
	{
		return mEntityDescriptions.get(entityType);
	}

	/**
	 * Returns an instance of an internal entity class
	 * @param entityType type class
	 * @return instance, or null if the entity is not registered or cannot be instantiated
	 */
	@SuppressWarnings("unchecked") 
	public <T extends ManagedObject> T getEntityInstance(Class<T> entityType)
	{
		T result = null;
		
		EntityDescription desc = getEntityDescription(entityType);
		if(null != desc)
		{
			try
			{
				// Requires a public no-argument constructor; otherwise the failure is logged and
				// null is returned.
				result = (T)entityType.newInstance();
				result.setEntityDescription(desc);
			}
			catch(Exception e)
			{
				MOSLog.log(Log.ERROR, this.getClass(), "getEntityInstance()", "entity instantiation failed:"+entityType.getSimpleName(), e);
			}
		}
		else
		{
			MOSLog.log(Log.INFO, this.getClass(), "getEntityInstance()", "Entity not registered:"+entityType.getSimpleName());
		}
		return result;
	}

	/**
	 * Used by sub-classes to register an internal entity by its class
	 * @param entityClass class to register
	 */
	protected final void registerEntity(Class<? extends ManagedObject> entityClass)
	{
		EntityDescription entityDescription = new EntityDescription(entityClass);
		Class<?> current = entityClass;
		//walks up the class hierarchy until ManagedObject is reached
		while(null != current && !ManagedObject.class.equals(current))
		{
			try
			{
				// The lookup is made on current, so the static method of each class level up to
				// ManagedObject is invoked.
				Method registerEntityDescriptionMethod = current.getMethod("registerProperties", new Class[]{EntityDescription.class});
				registerEntityDescriptionMethod.invoke(null, entityDescription);
				current = current.getSuperclass();
			}
			catch (Exception e)
			{
				MOSLog.log(Log.ERROR, this.getClass(), "registerEntity()", "entity registration failed", e);
				// On any failure the entity is not stored in the registry, so later operations on
				// it find no description.
				return;
			}
		}
		
		entityDescription.closeRegistration();
		mEntityDescriptions.put(entityClass, entityDescription);
	}
}
