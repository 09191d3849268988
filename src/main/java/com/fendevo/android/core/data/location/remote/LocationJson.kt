/*
 * Remote location record as Jackson reads it, with display_name and menu_id mapped onto
 * properties. The id and modified fields that the mapper reads come from EntityJson.
 */
package com.fendevo.android.core.data.location.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.EntityJson
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class LocationJson:EntityJson(){
    var deleted:Date? = null
    @JsonProperty("display_name")
    var displayName:String? = null
    @JsonProperty("menu_id")
    var menuId:Int? = null
    var extras: Map<String, String>? = null
}
