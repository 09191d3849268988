/*
 * Loads one contact and the definitions of its extra fields, then publishes them together as a
 * single Content value. setPassedData stores the menu and launches a coroutine that fetches only
 * what the definitions and item fields do not already hold. Each definition is then turned into an
 * extra row using the contact's data. A contact the repository cannot find raises IncrowdException
 * inside launchHandled. jobLoading holds the running job until it finishes.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.ui.fragment.extras.ExtraRow
import com.fendevo.android.core.ui.fragment.extras.getExtraRow
import com.fendevo.android.core.ui.fragment.submenu.MenuRow

class ContactDetailsViewModel(
    private val repository: ContactRepository,
    private val mapper: ContactRowMapper,
    private val definitionMapper: ContactDefinitionRowMapper,
    private val menuId: MenuId,
    private val itemId: Id
) : BaseViewModel(repository) {

    /**
     * Pairs the rows with the contact they were built from, so the fragment fills the header and
     * the list from one emission.
     */
    inner class Content(
        val definitions: List<ExtraRow>,
        val contact: ContactRow
    )

    override val _isLoading = MutableLiveData(false)

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    /**
     * Every call starts a new load, and values cached by an earlier successful load are reused
     * instead of fetched again.
     */
    fun setPassedData(
        menu: MenuRow?
    ) {
        this.menu = menu
        loadContent()
    }

    var menu: MenuRow? = null
    var definitions: List<ContactDefinitionRow>? = null
    var item: ContactRow? = null

    private fun postContent() {
        // loadContent assigns both fields just before calling this, so the throws only fire if it
        // is called some other way.
        val info = this.item ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found...")
        val defs = this.definitions ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found...")
        // postValue can be called from whatever thread the coroutine is running on.
        _content.postValue(
            Content(
                defs.map { def ->
                    def.getExtraRow(info)
                },
                info
            )
        )
    }

    private fun loadContent() {
        jobLoading = viewModelScope.launchHandled {
            var definitions = this@ContactDetailsViewModel.definitions
            if (definitions == null) {
                // The repository is asked only when nothing is cached yet.
                definitions = repository.definitions().map {
                    definitionMapper.mapTo(it)
                }
            }
            var contactInfo = this@ContactDetailsViewModel.item
            if (contactInfo == null) {
                // A null contact from the repository becomes APP_ITEM_NOT_AVAILABLE, and the
                // definitions fetched above are not kept.
                contactInfo = mapper.mapTo(repository.contact(menuId, itemId) ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found..."))
            }
            // Both values are cached only after both loads succeed, so a failure leaves the
            // earlier state untouched and the next call retries.
            this@ContactDetailsViewModel.definitions = definitions
            this@ContactDetailsViewModel.item = contactInfo
            postContent()
        }
        // Clears the reference however the job ends, whether normally, by error or by
        // cancellation.
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }
}
