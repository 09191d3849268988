/*
 * Declares the Room DAO for location definition rows; all of its behaviour comes from the local
 * DAO base class.
 */
package com.fendevo.android.core.database.daos.location

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseLocalDao
import com.fendevo.android.core.database.models.location.LocationDefinitionTable

/**
 * The base is given the entity's simple class name and the database.
 */
@Dao
abstract class LocationDefinitionDao(roomDatabase: RoomDatabase) :
    BaseLocalDao<LocationDefinitionTable>(LocationDefinitionTable::class.java.simpleName, roomDatabase)
