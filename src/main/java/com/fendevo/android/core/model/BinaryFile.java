package com.fendevo.android.core.model;

import java.util.Locale;

/**
 * A file the API serves; its kind is told by its MIME type.
 */
public class BinaryFile {

    public enum MimeType {
        IMAGE, VIDEO, PDF, OTHER;

        /**
         * @return the kind of a MIME type value such as "image/png"; OTHER when unknown or null
         */
        public static MimeType fromValue(String value) {
            String lower = (null == value) ? "" : value.toLowerCase(Locale.US);

            if (lower.startsWith("image/")) {
                return IMAGE;
            } else if (lower.startsWith("video/")) {
                return VIDEO;
            } else if (lower.equals("application/pdf")) {
                return PDF;
            }
            return OTHER;
        }
    }
}
