/*
 * Maps a location definition entity to the UI's LocationDefinitionRow by copying every field in
 * declaration order.
 */
@file:JvmName("LocationDefinitionEntityKt")

package com.fendevo.android.core.domain.location

import com.fendevo.android.core.ui.fragment.extras.location.LocationDefinitionRow

val LocationDefinitionEntity.row: LocationDefinitionRow
    get() = LocationDefinitionRow(id, modified, key, displayName, options, type, weight)
