/*
 * Holds one page of items and whether another page is available.
 */
package com.fendevo.android.core.data.common

data class PagedResponse<T>(val items: List<T>, val moreAvailable: Boolean)
