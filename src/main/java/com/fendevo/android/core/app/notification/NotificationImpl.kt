/*
 * Base notification with mutable fields; subclasses pick the channel through the constructor.
 */
package com.fendevo.android.core.app.notification

import com.fendevo.android.core.model.Route

internal open class NotificationImpl(channel: Channel = Channel.DEFAULT) : Notification {
    override var channel = channel
    override var title = ""
    override var body = ""
    override var route: Route? = null
    override var username = ""
    override var alias = ""
    /**
     * Both ids start at -1 until assigned.
     */
    override var userId = -1
    override var whitelabelId = -1
}
