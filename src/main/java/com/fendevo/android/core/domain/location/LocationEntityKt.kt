/*
 * Converts a location entity to the UI's LocationRow, passing all seven fields in the same order.
 */
@file:JvmName("LocationEntityKt")

package com.fendevo.android.core.domain.location

import com.fendevo.android.core.ui.fragment.extras.location.LocationRow

val LocationEntity.row: LocationRow
    get() = LocationRow(id, menuId, modified, deleted, displayName, extras, extrasMapped)
