package com.fendevo.android.core.data.common.remote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Paging data of a list response: whether the server holds more entries after this page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagingInfoJson {

    @JsonProperty("more-available")
    private boolean moreAvailable;

    public boolean isMoreAvailable() {
        return moreAvailable;
    }
}
