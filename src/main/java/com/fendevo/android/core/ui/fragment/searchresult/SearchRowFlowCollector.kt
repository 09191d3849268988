/*
 * Converts each emitted entity list into rows through the view model's mapper, then forwards them
 * downstream.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import com.fendevo.android.core.domain.search.SearchEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SearchRowFlowCollector(
  private val collector: FlowCollector<List<SearchRow>>,
  private val model: SearchViewModel
) : FlowCollector<List<SearchEntity>> {

  override suspend fun emit(value: List<SearchEntity>) {
    val mapper = model.mapper
    // Preallocates to the input size, and an empty list yields an empty row list.
    val mapped = value.mapTo(ArrayList(value.size)) { mapper.mapTo(it) }
    collector.emit(mapped)
  }
}
