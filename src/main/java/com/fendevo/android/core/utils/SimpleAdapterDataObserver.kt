/*
 * Forwards the overridden change, insert, remove and move notifications to one no-argument
 * callback, dropping positions, counts and payloads, so the callback can only re-read the adapter
 * as a whole.
 */
package com.fendevo.android.core.utils

import androidx.recyclerview.widget.RecyclerView

class SimpleAdapterDataObserver(
        private val observer: () -> Unit
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() = observer.invoke()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = observer.invoke()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = observer.invoke()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = observer.invoke()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = observer.invoke()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = observer.invoke()
}
