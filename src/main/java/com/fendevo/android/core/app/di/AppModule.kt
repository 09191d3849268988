/*
 * Registers app-wide Koin singletons, each created once on first request: the library globals, an
 * intent builder, the Room database, a styling data source wired from that database's DAOs, and a
 * dynamic styler.
 */
package com.fendevo.android.core.app.di

import android.content.Context
import androidx.room.Room
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.data.styling.local.StylingLocalDataSource
import com.fendevo.android.core.data.styling.local.StylingLocalRepository
import com.fendevo.android.core.database.AppDatabase
import com.fendevo.android.core.utils.DynamicStyler
import org.koin.dsl.module

val appModule = module {
  single<LibraryGlobals> { LibraryApp.getGlobals() }
  single<IntentBuilder> { IntentBuilder() }

  single<AppDatabase> {
    // With no migration path for a schema version change, Room drops and recreates the tables, so
    // stored data is lost.
    Room.databaseBuilder(get<Context>(), AppDatabase::class.java, "incrowd_db")
      .fallbackToDestructiveMigration()
      .build()
  }

  // Bound to the interface type, so anything asking for StylingLocalDataSource gets this
  // repository.
  single<StylingLocalDataSource> {
    val db = get<AppDatabase>()
    val styleDao = db.styleDao()
    val colorDao = db.colorDao()
    val arrayDao = db.colorArrayDao()
    val fontDao = db.fontDao()

    StylingLocalRepository(styleDao, colorDao, arrayDao, fontDao)
  }

  single {
    // get() resolves the constructor argument by its declared parameter type.
    DynamicStyler(get())
  }
}
