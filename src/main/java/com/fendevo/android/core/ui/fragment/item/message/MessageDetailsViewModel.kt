/*
 * Loads one message for a detail screen, builds its HTML and tracks offline attachment downloads
 * before telling the view it can render. setPassedData starts two coroutines: one resolves the
 * menu row, the other maps the message, builds HTML, queues missing downloads and posts Content.
 * Each finished download removes its hash and posts Content again. Flag and feedback-count updates
 * run on the IO dispatcher and return at once while item is null.
 */
package com.fendevo.android.core.ui.fragment.item.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.HtmlLoadHelper
import kotlinx.coroutines.Dispatchers

class MessageDetailsViewModel(
    private val menuRepository: MenuRepository,
    private val repository: MessageRepository,
    private val mapper: MessageRowMapper,
    private val menuId: Int,
    private val itemId: Int
) : BaseViewModel(repository) {

    var item: MessageRow? = null
    var menu: MenuRow? = null
    private var htmlContent: String? = null
    private var pendingDownloads: MutableList<String>? = null
    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _socialCount: MutableLiveData<Int> = MutableLiveData()
    val socialCount: LiveData<Int> = _socialCount

    private val _content: MutableLiveData<Content> = MutableLiveData()
    val content: LiveData<Content> = _content

    /**
     * Null counts as done; with two downloads queued this stays false until both callbacks have
     * removed their hashes.
     */
    private val isPendingDone: Boolean
        get() = pendingDownloads?.isEmpty() ?: true

    fun setPassedData(menu: MenuRow?) {
        loadMenu(menu)
        loadItem()
    }

    private fun postContent() {
        val htmlContent = this.htmlContent
        // Content is emitted only once both the message and its HTML are set.
        if (this.item != null && htmlContent != null) {
            _content.postValue(Content(htmlContent, isPendingDone))
        }
    }

    private fun loadMenu(menu: MenuRow?) {
        viewModelScope.launchHandled {
            // A menu passed in is used as is; otherwise it is read by menuId and stays null if the
            // repository finds none.
            if (menu != null) {
                this@MessageDetailsViewModel.menu = menu
            } else {
                this@MessageDetailsViewModel.menu = menuRepository.menu(MenuId(menuId))?.let { MenuRow.fromEntity(it) }
            }
        }
    }

    private fun loadItem() {
        jobLoading = viewModelScope.launchHandled {
            val messageRow: MessageRow? = this@MessageDetailsViewModel.item
            // An item already set is reused, so the repository is queried only while item is still
            // null.
            if (messageRow == null) {
                item = mapper.mapTo((repository.message(MenuId(menuId), Id(itemId))))
            }

            loadHtmlContent()

            loadMissingAttachments()

            postContent()
        }

        // Clears jobLoading when the job ends, whether it completed, failed or was cancelled.
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }

    private fun loadHtmlContent() {
        val messageRow = item ?: return

        this.htmlContent = HtmlLoadHelper.loadHtmlContent(messageRow)
    }

    private fun loadMissingAttachments() {
        val messageRow = item ?: return
        val attachments = messageRow.attachments
        if (attachments.isNullOrEmpty()) {
            return
        }
        // A fresh list each call drops hashes left from an earlier scan.
        pendingDownloads = ArrayList()
        val controller: AttachmentController = AttachmentController.instance
        attachments.forEach { attachment ->
            val needsDownload = attachment.isOfflineAvailable && !controller.isAttachmentAvailable(attachment)
            if (needsDownload) {
                pendingDownloads?.add(attachment.hash)
                // Each callback removes its hash and posts again, so the last download to finish
                // turns isReadyToDisplay true.
                controller.downloadAttachment(attachment) {
                    this.pendingDownloads?.remove(attachment.hash)
                    postContent()
                }
            }
        }
    }

    fun updateFlags(flagFavourite: Boolean) {
        val messageRow = item ?: return
        viewModelScope.launchIgnoreExceptions(Dispatchers.IO) {
            repository.updateFlags(messageRow.menuId, messageRow.id, flagOpened = true, flagRead = true, flagFavourite = flagFavourite)
            // The copy replaces item only after the repository write returns, so a write that
            // throws leaves the old flags in place.
            item = messageRow.copy(flagOpened = true, flagRead = true, flagFavourite = flagFavourite)
        }
    }

    fun updateSocialCount() {
        val messageRow = item ?: return
        viewModelScope.launchIgnoreExceptions(Dispatchers.IO) {
            val count: Int = repository.updateFeedbackCountForMessage(messageRow.menuId, messageRow.id)
            _socialCount.postValue(count)
        }
    }

    inner class Content(val htmlContent: String, val isReadyToDisplay: Boolean)

}
