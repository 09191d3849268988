/*
 * Downloads a zipped theme kit for a whitelabel id, extracts it under the app's files directory
 * and turns its Assets.json and Styles.json into Color, ColorArray, Font and Style records for the
 * local data source. The remote source handles subdomain lookup and the archive download. The
 * local source stores the parsed records and reports how many styles it holds. The archive path
 * "zipFile.zip" and the "unzipped/themekit" folder are fixed paths under filesDir. getStyling
 * writes to them and cleanAll deletes them, so each download overwrites the previous one.
 */
package com.fendevo.android.core.data.styling

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.styling.local.StylingLocalDataSource
import com.fendevo.android.core.data.styling.remote.StylingRemoteDataSource
import com.fendevo.android.core.database.models.styling.Color
import com.fendevo.android.core.database.models.styling.ColorArray
import com.fendevo.android.core.database.models.styling.Font
import com.fendevo.android.core.database.models.styling.Style
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.domain.styling.SubdomainInfoEntity
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

internal class StylingDataRepository(
    private val remote: StylingRemoteDataSource,
    private val local: StylingLocalDataSource
) : BaseDataRepository(), StylingRepository {
    override suspend fun checkSubdomain(subdomain: String): SubdomainInfoEntity {
        return remote.getSubdomainInfo(subdomain)
    }

    /**
     * Reports true as soon as the local source counts at least one style; a count of 0 gives
     * false.
     */
    override suspend fun isLocalStylingAvailable(): Boolean {
        return local.getStylesCount() > 0
    }

    /**
     * Returns false only when the remote response or its byte stream is null. Read and parse
     * failures are logged and end up as empty lists, so the result is still true. Unzip failures
     * are rethrown to the caller.
     */
    override suspend fun getStyling(whitelabelId: String): Boolean {
        val unzippedFolder: File = File(LibraryApp.getCurrent().filesDir, "unzipped/themekit")
        val response = remote.getStyling(whitelabelId)
        val stream = response?.byteStream() ?: return false
        // If copying the stream fails, loadData returns null and extraction is skipped, but the
        // JSON files are still read below.
        loadData(stream)?.also { zip ->
            unzipTo(zip, unzippedFolder)
        }
        // These relative paths resolve against filesDir, so they point inside the unzippedFolder
        // used above.
        val assetsString = readTextFromFile("unzipped/themekit/Assets.json")
        saveAssets(assetsString)
        val stylesString = readTextFromFile("unzipped/themekit/Styles.json")
        saveStyles(stylesString)
        return true
    }

    /**
     * Copies the response body into the fixed archive file, replacing any earlier copy. Any
     * exception is logged and turned into null rather than propagated.
     */
    private fun loadData(stream: InputStream): File? {
        return try {
            val file = File(LibraryApp.getCurrent().filesDir, "zipFile.zip")
            copyInputStreamToFile(stream, file)
            file
        } catch (e: Exception) {
            DLog.e(TAG, "load stream to file error - $e")
            null
        }
    }

    /**
     * The output stream is opened inside the input's use block, so the input stream is closed even
     * if opening the file throws.
     */
    private fun copyInputStreamToFile(inputStream: InputStream, file: File) {
        inputStream.use { input ->
            val outputStream = FileOutputStream(file)
            outputStream.use { output ->
                val buffer = ByteArray(1024) // buffer size
                while (true) {
                    val byteCount = input.read(buffer)
                    // read returns -1 at end of stream; using <= 0 also treats a zero-length read
                    // as the end.
                    if (byteCount <= 0) break
                    output.write(buffer, 0, byteCount)
                }
            }
        }
    }

    /**
     * Reads the whole file as text. A missing or unreadable file yields "", which the JSON parsers
     * then reject, so empty lists are stored.
     */
    private fun readTextFromFile(fileName: String): String {
        return try {
            val file = File(LibraryApp.getCurrent().filesDir, fileName)
            val reader = FileReader(file.path)
            val text = reader.readText()
            reader.close()
            text
        } catch (e: Exception) {
            DLog.e(TAG, "readTextFromFile $fileName error - $e")
            ""
        }
    }

    /**
     * Deletes the extracted folder first, then the archive, then clears the records held by the
     * local source.
     */
    override suspend fun cleanAll() {
        remove(File(LibraryApp.getCurrent().filesDir, "unzipped/themekit"))
        remove(File(LibraryApp.getCurrent().filesDir, "zipFile.zip"))
        local.cleanAll()
    }

    /**
     * Works depth-first because File.delete fails on a non-empty directory, so children must go
     * before their parent. If listFiles returns null, the children are skipped and the directory
     * delete is still attempted.
     */
    private fun remove(file: File) {
        if (!file.exists()) {
            return
        }

        if (file.isDirectory) {
            val childFiles = file.listFiles()
            if (childFiles != null) {
                for (childFile in childFiles) {
                    remove(childFile)
                }
            }
            file.delete()

        } else {
            file.delete()
        }
    }

    /**
     * Pairs an archive entry with its computed target file so the later filter and write steps can
     * use both.
     */
    data class ZipIO(val entry: ZipEntry, val output: File)

    /**
     * Unzip it
     * @param zip file containing files
     * @param unzipLocationRoot root folder for unzipped files
     */
    private fun unzipTo(zip: File, unzipLocationRoot: File) {
        try {
            if (!unzipLocationRoot.exists()) {
                unzipLocationRoot.mkdirs()
            }
            // The trailing separator stops a sibling such as "themekit2/..." from passing the
            // prefix check. canonicalPath resolves "..", so an entry named "../x" falls outside
            // rootPath and is dropped.
            val rootPath = unzipLocationRoot.canonicalPath + File.separator

            ZipFile(zip).use { zip ->
                zip
                    .entries()
                    .asSequence()
                    .map {
                        // The target is built from the raw entry name, which may contain ".."
                        // segments; the canonical check on the next step handles that.
                        ZipIO(it, File(unzipLocationRoot.absolutePath + File.separator + it.name))
                    }
                    // skip entries that would end up outside the target folder
                    .filter { it.output.canonicalPath.startsWith(rootPath) }
                    .map {
                        // Parent folders are created for every kept entry, including directory
                        // entries. This is why directory entries can simply be filtered out
                        // afterwards.
                        it.output.parentFile?.run {
                            if (!exists()) {
                                mkdirs()
                            }
                        }
                        it
                    }
                    .filter { !it.entry.isDirectory }
                    .forEach { (entry, output) ->
                        zip.getInputStream(entry).use { input ->
                            output.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            // The error is logged and rethrown, so getStyling fails instead of reading a partial
            // extraction.
            DLog.e(TAG, "Unzip error - $e")
            throw e
        }
    }

    /**
     * Sorts keys by substring: "Color." keys become colors, "ColorArray." keys become color arrays
     * and "Font." keys become fonts. "ColorArray.x" does not contain "Color.", so it reaches the
     * second branch. Keys that match none of these are ignored. A failure on one key is logged and
     * only that key is skipped. The three setters run even when parsing failed, in which case they
     * store empty lists.
     */
    private suspend fun saveAssets(assetsString: String) {
        var json: JSONObject? = null
        try {
            json = JSONObject(assetsString)
        } catch (e: Exception) {
            DLog.e(TAG, "Unable to parse assets string - $e")
        }

        val colors = ArrayList<Color>()
        val colorArrays = ArrayList<ColorArray>()
        val fonts = ArrayList<Font>()
        if (json != null) {
            val keys: Iterator<String>? = json.keys()
            keys?.let {
                while (keys.hasNext()) {
                    val key = keys.next()
                    try {
                        if (key.contains("Color.")) {
                            val value = json.getString(key)
                            colors.add(Color(key, value))
                        } else if (key.contains("ColorArray.")) {
                            val value = json.getString(key)
                            val valueFiltered =
                                value.replace("[", "").replace("]", "").replace("\"", "")
                            colorArrays.add(ColorArray(key, valueFiltered))
                        } else if (key.contains("Font.")) {
                            val value = json.getString(key)
                            fonts.add(Font(key, value))
                        }
                    } catch (e: Exception) {
                        DLog.e(TAG, "Parse exception in key $key - $e")
                    }
                }
            }
        }
        local.setColorArrays(colorArrays)
        local.setColors(colors)
        local.setFonts(fonts)
    }

    /**
     * Each top-level key names a style object. A missing field defaults to "", or to -1 for the
     * font size. getJSONObject sits outside any try block, so a key whose value is not an object
     * throws out of this method and out of getStyling.
     */
    private suspend fun saveStyles(stylesString: String) {
        var json: JSONObject? = null
        try {
            json = JSONObject(stylesString)
        } catch (e: Exception) {
            DLog.e(TAG, "Unable to parse styles string - $e")
        }

        val styles = ArrayList<Style>()

        if (json != null) {
            val keys: Iterator<String>? = json.keys()
            keys?.let {
                while (keys.hasNext()) {
                    val key = keys.next()
                    val jsonStyle = json.getJSONObject(key)

                    val background: String = try {
                        jsonStyle.getString("background")
                    } catch (e: Exception) {
                        ""
                    }
                    val fontName: String = try {
                        jsonStyle.getString("font_name")
                    } catch (e: Exception) {
                        ""
                    }
                    // org.json's getInt also accepts numeric strings such as "14". Anything else
                    // falls back to -1.
                    val fontSize: Int = try {
                        jsonStyle.getInt("font_size")
                    } catch (e: Exception) {
                        -1
                    }
                    val tintColor: String = try {
                        jsonStyle.getString("tint_color")
                    } catch (e: Exception) {
                        ""
                    }
                    val textColor: String = try {
                        jsonStyle.getString("text_color")
                    } catch (e: Exception) {
                        ""
                    }
                    val linkColor: String = try {
                        jsonStyle.getString("link_color")
                    } catch (e: Exception) {
                        ""
                    }
                    val selectionColor: String = try {
                        jsonStyle.getString("selection_color")
                    } catch (e: Exception) {
                        ""
                    }
                    val scaleType: String = try {
                        jsonStyle.getString("scale_type")
                    } catch (e: Exception) {
                        ""
                    }
                    val placeholderBackground: String = try {
                        jsonStyle.getString("placeholder_background")
                    } catch (e: Exception) {
                        ""
                    }
                    val placeholderTintColor: String = try {
                        jsonStyle.getString("placeholder_tint_color")
                    } catch (e: Exception) {
                        ""
                    }
                    val separatorColor: String = try {
                        jsonStyle.getString("separator_color")
                    } catch (e: Exception) {
                        ""
                    }

                    styles.add(
                        Style(
                            key,
                            background,
                            fontName,
                            fontSize,
                            tintColor,
                            textColor,
                            linkColor,
                            selectionColor,
                            scaleType,
                            placeholderBackground,
                            placeholderTintColor,
                            separatorColor
                        )
                    )
                }
            }
        }
        // Called even with an empty list, for example when Styles.json was missing or unparseable.
        local.setStyles(styles)
    }

    companion object {
        private const val TAG = "StylingDataRepository"
    }
}
