/*
 * Adapts a flow of entity lists into a flow of one optional row, passing each downstream
 * collection through an ItemFlowCollector bound to the view model.
 */
package com.fendevo.android.core.ui.fragment.social.detail

import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.ui.fragment.social.list.SocialRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemFlow(
    private val flow: Flow<List<SocialEntity>>,
    private val model: SocialDetailsViewModel
) : Flow<SocialRow?> {
    override suspend fun collect(collector: FlowCollector<SocialRow?>) {
        flow.collect(
            ItemFlowCollector(
                collector,
                model
            )
        )
    }
}
