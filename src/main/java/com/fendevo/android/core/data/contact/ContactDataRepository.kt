/*
 * Combines a local store with a remote source for contacts and contact definitions. Reads prefer
 * local data, and remote results are saved locally, except single-contact fetches. A menu's
 * contact list is reloaded from the first page and then extended one page at a time. Each next
 * page is requested after the last item stored locally.
 */
package com.fendevo.android.core.data.contact

import androidx.lifecycle.LiveData
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.contact.local.ContactLocalDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.ContactEntity
import com.fendevo.android.core.domain.contact.ContactRepository
import java.util.Date

internal class ContactDataRepository(
        private val local: ContactLocalDataSource,
        private val remote: ContactRemoteDataSource
) : BaseDataRepository(), ContactRepository {

	override fun contactsForMenu(menuId: MenuId): LiveData<List<ContactEntity>> {
		return local.liveContactsForMenu(menuId)
	}

	/**
	 * An empty local list counts as missing, so it triggers a remote load that also saves the
	 * definitions.
	 */
	override suspend fun definitions() = local.getDefinitions().nullIfEmpty()
			?: loadContactDefinitionDetails()

	override suspend fun contact(menuId: MenuId, itemId: Id): ContactEntity {
		val loaded = local.loadContact(menuId, itemId.value)
		// A local hit is returned as is. Otherwise a positive id is fetched remotely without being
		// saved. An id of zero or less reloads the menu and returns its first contact, e.g. itemId
		// 0 with nothing stored returns the first item of the fresh list.
		return when {
			loaded != null || itemId.value > 0 -> loaded
					?: remote.getContactDetails(menuId.value, itemId.value)
			else -> loadContacts(menuId).firstOrNull()
					?: throw IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, "Can't found any message in list")
		}
	}

	override suspend fun loadContacts(menuId: MenuId): List<ContactEntity> {
		val response = remote.getContacts(menuId.value, null)
		// Only items whose deletion date is the epoch are kept
		val results = response.items.filter { it.deleted == Date(0L) }
		local.saveReloadedMenu(menuId, results)
		return results
	}

	override suspend fun loadContactsMore(menuId: MenuId) {
		// Without a stored last item there is no paging cursor, so nothing is fetched.
		val last = local.loadLastItem(menuId) ?: return
		val response = remote.getContacts(menuId.value, last)
		val results = response.items.filter { it.deleted == Date(0L) }
		local.saveContacts(results)
	}

	/**
	 * Always goes to the remote source and skips the local store.
	 */
	override suspend fun loadContactDetails(menuId: MenuId, contactId: Id) = remote.getContactDetails(menuId.value, contactId.value)

	override suspend fun loadContactDefinitionDetails(): List<ContactDefinitionEntity> {
		val definitions = remote.getContactDefinition()
		local.saveDefinitions(definitions.items)
		return definitions.items
	}

	/**
	 * Does the same fetch and save as loadContactDefinitionDetails but returns nothing.
	 */
	override suspend fun preloadContactDefinitionDetails() {
		val definitions = remote.getContactDefinition()
		local.saveDefinitions(definitions.items)
	}

}

private fun <T> List<T>.nullIfEmpty(): List<T>? = ifEmpty { null }
