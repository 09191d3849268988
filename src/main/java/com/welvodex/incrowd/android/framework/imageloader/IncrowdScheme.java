package com.welvodex.incrowd.android.framework.imageloader;

import java.util.Locale;

/**
 * The app's own image URIs ("incrowd-thumbnail://<hash>", ...), which AttachmentDownloader maps
 * onto API paths. No scheme's prefix starts another's.
 */
public enum IncrowdScheme {
    THUMBNAIL("thumbnail"),
    FEATURE("feature"),
    ATTACHMENT("attachment"),
    ATTACHMENT_THUMBNAIL_IMG("attachment-thumbnail-img"),
    ATTACHMENT_THUMBNAIL("attachment-thumbnail"),
    MENU_GRAPHIC("menu-graphic"),
    WHITELABEL_FILE("whitelabel-file");

    private final String prefix;

    IncrowdScheme(String name) {
        prefix = "incrowd-" + name + "://";
    }

    public boolean belongsTo(String uri) {
        return null != uri && uri.startsWith(prefix);
    }

    /**
     * @return the uri without this scheme's prefix
     */
    public String crop(String uri) {
        // Only for a uri that belongsTo this scheme, because the prefix length is cut off without
        // any check.
        return uri.substring(prefix.length());
    }

    /**
     * @return a uri of this scheme holding the formatted value
     */
    public String wrap(String format, Object... args) {
        return prefix + String.format(Locale.US, format, args);
    }
}
