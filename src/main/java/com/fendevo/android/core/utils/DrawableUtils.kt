package com.fendevo.android.core.utils

import android.content.Context

/**
 * Converts a string value to a drawable in this context defined by a prefix.
 * @param prefix The prefix to add before the string
 * @param value The value to lookup in the context resource
 * @return The resourceID of the value if found or 0,
 * if the value is not present in the resources
 */
fun Context.resourceIdForDrawable(prefix: String, value: String): Int {
    var name = "$prefix$value"
    // Resource names cannot contain dots, so "icon" plus "1.5" becomes "icon1_5".
    name = name.replace('.', '_')
    // This returns 0 when no drawable has that name.
    return this.resources.getIdentifier(name, "drawable", this.packageName)
}
