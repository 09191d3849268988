/*
 * Jackson binding for the whitelabel object inside the subdomain response, mapping snake_case JSON
 * keys onto nullable properties.
 */
package com.fendevo.android.core.data.styling.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped rather than making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SubdomainDataJson {
    @JsonProperty("display_name")
    var displayName: String? = null

    @JsonProperty("string_identifier")
    var stringId: String? = null

    @JsonProperty("baseurl")
    var url: String? = null
    var lang: String? = null

    @JsonProperty("store_link_android")
    var linkAndroid: String? = null

    @JsonProperty("store_link_ios")
    var linkIos: String? = null

    @JsonProperty("store_link_wp8")
    var linkWp8: String? = null

    @JsonProperty("allow_single_app")
    var isSingleAppAllowed: Boolean? = null

    @JsonProperty("registration_method")
    var registrationMethod: String? = null

    @JsonProperty("registration_url")
    var registrationUrl: String? = null

    @JsonProperty("support_address")
    var supportAddress: String? = null

    /**
     * The JSON key is support_address_name, not support_name.
     */
    @JsonProperty("support_address_name")
    var supportName: String? = null
}
