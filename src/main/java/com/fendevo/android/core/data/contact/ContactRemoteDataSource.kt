/*
 * Declares the remote calls the contact repository depends on. Listings come wrapped in
 * PagedResponse, while details return a single contact.
 */
package com.fendevo.android.core.data.contact

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.ContactEntity

interface ContactRemoteDataSource {

	suspend fun getContactDefinition(): PagedResponse<ContactDefinitionEntity>
	/**
	 * The repository passes null for a full reload, and the last stored item to load more.
	 */
	suspend fun getContacts(menuId: Int, lastItem: ContactEntity?): PagedResponse<ContactEntity>
	suspend fun getContactDetails(menuId: Int, itemId: Int): ContactEntity

}
