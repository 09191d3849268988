package com.fendevo.android.core.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

/**
 * A file attached to an item; uri and uriThumbnail are IncrowdScheme URIs the image loader resolves.
 */
public class Attachment implements Serializable {

    /**
     * Orders attachments by file name, ignoring case.
     */
    public static final Comparator<Attachment> FILENAME_COMPARATOR = new Comparator<Attachment>() {
        @Override
        public int compare(Attachment a, Attachment b) {
            return String.valueOf(a.filename).compareToIgnoreCase(String.valueOf(b.filename));
        }
    };

    private String uri;
    private String uriThumbnail;
    private String hash;
    private String mimeTypeValue;
    private String filename;
    private boolean isOfflineAvailable;
    private Integer itemId;

    public void update(String uri, String uriThumbnail, String hash, String mimeType, String filename,
                       boolean isOfflineAvailable, Integer itemId) {
        this.uri = uri;
        this.uriThumbnail = uriThumbnail;
        this.hash = hash;
        this.mimeTypeValue = mimeType;
        this.filename = filename;
        this.isOfflineAvailable = isOfflineAvailable;
        this.itemId = itemId;
    }

    public String getUri() {
        return uri;
    }

    public String getUriThumbnail() {
        return uriThumbnail;
    }

    public String getHash() {
        return hash;
    }

    public BinaryFile.MimeType getMimeType() {
        return BinaryFile.MimeType.fromValue(mimeTypeValue);
    }

    /**
     * @return the MIME type as the API gave it, such as "application/pdf"
     */
    public String getMimeTypeValue() {
        return mimeTypeValue;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isOfflineAvailable() {
        return isOfflineAvailable;
    }

    /**
     * @return the id of the item the attachment belongs to
     */
    public Integer getItemId() {
        return itemId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Attachment)) {
            return false;
        }
        Attachment other = (Attachment) o;
        return Objects.equals(uri, other.uri) && Objects.equals(uriThumbnail, other.uriThumbnail)
                && Objects.equals(hash, other.hash) && Objects.equals(mimeTypeValue, other.mimeTypeValue)
                && Objects.equals(filename, other.filename) && isOfflineAvailable == other.isOfflineAvailable
                && Objects.equals(itemId, other.itemId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hash, itemId);
    }
}
