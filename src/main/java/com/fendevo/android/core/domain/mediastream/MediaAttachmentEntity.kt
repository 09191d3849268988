/*
 * Holds a media attachment of a menu item and derives the address its media loads from.
 */
package com.fendevo.android.core.domain.mediastream

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

data class MediaAttachmentEntity(
    val mimeType: String,
    val linkUri: String,
    val attachmentType: Int, //todo do i need this?
    val itemId: Id,
    val menuId: MenuId
) {

    /**
     * Rebuilt on every read by appending the path straight onto API_URL with no separator, e.g.
     * menuId 5, itemId 9 gives API_URL + "menu/5/mediastream/9/media".
     */
    val linkLoadingUri: String
        get() {
            return LibraryApp.globals.API_URL + "menu/" + menuId.value + "/mediastream/" + itemId.value + "/media"
        }

}
