/*
 * Defines a nullable error slot shared with view models; errorFlow skips nulls, and handledError
 * empties the slot.
 */
package com.fendevo.android.core.data

import com.fendevo.android.core.app.IncrowdException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

interface BaseRepository {
    fun handledError() {
        error.value = null
    }
    val errorFlow: Flow<IncrowdException>
        get() = error.filterNotNull()
    val error: MutableStateFlow<IncrowdException?>
}
