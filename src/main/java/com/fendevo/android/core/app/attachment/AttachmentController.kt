/*
 * Stores attachment files in one of two disk caches, chosen by each attachment's
 * isOfflineAvailable flag, downloads missing files through FileRepository, and opens them through
 * IntentBuilder. Building a controller registers it as the singleton that getInstance returns and
 * purges the downloads cache; getInstance throws until one has been built. openAttachment checks
 * the cache, and when the file is missing it shows a download dialog and starts a download; on
 * success it calls itself again, and this time the file is found and shown. get, put and remove
 * all pick the cache by the same flag.
 */
package com.fendevo.android.core.app.attachment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.dialogs.AttachmentDownloadDialog
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.data.file.FileRepository
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import org.koin.java.KoinJavaComponent

class AttachmentController @Throws(FileNotFoundException::class)
    constructor(offlineCache: File, downloadsCache: File, private val fileRepository: FileRepository) {

    private val mOfflineAvailableCache: AttachmentCache = AttachmentCache(offlineCache)
    private val mDownloadsCache: DownloadCache = DownloadCache(downloadsCache)

    init {
        // Publishes this controller for getInstance; if more than one is built, the last one
        // constructed is returned.
        self = this

        // Only the downloads cache is purged here; the offline-available cache is left as it is.
        mDownloadsCache.purge()
    }

    private val intentBuilder: IntentBuilder
        get() = KoinJavaComponent.get(IntentBuilder::class.java)

    fun openAttachment(act: FragmentActivity, att: Attachment) {
        // Videos never take the download path here and go straight to showAttachment, which hands
        // them to openVideoAttachment whether or not a local file exists.
        if (!isAttachmentAvailable(att) && att.mimeType != BinaryFile.MimeType.VIDEO) {
            val dialog: AttachmentDownloadDialog = AttachmentDownloadDialog.newDialog(att)
            // While the dialog is still added, it is dismissed, and a success reopens the
            // attachment, which now passes the availability check. Otherwise the result is
            // reported through the notification updater, if one is set, and its static instance is
            // then cleared.
            val onDownloaded: (Boolean) -> Unit = { isSuccess: Boolean ->
                if (dialog != null && dialog.isAdded) {
                    dialog.dismiss()

                    if (isSuccess) {
                        openAttachment(act, att)
                    }
                } else {
                    val notiUpdater: AttachmentNotificationUpdater? = AttachmentNotificationUpdater.instance

                    notiUpdater?.let {
                        if (isSuccess) {
                            it.onSuccess(createOpenExternalIntent(act, att), att)
                        } else {
                            it.onError(att)
                        }
                    }

                    AttachmentNotificationUpdater.instance = null
                }
            }
            dialog.show(act.getSupportFragmentManager(), "dialog_attachment_download")
            downloadAttachment(att, onDownloaded)
        } else {
            showAttachment(act, att)
        }
    }

    fun downloadAttachment(att: Attachment, onDownloaded: (Boolean) -> Unit) {
        // On failure the file at the target path is removed, so isAttachmentAvailable will not
        // report it as present, and a toast is shown before the caller's callback runs.
        val onFinish: (Boolean) -> Unit  = {
            if (!it) {
                remove(att)

                Toast.makeText(
                        LibraryApp.getCurrent().applicationContext,
                        R.string.attachment_download_failed,
                        Toast.LENGTH_LONG
                ).show()
            }

            onDownloaded(it)
        }

        // Videos fetch only the thumbnail variant into the attachment's cache path. Other types
        // request the android_high and original variants.
        if (att.mimeType == BinaryFile.MimeType.VIDEO) {
            val downloadUrl = "attachment/" + att.getHash() + "/binary?variant[]=thumbnail"
            fileRepository.downloadFile(downloadUrl, File(get(att).absolutePath), onFinish)
        } else {
            val downloadUrl = "attachment/" + att.getHash() + "/binary?variant[]=android_high&variant[]=original"
            fileRepository.downloadFile(downloadUrl, get(att), onFinish)
        }
    }

    fun isAttachmentAvailable(att: Attachment): Boolean {
        return get(att).exists()
    }

    private fun showAttachment(context: Context, att: Attachment) {
        if (att.mimeType == BinaryFile.MimeType.VIDEO) {
            intentBuilder.openVideoAttachment(context, att)
        } else {
            intentBuilder.tryOpenExternal(
                    context,
                    createOpenExternalIntent(context, att),
                    context.getString(R.string.attachment_open_failed)
            )
        }
    }

    /**
     * Returns null when the file does not exist or FileProvider throws. The caller then builds its
     * intent with a null data Uri.
     */
    private fun createUriForAttachment(c: Context, att: Attachment): Uri? {
        try {
            val file = get(att)

            if (file.exists()) {
                val fileProvider = LibraryApp.getGlobals().fileProvider
                return FileProvider.getUriForFile(c, fileProvider, file)
            }
        } catch (e: Exception) {
            DLog.e(TAG, "${this::class.java.simpleName}.createUriForAttachment()", e)
        }

        return null
    }

    internal fun createOpenExternalIntent(context: Context, attachment: Attachment): Intent {
        val uri: Uri? = createUriForAttachment(context, attachment)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, attachment.mimeTypeValue)
        // NEW_TASK lets the intent start from a non-activity context; the read grant lets the
        // receiving app open the FileProvider Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return intent
    }

    /**
     * The cache is chosen by isOfflineAvailable, so the flag must not change between put, get and
     * remove, or the lookup goes to the other cache.
     */
    operator fun get(att: Attachment): File {
        return if (att.isOfflineAvailable) {
            mOfflineAvailableCache.get(att)
        } else {
            mDownloadsCache.get(att)
        }
    }

    fun put(att: Attachment, input: InputStream) {
        if (att.isOfflineAvailable) {
            mOfflineAvailableCache.put(att, input)
        } else {
            mDownloadsCache.put(att, input)
        }
    }

    fun remove(att: Attachment) {
        if (att.isOfflineAvailable) {
            mOfflineAvailableCache.remove(att)
        } else {
            mDownloadsCache.remove(att)
        }
    }

    fun clean() {
        mOfflineAvailableCache.clean()
        mDownloadsCache.clean()
    }

    companion object {
        private const val TAG = "AttachmentControllerK"

        private var self: AttachmentController? = null

        /**
         * Throws RuntimeException until a constructor has run and set self.
         */
        fun getInstance(): AttachmentController {
            self?.let {
                return it
            }

            throw RuntimeException("AttachmentController not initialized!")
        }

        val instance: AttachmentController
            /**
             * The JvmName avoids a JVM signature clash between this property's default getter and
             * getInstance, so Java callers use instance().
             */
            @JvmName("instance") get() = getInstance()
    }
}
