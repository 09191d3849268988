/*
 * Holds one menu's identity, parent link, timestamps, display text, layout settings and keyed
 * graphics as a read-only value.
 */
package com.fendevo.android.core.domain.menu

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.MenuGraphic
import java.util.Date

/**
 * As a data class, equality and copy() cover every field, including the graphics map.
 */
data class MenuEntity(
    val id: MenuId,
    val parentId: MenuId,
    val stringId: String,
    val created: Date,
    val modified: Date,
    val lastReset: Date,
    val description: String,
    val title: String,
    val titleLong: String,
    val isHidden: Boolean,
    val type: String,
    val layout: String,
    val weight: Int,
    val groupBy: String,
    val graphics: Map<String, MenuGraphic>,
)
