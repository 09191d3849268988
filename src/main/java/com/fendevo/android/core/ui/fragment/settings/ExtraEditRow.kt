/*
 * Pairs one definition row with its current text, whether it can be edited, and an optional
 * watcher.
 */
package com.fendevo.android.core.ui.fragment.settings

import com.fendevo.android.core.ui.fragment.extras.DefinitionRow

data class ExtraEditRow(
    val value: String,
    val isEditable: Boolean,
    val row: DefinitionRow,
    val watcher: ExtrasTextWatcher?,
)
