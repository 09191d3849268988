/*
 * Wraps an entity-list flow so its collectors receive mapped row lists instead.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import com.fendevo.android.core.domain.search.SearchEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchRowFlow(
  private val flow: Flow<List<SearchEntity>>,
  private val model: SearchViewModel
) : Flow<List<SearchRow>> {

  override suspend fun collect(collector: FlowCollector<List<SearchRow>>) {
    // Every collect subscribes upstream afresh through a wrapper that converts each list before
    // passing it on.
    flow.collect(SearchRowFlowCollector(collector, model))
  }
}
