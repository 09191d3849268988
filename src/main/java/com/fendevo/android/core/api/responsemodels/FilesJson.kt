package com.fendevo.android.core.api.responsemodels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme

/**
 * The files API responses refer to by hash. Each gives the IncrowdScheme URI that the image loader
 * (AttachmentDownloader) turns back into the API path of the file; no hash gives "".
 */
class FilesJson {

    @JsonIgnoreProperties(ignoreUnknown = true)
    class AttachmentJson {
        var hash: String? = null
        var filename: String? = null
        @JsonProperty("mime_type")
        var mimeType: String? = null
        @JsonProperty("offline_available")
        var isOfflineAvailable: Boolean? = null

        /**
         * Fills the attachment of an item; images get a small copy of themselves as thumbnail,
         * videos the server's thumbnail variant, other files none.
         */
        fun updateModel(attachment: Attachment, itemId: Int?) {
            val thumbnail = when (BinaryFile.MimeType.fromValue(mimeType)) {
                BinaryFile.MimeType.IMAGE -> uriOf(IncrowdScheme.ATTACHMENT_THUMBNAIL_IMG, hash)
                BinaryFile.MimeType.VIDEO -> uriOf(IncrowdScheme.ATTACHMENT_THUMBNAIL, hash)
                else -> ""
            }
            attachment.update(uriOf(IncrowdScheme.ATTACHMENT, hash), thumbnail.ifEmpty { null }, hash, mimeType,
                    filename, isOfflineAvailable ?: false, itemId)
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class ThumbnailJson {
        var hash: String? = null

        fun generateUri(): String = uriOf(IncrowdScheme.THUMBNAIL, hash)
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class FeatureJson {
        var hash: String? = null

        fun generateUri(): String = uriOf(IncrowdScheme.FEATURE, hash)
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class MenuGraphicJson {
        var hash: String? = null
        var filename: String? = null
        @JsonProperty("mime_type")
        var mimeType: String? = null

        /**
         * The graphic is served under its whitelabel and menu.
         */
        fun generateUri(whitelabelId: Int, menuId: Int?): String =
                if (hash == null) "" else IncrowdScheme.MENU_GRAPHIC.wrap("whitelabel/%s/menu/%s/graphic/%s/binary", whitelabelId, menuId, hash)
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class SocialMediaJson {
        var hash: String? = null
        @JsonProperty("mime_type")
        var mimeType: String? = null

        fun generateUri(): String = uriOf(IncrowdScheme.ATTACHMENT, hash)
    }

    private companion object {
        fun uriOf(scheme: IncrowdScheme, hash: String?): String = if (hash == null) "" else scheme.wrap("%s", hash)
    }
}
