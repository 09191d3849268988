package com.fendevo.android.core.app.notification

import androidx.annotation.StringRes

import com.fendevo.android.core.R

/**
 * Determines all the channels the app supports.
 * On Android 26+ the [channelName] is used to create the NotificationChannel.
 *
 * [BADGE] is an internal channel
 */
enum class Channel(val channelName: String, @StringRes val settingsTitle: Int) {
    /** Fall back channel. */
    DEFAULT("channel.default", R.string.notification_channel_title_default),

    /** Notifications with [BADGE] do not generate a user alert. */
    BADGE("channel.badge", 0),

    /**
     * Changing a channelName creates a new OS channel on Android 26+ and orphans the old one
     * together with its user settings.
     */
    ITEMS("channel.item", R.string.notification_channel_title_items),

    ITEM_OBSERVER("channel.content_observer", R.string.notification_channel_title_content_observer),

    /**
     * settingsTitle must be a real string resource for every channel except BADGE.
     */
    SOCIAL("channel.social", R.string.notification_channel_title_social),

    /** Other type of notifications. */
    OTHERS("channel.others", R.string.notification_channel_title_others)
}
