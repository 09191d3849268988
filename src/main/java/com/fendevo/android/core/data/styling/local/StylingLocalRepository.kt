/*
 * Implements the local styling data source by passing each call straight to one of four DAOs, one
 * each for styles, colors, color arrays and fonts. Loads return what the matching DAO's getAll
 * yields. Saves hand the whole list to that DAO's insert. cleanAll empties all four stores.
 */
package com.fendevo.android.core.data.styling.local

import com.fendevo.android.core.database.daos.styling.ColorArrayDao
import com.fendevo.android.core.database.daos.styling.ColorDao
import com.fendevo.android.core.database.daos.styling.FontDao
import com.fendevo.android.core.database.daos.styling.StyleDao
import com.fendevo.android.core.database.models.styling.Color
import com.fendevo.android.core.database.models.styling.ColorArray
import com.fendevo.android.core.database.models.styling.Font
import com.fendevo.android.core.database.models.styling.Style

/**
 * The repository for everything related to style sets locally.
 * Uses the database implementation for the data source
 */
internal class StylingLocalRepository(
    private val stylesDao: StyleDao,
    private val colorDao: ColorDao,
    private val colorArrayDao: ColorArrayDao,
    private val fontDao: FontDao
) : StylingLocalDataSource {
    /**
     * Only styles can be counted here; the other three stores have no count method.
     */
    override suspend fun getStylesCount(): Int {
        return stylesDao.getCount()
    }

    override suspend fun loadStyles(): List<Style> {
        return stylesDao.getAll()
    }

    override suspend fun loadColors(): List<Color> {
        return colorDao.getAll()
    }

    override suspend fun loadColorArrays(): List<ColorArray> {
        return colorArrayDao.getAll()
    }

    override suspend fun loadFonts(): List<Font> {
        return fontDao.getAll()
    }

    /**
     * The list goes to the DAO as one batch. What happens to rows that already exist is decided by
     * the DAO.
     */
    override suspend fun setStyles(list: List<Style>) {
        return stylesDao.insert(list)
    }

    override suspend fun setColors(list: List<Color>) {
        return colorDao.insert(list)
    }

    override suspend fun setColorArrays(list: List<ColorArray>) {
        return colorArrayDao.insert(list)
    }

    override suspend fun setFonts(list: List<Font>) {
        return fontDao.insert(list)
    }

    /**
     * The deletes run one after another: fonts, then color arrays, then colors, then styles. If
     * one throws, the stores after it keep their rows.
     */
    override suspend fun cleanAll() {
        fontDao.deleteAll()
        colorArrayDao.deleteAll()
        colorDao.deleteAll()
        stylesDao.deleteAll()
    }
}
