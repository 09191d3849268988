package com.fendevo.android.core.app.notification

import com.fendevo.android.core.model.Route

/**
 * Maps the API channel string onto a Notification type and Channel.
 */
class NotificationFactory {
    companion object {
        private const val API_CHANNEL_DEFAULT = "default"
        private const val API_CHANNEL_EXTERNAL = "external"

        private const val API_CHANNEL_BADGE = "badge"
        private const val API_CHANNEL_NEW_ITEM = "item.pushed"
        private const val API_CHANNEL_OBSERVER_ON_UNPUBLISH = "observer.on-unpublish"
        private const val API_CHANNEL_OBSERVER_ON_EDIT = "observer.on-item-edit"
        private const val API_CHANNEL_OBSERVER_ON_PUBLISH = "observer.on-publish"
        private const val API_CHANNEL_OBSERVER_ON_POST_SOCIAL = "observer.on-post-social"
        private const val API_CHANNEL_SOCIAL_REPLY = "social.reply"
    }

    /**
     * Create a new Notification based on the provided data.
     *
     * @param title Generic title, may be empty.
     * @param body Generic body, may be empty.
     * @param route The intent destination.
     * @param username User name, may be empty.
     * @param alias User alias, may be empty.
     * @param userId User Id, may be -1 for broadcast.
     * @param whitelabelId Whitelabel Id, may be -1.
     * @param apiChannel The Channel the API wished to use.
     */
    @Suppress("WeakerAccess")
    fun create(
            title: String = "",
            body: String = "",
            route: Route?,
            username: String = "",
            alias: String = "",
            userId: Int = -1,
            whitelabelId: Int = -1,
            apiChannel: String = API_CHANNEL_DEFAULT
    ): Notification {
        // Unknown or empty API channels fall back to the default notification instead of failing.
        val notification = when (apiChannel) {
            API_CHANNEL_BADGE -> NotificationImpl(Channel.BADGE)
            API_CHANNEL_NEW_ITEM -> NotificationImpl(Channel.ITEMS)
            API_CHANNEL_OBSERVER_ON_UNPUBLISH -> ObserverOnUnpublishedNotification()
            API_CHANNEL_OBSERVER_ON_EDIT -> ObserverOnEditedNotification()
            API_CHANNEL_OBSERVER_ON_PUBLISH -> ObserverOnPublishedNotification()
            API_CHANNEL_OBSERVER_ON_POST_SOCIAL -> ObserverOnSocialPostedNotification()
            API_CHANNEL_SOCIAL_REPLY -> SocialReplyNotification()
            API_CHANNEL_EXTERNAL -> NotificationImpl(Channel.OTHERS)
            API_CHANNEL_DEFAULT -> NotificationImpl()
            else -> {
                NotificationImpl()
            }
        }

        // Every variant gets the same fields after construction, so only the channel or subclass
        // varies per API channel.
        return notification.apply {
            this.title = title
            this.body = body
            this.route = route
            this.username = username
            this.alias = alias
            this.userId = userId
            this.whitelabelId = whitelabelId
        }
    }
}
