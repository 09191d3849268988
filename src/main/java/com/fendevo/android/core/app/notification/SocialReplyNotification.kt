/*
 * Social channel notification whose transformTitle formats the raw title into the social reply
 * title string.
 */
package com.fendevo.android.core.app.notification

import android.content.Context
import com.fendevo.android.core.R

internal class SocialReplyNotification : NotificationImpl(Channel.SOCIAL) {
    override fun transformTitle(context: Context) = context.getString(R.string.notification_social_reply_title, title)
}
