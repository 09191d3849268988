/*
 * Declares the Room DAO for contact definition rows, with every operation inherited from the local
 * DAO base class.
 */
package com.fendevo.android.core.database.daos.contact

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseLocalDao
import com.fendevo.android.core.database.models.contact.ContactDefinitionTable

/**
 * The base is given the entity's simple class name along with the database.
 */
@Dao
abstract class ContactDefinitionDao(roomDatabase: RoomDatabase) :
    BaseLocalDao<ContactDefinitionTable>(ContactDefinitionTable::class.java.simpleName, roomDatabase)
