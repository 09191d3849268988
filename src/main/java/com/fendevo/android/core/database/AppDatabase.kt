package com.fendevo.android.core.database

import androidx.room.RoomDatabase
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

/**
 * Room generates the implementation of this class and of each DAO accessor below; callers get DAO
 * instances only through these methods, never by constructing them.
 */
abstract class AppDatabase : RoomDatabase() {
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
