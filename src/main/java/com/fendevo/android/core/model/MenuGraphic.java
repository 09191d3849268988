package com.fendevo.android.core.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

/**
 * One graphic of a menu, under its key ("grid", "thumbnail", "submenu_header", ...); stored as JSON
 * with the menu row.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class MenuGraphic implements Serializable {

    private String uri;
    private String hash;
    private String mimeType;
    private String filename;
    private Integer menuId;
    private String key;

    public void update(String uri, String hash, String mimeType, String filename, Integer menuId, String key) {
        this.uri = uri;
        this.hash = hash;
        this.mimeType = mimeType;
        this.filename = filename;
        this.menuId = menuId;
        this.key = key;
    }

    public String getUri() {
        return uri;
    }

    public String getKey() {
        return key;
    }
}
