package com.fendevo.android.core.app.notification

import android.content.Context

import com.fendevo.android.core.model.Route

/** Notification object. */
interface Notification {
    /** Notification title. */
    val title: String

    /** Notification body. */
    val body: String

    /** Notification route. */
    val route: Route?

    /** Notification username. */
    val username: String

    /** Notification user alias. */
    val alias: String

    /** Notification user id. */
    val userId: Int

    /** Notification whitelabel id. */
    val whitelabelId: Int

    /** Notification channel. */
    val channel: Channel

    /**
     * Transform the Title. For example provide an I18n translation based on [context].
     *
     * @return Notification title.
     */
    fun transformTitle(context: Context): String = title

    /**
     * Transform the body. For example provide an I18n translation based on [context].
     *
     * @return Notification body.
     */
    fun transformBody(context: Context): String = body
}
