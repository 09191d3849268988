/*
 * Item observer notification for unpublishing; transformTitle inserts the raw title into the
 * unpublished-content string template.
 */
package com.fendevo.android.core.app.notification

import android.content.Context
import com.fendevo.android.core.R

internal class ObserverOnUnpublishedNotification : NotificationImpl( Channel.ITEM_OBSERVER) {
    override fun transformTitle(context: Context) = context.getString(R.string.notification_content_observer_on_unplubished, title)
}
