package com.fendevo.android.core.utils

import android.net.Uri
import android.text.TextUtils

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.IOUtils
import com.welvodex.android.cdac.utils.StringUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.ui.fragment.item.event.EventRow
import com.fendevo.android.core.ui.fragment.item.message.MessageRow

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Handles loading item details into an HTML file for a web view
 */
internal object HtmlLoadHelper {
    private const val TAG = "HtmlLoadHelper"

    /**
     *  Loads message details and flat feed details format
     *  @param item MessageRow
     */
    fun loadHtmlContent(item: MessageRow): String = item.run { loadHtml(content, attachments)}

    /**
     *  Loads event details and event feed details format
     *  @param item EventRow
     */
    fun loadHtmlContent(item: EventRow): String = item.run { loadHtml(content, attachments)}


    /**
     * The finished page goes to a file in the cache directory and only its file URI is returned,
     * so the web view loads it from disk.
     */
    private fun loadHtml(content: String, attachments: List<Attachment>): String {
        val format = loadAsset("item_detail_format.html")
        val style = loadAsset("messageStyle.html")
        val body = replaceInlineImages(content, attachments)
        // Content without any paragraph tag is wrapped in one, so the template always receives at
        // least one paragraph.
        val formatBody = if (!body.contains("<p>")) "<p>$body</p>" else body

        // The format asset takes two placeholders in order: the style block first, then the body.
        val html = String.format(format, style, formatBody)

        var writer: FileWriter? = null
        return try {
            // Every call writes to the same file name, so a later call overwrites the page written
            // by an earlier one.
            val file = File(LibraryApp.getCurrent().cacheDir, "singleMessage.html")
            writer = FileWriter(file)
            // get message html, insert into layout html
            writer.write(html)
            Uri.fromFile(file).toString()
        } catch (e: Exception) {
            DLog.e(TAG, "${javaClass.simpleName}.doInBackground() Writing single item HTML failed", e)
            // Any write failure is rethrown with code 31 rather than returning a URI to a partial
            // file.
            throw IncrowdException(ErrorCodes.APP_ITEM_HTML_NOT_CREATED, e)
        } finally {
            IOUtils.closeSilently(writer)
        }
    }

    /**
     * Loads the specified html asset.
     *
     * @param file name of the html file in the assets directory
     * @return the contents of the asset html file, or an empty string if it could not be read
     */
    private fun loadAsset(file: String): String {
        var inputStream: InputStream? = null
        try {
            inputStream = LibraryApp.getCurrent().assets.open(file)
            return StringUtils.stringFromInputStream(inputStream)
        } catch (e: IOException) {
            DLog.e(TAG, "${javaClass.simpleName}.loadHtml()", e)
        } finally {
            IOUtils.closeSilently(inputStream)
        }
        // A missing or unreadable asset yields an empty string, which leaves the format with no
        // placeholders to fill.
        return ""
    }

    private val sInlinePattern = Pattern.compile(REGEX_INLINE_ATTACHMENT)

    /**
     * Replaces inline attachment image URLs in the message contents with local file URIs,
     * wrapped in a link to the attachment
     *
     * @param originalContent original content
     * @param attachments list of attachments
     * @return original content with URLs replaced
     */
    private fun replaceInlineImages(originalContent: String, attachments: List<Attachment>): String {
        var newContent = originalContent
        val matchedStrings = HashMap<String, String>()
        val matcher = sInlinePattern.matcher(originalContent)
        val attachmentController = AttachmentController.getInstance()

        // Matches are collected first and replaced afterwards, because rewriting the content would
        // invalidate the matcher positions.
        while (matcher.find()) {
            val hash = matcher.group(2)
            for (attachment in attachments) {
                // Only the first attachment with a matching hash is used; images whose hash has no
                // attachment are left untouched.
                if (TextUtils.equals(hash, attachment.hash)) {
                    val file = attachmentController[attachment]
                    // Example: for a 32-character hash, the img src path becomes the local file
                    // URI and the whole tag is wrapped in a link to the attachment URI.
                    val replacement = String.format("<a href=\"%s\">%s\"%s\"%s</a>", attachment.uri, matcher.group(1),
                            Uri.fromFile(file).toString(), matcher.group(3))
                    // Keying on the full matched tag means a repeated identical tag is replaced
                    // every time it occurs.
                    matchedStrings[matcher.group(0)] = replacement
                    break
                }
            }
        }

        for ((key, value) in matchedStrings) {
            newContent = newContent.replace(key, value)
        }

        return newContent
    }

    /**
     * Group 1 is the tag up to src=, group 2 the 32-character alphanumeric hash, and group 3 the
     * rest of the tag after the closing quote.
     */
    private const val REGEX_INLINE_ATTACHMENT = "(<img.+?src=)\"/attachment/([a-zA-Z0-9]{32}).*?\"(.*?/?>)"
}
