/*
 * Tracks whether a TransitionDrawable shows its end state, running a 500 ms forward or reverse
 * transition only when the flag actually changes.
 */
package com.fendevo.android.core.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

internal class TransitionDrawableUtils(drawable: Drawable) {
    private val transition = drawable as TransitionDrawable

    var isTransited: Boolean = false
        set(value) {
            if (field == value) return

            field = value
            if (value) transition.startTransition(500) else transition.reverseTransition(500)
        }
}
