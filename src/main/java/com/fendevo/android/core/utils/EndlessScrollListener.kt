package com.fendevo.android.core.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * An endless scroll listener for RecyclerViews with LinearLayoutManagers ( or derived classes )
 * as layout
 * @param layoutManager tha layoutManager of the RecyclerView
 * @param visibleThreshold (default=4) the amount of elements left till the end of the scrollContent triggers onLoadMore()
 * @param onLoadMore A function that is triggered, when the user scrolls near the end of the scrollable content
 */
class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 4,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    /**
     * This starts true, so no load fires until the item count first changes from 0.
     */
    private var loading = true
    private var previousLast = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // A changed item count means a page arrived or the list was reset, which allows loading
        // again.
        if (totalItemCount != previousTotal) {
            loading = false
            previousTotal = totalItemCount
            // If the list shrank below the last seen position, tracking restarts from the top.
            if (previousLast > totalItemCount) {
                previousLast = 0
            }
        }
        // Only forward progress past the furthest position seen is checked, so scrolling back or
        // re-scrolling never triggers.
        if (previousLast >= firstVisibleItemPosition) {
            return
        }
        previousLast = firstVisibleItemPosition
        // For example, with 20 items, threshold 4 and last visible 17, the remainder 3 is under 4,
        // so one load is requested.
        if (!loading && totalItemCount - firstVisibleItemPosition < visibleThreshold) {
            loading = true
            // This is posted to avoid modifying the adapter during the scroll callback.
            recyclerView.post(onLoadMore)
        }
    }
}
