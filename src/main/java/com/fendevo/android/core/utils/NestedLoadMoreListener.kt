/*
 * Fires a load-more callback once when a NestedScrollView nears its bottom, then stays silent
 * until setCanLoadAgain clears the flag.
 */
package com.fendevo.android.core.utils

import androidx.core.widget.NestedScrollView

class NestedLoadMoreListener(
        private val onLoadMore: () -> Unit
) : NestedScrollView.OnScrollChangeListener {

    private var isLoading = false

    fun setCanLoadAgain() {
        isLoading = false
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (v == null) return
        val childMeasuredHeight = v.getChildAt(0).measuredHeight
        val totalScroll = childMeasuredHeight - (v.measuredHeight)

        // totalScroll is the child height minus the view height; with 1000, scrollY 850 passes
        // (850 > 500 and 150 / 1000 < 0.2).
        if (!isLoading && scrollY > totalScroll / 2 && (totalScroll - scrollY).toDouble() / totalScroll < 0.2) {
            isLoading = true
            onLoadMore.invoke()
        }
    }
}
