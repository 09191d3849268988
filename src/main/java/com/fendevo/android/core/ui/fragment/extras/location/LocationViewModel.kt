/*
 * Supplies the sorted, headered location rows for one menu and loads them from the repository. The
 * items LiveData maps each repository emission to rows, sorts them and marks where group headers
 * start. refresh, called once on creation, launches the load and keeps its job in jobLoading.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.location.LocationRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.isCancellation

class LocationViewModel(private val repository: LocationRepository,
                        private val mapper: LocationRowMapper,
                        private val menu: MenuRow) : BaseViewModel(repository) {

    override val _isLoading = MutableLiveData(false)

    /**
     * Rows are rebuilt on every emission, and getHeadered sets fields on the new row objects in
     * place.
     */
    val items: LiveData<List<LocationRow>> = repository
            .locationsForMenu(menu.id).map { entities ->
                entities.map(mapper::mapTo).getHeadered()
            }

    init {
        refresh()
    }


    /**
     * Sorting must come before the map, because each row's header flag compares its header with
     * the previous row's; group values A, A, B give flags true, false, true.
     */
    private fun List<LocationRow>.getHeadered(): List<LocationRow> {
        var lastHeader: String? = null
        val groupBy = menu.groupBy
        // Grouping is off when groupBy is null or empty, and then no row needs a header.
        val isGroupped = !groupBy.isNullOrEmpty()

        return sortedWith(kotlin.Comparator { o1, o2 ->
            var result = 0

            // Rows sort by the group value first, then by the name they are titled with,
            // case-insensitively, with nulls last.
            if (groupBy != null && isGroupped) {
                result = NULL_SAFE_COMPARATOR.compare(o1.valueForKey(groupBy),
                        o2.valueForKey(groupBy))
            }

            if (result == 0) {
                result = NULL_SAFE_COMPARATOR.compare(o1.displayName.ifEmpty { o1.valueForKey("display_name") },
                        o2.displayName.ifEmpty { o2.valueForKey("display_name") })
            }

            return@Comparator result
        }).map { item ->
            val header = groupBy?.let {
                // With grouping the header is the row's group value, which may be null; it is null
                // when groupBy is null and empty when groupBy is empty.
                if (isGroupped) item.valueForKey(it) else ""
            }

            val title = when {
                item.displayName.isNotEmpty() -> item.displayName

                else -> (item.valueForKey("display_name") ?: "")
            }

            // lastHeader starts null, so a first row whose group value is null gets no header.
            item.updateRow(header, title, isGroupped && lastHeader != header)

            lastHeader = header

            return@map item
        }
    }

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadLocations(menu.id)
        }

        // jobLoading is cleared when the load ends, unless isCancellation treats the cause as a
        // cancellation.
        jobLoading?.invokeOnCompletion { exception ->
            if (!exception.isCancellation) {
                jobLoading = null
            }
        }
    }

    companion object {

        private val NULL_SAFE_COMPARATOR : Comparator<String?> = Comparator { s1, s2 ->
            when {
                s1 == null && s2 == null -> 0   // Two nulls are equal.
                s1 == null -> 1                   // Nulls sort after everything else.
                s2 == null -> -1
                else -> s1.compareTo(s2, true)  // Normal string case, ignoring case.
            }
        }
    }
}
