package com.fendevo.android.core.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A base ViewHolder for Adapters in RecyclerViews
 */
abstract class BaseViewHolder<T>(binding: ViewBinding, onClick: ((position: Int) -> Unit)? = null) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Binds the given item to the ViewHolder
     * @param item the item to bind
     */
    abstract fun bind(item: T)

    init {
        // No click listener is installed without onClick; the position is read at click time, so
        // it follows moves made after binding.
        onClick?.let { click ->
            itemView.setOnClickListener { click(adapterPosition) }
        }
    }
}
