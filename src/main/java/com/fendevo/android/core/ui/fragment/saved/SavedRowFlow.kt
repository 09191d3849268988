/*
 * Presents an entity list flow as a row list flow; each collection runs the upstream flow through
 * a new mapping collector.
 */
package com.fendevo.android.core.ui.fragment.saved

import com.fendevo.android.core.domain.saved.SavedEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SavedRowFlow(
    private val flow: Flow<List<SavedEntity>>, private val model: SavedViewModel
) : Flow<List<SavedRow>> {

    override suspend fun collect(collector: FlowCollector<List<SavedRow>>) {
        return flow.collect(SavedRowCollector(collector, model))
    }

}
