/*
 * Loads one link item, maps it to a LinkRow, fetches a resolved address when the item allows it,
 * and publishes the link plus an external-open flag through content. loadItem fills item and
 * resolvedLink inside a coroutine, then calls postContent, which reads both fields.
 */
package com.fendevo.android.core.ui.fragment.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkRepository

class LinkDetailsViewModel(
    private val repository: LinkRepository,
    private val mapper: LinkRowMapper,
    private val menuId: MenuId,
    private val itemId: Id
) : BaseViewModel(repository) {

    private var resolvedLink: String? = null
    var item: LinkRow? = null

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content
    inner class Content(val link: String, val isExtern: Boolean)

    private fun postContent() {
        val _item = item ?: return
        /**
         * Falls back to the item's own url when nothing was resolved.
         */
        val link = resolvedLink ?: _item.url
        /**
         * Null or unrecognised targets cast to EXTERN, so they count as external.
         */
        _content.postValue(
            Content(
                link = link,
                isExtern = LinkTarget.cast(_item.target) == LinkTarget.EXTERN ||
                        LinkTarget.cast(_item.target) == LinkTarget.EXTERN_CONFIRM
            )
        )
    }

    fun loadItem() {
        jobLoading = viewModelScope.launchHandled {
            // An already loaded item is reused, skipping the repository lookup on repeat calls.
            item = item ?: repository.link(menuId, itemId)?.let { mapper.mapTo(it) }

            if (item == null)
                throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found...")

            // Load resolved link, if resolvable.
            item?.let { _item ->
                if (_item.isResolvable) {
                    // A second fetch is made only for resolvable items; a null result leaves the
                    // raw url in use.
                    resolvedLink = repository.loadResolvedLink(
                        menuId = _item.menuId,
                        itemId = _item.id
                    )
                }
            }

            postContent()
        }
        // Fires whether the job completes, fails or is cancelled.
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }
}
