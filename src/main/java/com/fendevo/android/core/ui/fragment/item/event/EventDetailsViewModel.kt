/*
 * Loads one event item and its menu for a details screen and publishes the item's HTML, with
 * whether its offline attachments are ready, as Content. setPassedData starts two independent
 * coroutines: one resolves the menu, the other resolves the item, loads its HTML, starts any
 * missing downloads, then posts Content. Each finished download posts Content again, so
 * isReadyToDisplay turns true after the last one. updateFlags and updateSocialCount do nothing
 * until item is set.
 */
package com.fendevo.android.core.ui.fragment.item.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.HtmlLoadHelper

import kotlinx.coroutines.Dispatchers

internal class EventDetailsViewModel(
    private val menuRepository: MenuRepository,
    private val repository: EventRepository,
    private val mapper: EventRowMapper,
    private val menuId: Int,
    private val itemId: Int
) : BaseViewModel(repository) {

    var item: EventRow? = null

    var menu: MenuRow? = null

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _socialCount = MutableLiveData<Int>()
    val socialCount: LiveData<Int> = _socialCount

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    private var htmlContent: String? = null

    // Hashes of offline attachments that are still being downloaded
    private var pendingDownloads: MutableList<String>? = null

    /**
     * True when no list was created or every tracked download has finished; with two missing
     * attachments it stays false until both callbacks have run.
     */
    private val isPendingDone: Boolean
        get() = pendingDownloads.isNullOrEmpty()

    fun setPassedData(menu: MenuRow?) {
        loadMenu(menu)
        loadItem()
    }

    /**
     * Called after the first load and again from each download callback; nothing is posted until
     * both the item and its HTML exist.
     */
    private fun postContent() {
        val htmlContent = htmlContent
        if (item != null && htmlContent != null) {
            _content.postValue(Content(htmlContent, isPendingDone))
        }
    }

    private fun loadMenu(menu: MenuRow?) {
        viewModelScope.launchHandled {
            // A passed menu wins; otherwise it is looked up by menuId and stays null when the
            // repository finds none.
            this@EventDetailsViewModel.menu =
                    menu ?: menuRepository.menu(MenuId(menuId))?.let { MenuRow.fromEntity(it) }
        }
    }

    private fun loadItem() {
        jobLoading = viewModelScope.launchHandled {
            // An item already set is kept rather than reloaded; a missing event throws, so the
            // steps below never run.
            item = this@EventDetailsViewModel.item ?: mapper.mapTo(repository.event(MenuId(menuId), Id(itemId)) ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found..."))
            // HTML must be loaded and pendingDownloads filled before the first post, or
            // isReadyToDisplay would report true too early.
            loadHtmlContent()
            loadMissingAttachments()
            postContent()
        }

        // Clears the reference once the job ends, whether it finished or failed.
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }

    private fun loadHtmlContent() {
        val event = this.item ?: return
        this.htmlContent = HtmlLoadHelper.loadHtmlContent(event)
    }

    private fun loadMissingAttachments() {
        val item = this.item ?: return
        val attachments = item.attachments
        if (attachments.isNullOrEmpty())
            return

        // Created only when attachments exist, so isPendingDone stays true for items without any.
        pendingDownloads = mutableListOf()

        val controller = AttachmentController.instance
        for (attachment in item.attachments) {
            // Only offline-enabled attachments not yet on the device are downloaded and tracked by
            // hash.
            if (attachment.isOfflineAvailable && !controller.isAttachmentAvailable(attachment)) {
                pendingDownloads?.add(attachment.hash)
                controller.downloadAttachment(attachment) {
                    pendingDownloads?.remove(attachment.hash)
                    postContent()
                }
            }
        }
    }

    fun updateFlags(isFavourite: Boolean) {
        val item = this.item ?: return
        viewModelScope.launchIgnoreExceptions(Dispatchers.IO) {
            // Marks the event opened and read along with the new favourite state.
            repository.updateFlagsForEvent(
                    item.menuId,
                    item.id,
                    true,
                    true,
                    isFavourite
            )
            // Reached only after the repository call returns, keeping the local copy in step with
            // stored flags.
            this@EventDetailsViewModel.item = item.copy(
                    flagOpened = true,
                    flagRead = true,
                    flagFavourite = isFavourite
            )
        }
    }

    fun updateSocialCount() {
        val item = this.item ?: return
        viewModelScope.launchIgnoreExceptions(Dispatchers.IO) {
            val count = repository.updateFeedbackCountForEvent(
                    menuId = item.menuId,
                    itemId = item.id
            )
            // postValue is used because this runs on the IO dispatcher.
            this@EventDetailsViewModel._socialCount.postValue(count)
        }
    }

    inner class Content(val htmlContent: String, val isReadyToDisplay: Boolean)

}
