/*
 * Declares the local contact store. It offers a live, observable contact list per menu, plus
 * suspend calls that read definitions, a menu's last contact or a single contact, and that write,
 * replace or clear stored data. Single-contact reads return null when nothing matches.
 */
package com.fendevo.android.core.data.contact.local

import androidx.lifecycle.LiveData
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.ContactEntity

interface ContactLocalDataSource {
    fun liveContactsForMenu(menuId: MenuId): LiveData<List<ContactEntity>>

    suspend fun getDefinitions(): List<ContactDefinitionEntity>
    suspend fun loadLastItem(menuId: MenuId): ContactEntity?
    suspend fun loadContact(menuId: MenuId, itemId: Int): ContactEntity?
    suspend fun saveContacts(list: List<ContactEntity>)
    suspend fun saveDefinitions(list: List<ContactDefinitionEntity>)
    /**
     * Meant to swap one menu's stored contacts for a freshly loaded list.
     */
    suspend fun saveReloadedMenu(menuId: MenuId, list: List<ContactEntity>)
    suspend fun cleanAll()
}
