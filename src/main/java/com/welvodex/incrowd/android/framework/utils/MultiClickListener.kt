package com.welvodex.incrowd.android.framework.utils

import android.os.SystemClock
import android.view.View

/**
 * Calls [onMultiClick] when a view is clicked [clicks] times within [interval] milliseconds of the
 * first of those clicks.
 */
abstract class MultiClickListener(private val clicks: Int, private val interval: Long) : View.OnClickListener {

    private var count = 0
    private var firstClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // A click later than interval after the first starts a new count. With clicks = 5 and
        // interval = 2000, five clicks within 2 s fire once, then counting restarts.
        if (count == 0 || now - firstClickTime > interval) {
            count = 0
            firstClickTime = now
        }
        if (++count >= clicks) {
            count = 0
            onMultiClick(v)
        }
    }

    abstract fun onMultiClick(v: View)
}
