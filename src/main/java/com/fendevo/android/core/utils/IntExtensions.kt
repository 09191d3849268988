/*
 * Converts between pixels and dp with the system display density, truncating toward zero.
 */
package com.fendevo.android.core.utils

import android.content.res.Resources

val Int.inDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.inPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
