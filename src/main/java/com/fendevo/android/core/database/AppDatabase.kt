/*
 * Declares the Room database that ties the listed table entities to their DAOs. Room generates a
 * concrete subclass, and callers reach each table only through the abstract DAO getters. A new
 * table must be added to the entity list and given a getter here before any DAO can query it.
 */
package com.fendevo.android.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.fendevo.android.core.database.converters.DateConverter
import com.fendevo.android.core.database.converters.MapMenuGraphicsConverter
import com.fendevo.android.core.database.daos.contact.ContactDao
import com.fendevo.android.core.database.daos.contact.ContactDefinitionDao
import com.fendevo.android.core.database.daos.event.EventDao
import com.fendevo.android.core.database.daos.link.LinkDao
import com.fendevo.android.core.database.daos.location.LocationDao
import com.fendevo.android.core.database.daos.location.LocationDefinitionDao
import com.fendevo.android.core.database.daos.menu.MenuDao
import com.fendevo.android.core.database.daos.message.AttachmentsDao
import com.fendevo.android.core.database.daos.message.MessageDao
import com.fendevo.android.core.database.daos.styling.ColorArrayDao
import com.fendevo.android.core.database.daos.styling.ColorDao
import com.fendevo.android.core.database.daos.styling.FontDao
import com.fendevo.android.core.database.daos.styling.StyleDao
import com.fendevo.android.core.database.models.contact.ContactDefinitionTable
import com.fendevo.android.core.database.models.contact.ContactTable
import com.fendevo.android.core.database.models.event.EventTable
import com.fendevo.android.core.database.models.link.LinkTable
import com.fendevo.android.core.database.models.location.LocationDefinitionTable
import com.fendevo.android.core.database.models.location.LocationTable
import com.fendevo.android.core.database.models.menu.MenuTable
import com.fendevo.android.core.database.models.message.AttachmentsTable
import com.fendevo.android.core.database.models.message.MessageTable
import com.fendevo.android.core.database.models.styling.Color
import com.fendevo.android.core.database.models.styling.ColorArray
import com.fendevo.android.core.database.models.styling.Font
import com.fendevo.android.core.database.models.styling.Style

/**
 * Room checks DAO queries against this entity list at build time. Changing any entity's columns
 * requires raising the version above 1 and supplying a migration, or Room fails when it opens an
 * existing on-device database.
 */
@Database(
    entities = [Color::class, ColorArray::class, Style::class, Font::class, LocationTable::class,
        LocationDefinitionTable::class, MenuTable::class, LinkTable::class, MessageTable::class,
        EventTable::class, ContactTable::class, AttachmentsTable::class, ContactDefinitionTable::class],
    version = 1
)
/**
 * These converters are registered for the whole database, so every entity and DAO can store the
 * types they handle, such as a Map<String, MenuGraphic> kept as one string column.
 */
@TypeConverters(DateConverter::class, MapMenuGraphicsConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room's generated code implements each getter and returns the DAO for that group of tables.
     */
    abstract fun colorDao(): ColorDao
    abstract fun colorArrayDao(): ColorArrayDao
    abstract fun styleDao(): StyleDao
    abstract fun fontDao(): FontDao
    abstract fun locationDao(): LocationDao
    abstract fun locationDefinitionDao(): LocationDefinitionDao
    abstract fun menuDao(): MenuDao
    abstract fun linkDao(): LinkDao
    abstract fun messageDao(): MessageDao
    abstract fun eventDao(): EventDao
    abstract fun contactDao(): ContactDao
    abstract fun attachmentsDao(): AttachmentsDao
    abstract fun contactDefinitionDao(): ContactDefinitionDao
}
