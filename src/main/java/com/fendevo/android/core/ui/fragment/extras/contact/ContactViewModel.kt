/*
 * Exposes the contacts of one menu as sorted rows that carry header flags, and starts their
 * loading. The repository's LiveData for the menu id is mapped to rows, and getHeadered then sorts
 * them and marks where each new group begins. refresh, which runs once during construction,
 * launches repository.loadContacts for the same menu id. jobLoading holds the running job.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.isCancellation

class ContactViewModel(
        private val repository: ContactRepository,
        private val mapper: ContactRowMapper,
        private val menu: MenuRow,
) : BaseViewModel(repository) {

    override val _isLoading = MutableLiveData(false)

    /**
     * Reruns the mapping and grouping on every repository emission, so header flags always reflect
     * the latest full list.
     */
    val items: LiveData<List<ContactRow>> = repository.contactsForMenu(menu.id).map { entities ->
        getHeadered(entities.map { mapper.mapTo(it) })
    }

    init {
        refresh()
    }

    private fun getHeadered(contacts: Iterable<ContactRow>): List<ContactRow> {
        val groupKey = menu.groupBy
        val needsHeader = !groupKey.isNullOrEmpty()
        val result = ArrayList<ContactRow>()
        // Sorts by the group value when grouping is on, then by the alias or else the username;
        // both use case-insensitive comparison.
        val sorting = Comparator<ContactRow> { lhs, rhs ->
            var v = 0
            if (needsHeader) {
                v = NULL_SAFE_COMPARATOR.compare(lhs.valueForKey(groupKey),
                        rhs.valueForKey(groupKey))
            }
            if (v == 0) {
                v = NULL_SAFE_COMPARATOR.compare(lhs.alias.ifEmpty { lhs.username },
                        rhs.alias.ifEmpty { rhs.username })
            }
            v
        }
        val sortedContacts = contacts.sortedWith(sorting)
        // Grouping values "A", "A", "B" give header flags true, false, true. Because this starts
        // as an empty string, a first contact with no group value gets no header. When grouping is
        // off, the key is null and needsHeader is false, so no row is flagged.
        var latestHeader: String? = ""
        for (contact in sortedContacts) {
            val contactGroupKey = if (needsHeader) {
                contact.valueForKey(groupKey)
            } else {
                null
            }
            contact.updateRow(contactGroupKey,
                    if (contact.alias.isNotEmpty()) contact.alias else contact.username,
                    needsHeader && latestHeader != contactGroupKey)
            result.add(contact)
            latestHeader = contactGroupKey
        }
        return result
    }

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadContacts(menu.id)
        }
        // Clears jobLoading once the job ends, except when isCancellation reports the cause as a
        // cancellation.
        jobLoading?.invokeOnCompletion { cause ->
            if (!cause.isCancellation) jobLoading = null
        }
    }

    companion object {
        // Case-insensitive ordering with nulls placed last
        private val NULL_SAFE_COMPARATOR: Comparator<String?> = Comparator { a, b ->
            when {
                a == null && b == null -> 0
                a == null -> 1
                b == null -> -1
                else -> a.compareTo(b, true)
            }
        }
    }
}
