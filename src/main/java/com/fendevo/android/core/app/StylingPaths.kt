package com.fendevo.android.core.app

/**
 * Locations of the styling-related files.
 */
object StylingPaths {
    /**
     * Original zip file that comes from server.
     */
    const val DOWNLOADED_ZIP = "zipFile.zip"
    /**
     * The styles folder as unzipped from the zip file.
     */
    const val STYLES_FOLDER = "unzipped/themekit"
    /**
     * Where the "Assets.json" file is.
     */
    const val ASSETS = "$STYLES_FOLDER/Assets.json"
    /**
     * Where the "Styles.json" file is.
     */
    const val STYLES = "$STYLES_FOLDER/Styles.json"
    /**
     * The folder that contains the font files.
     */
    const val FONTS_FOLDER = "$STYLES_FOLDER/Fonts"
}
