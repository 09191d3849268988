/*
 * Maps each emitted list of saved entities to rows with the view model's mapper, keeping order,
 * and forwards the result downstream.
 */
package com.fendevo.android.core.ui.fragment.saved

import com.fendevo.android.core.domain.saved.SavedEntity
import kotlinx.coroutines.flow.FlowCollector

class SavedRowCollector(
    private val collector: FlowCollector<List<SavedRow>>, private val model: SavedViewModel
) : FlowCollector<List<SavedEntity>> {

    override suspend fun emit(value: List<SavedEntity>) {
        collector.emit(value.map { model.mapper.mapTo(it) })
    }

}
