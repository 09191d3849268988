/*
 * Picks the entity matching the view model's socialId from each emitted list and forwards its
 * mapped row, or null after asking the model to refetch.
 */
package com.fendevo.android.core.ui.fragment.social.detail

import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.ui.fragment.social.list.SocialRow
import kotlinx.coroutines.flow.FlowCollector

class ItemFlowCollector(
    private val collector: FlowCollector<SocialRow?>,
    private val model: SocialDetailsViewModel
) :
    FlowCollector<List<SocialEntity>> {
    override suspend fun emit(value: List<SocialEntity>) {
        val item = value.firstOrNull {
            it.id == model.socialId
        }
        // An item missing from the cached list is fetched again
        val emitResult: SocialRow? = if (item == null) {
            model.refreshItem()
            null
        } else {
            // For example, 10 replies with 4 loaded sets true, while 4 of 4 sets false, which
            // makes loadMore return without loading.
            model.isMoreAvailable = item.replies > item.repliesItems.size
            model.mapper.mapTo(item)
        }
        collector.emit(emitResult)
    }
}
