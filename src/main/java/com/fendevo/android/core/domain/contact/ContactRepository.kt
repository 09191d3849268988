/*
 * Contract for getting contacts per menu and the contact definitions, either as observable
 * LiveData or through suspend calls.
 */
package com.fendevo.android.core.domain.contact

import androidx.lifecycle.LiveData

import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

interface ContactRepository: BaseRepository {
  /**
   * The list for one menu arrives through LiveData, so callers observe it instead of awaiting it.
   */
  fun contactsForMenu(menuId: MenuId): LiveData<List<ContactEntity>>
  /**
   * The result type is nullable, unlike loadContactDetails, whose type is non-null.
   */
  suspend fun contact(menuId: MenuId, itemId: Id): ContactEntity?
  suspend fun loadContactDetails(menuId: MenuId, contactId: Id): ContactEntity
  suspend fun preloadContactDefinitionDetails(): Unit
  suspend fun loadContactDefinitionDetails(): List<ContactDefinitionEntity>
  suspend fun loadContacts(menuId: MenuId): List<ContactEntity>
  suspend fun loadContactsMore(menuId: MenuId): Unit
  suspend fun definitions(): List<ContactDefinitionEntity>
}
