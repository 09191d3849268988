package com.fendevo.android.core.data.styling.local

import com.fendevo.android.core.database.models.styling.Color
import com.fendevo.android.core.database.models.styling.ColorArray
import com.fendevo.android.core.database.models.styling.Font
import com.fendevo.android.core.database.models.styling.Style

/**
 * Data source for everything related to style sets locally.
 */
internal interface StylingLocalDataSource {
    /**
     * Load the locally stored styles, colors, color arrays and fonts.
     */
    suspend fun getStylesCount(): Int
    /**
     * Every load call returns whatever the local store holds, which may be an empty list before
     * any set call.
     */
    suspend fun loadStyles(): List<Style>
    suspend fun loadColors(): List<Color>
    suspend fun loadColorArrays(): List<ColorArray>
    suspend fun loadFonts(): List<Font>

    /**
     * Set styles to be set globally for the application
     */
    suspend fun setStyles(list: List<Style>)
    /**
     * Like setStyles, each set call only inserts; clearing old rows is left to cleanAll.
     */
    suspend fun setColors(list: List<Color>)
    suspend fun setColorArrays(list: List<ColorArray>)
    suspend fun setFonts(list: List<Font>)

    /**
     * Removes every stored style, color, color array and font in one call.
     */
    suspend fun cleanAll()
}
