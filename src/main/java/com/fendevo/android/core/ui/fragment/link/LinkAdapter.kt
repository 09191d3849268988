/*
 * Shows a paged list of LinkRow entries in a RecyclerView, built on LoadMoreAdapter, which
 * supplies the loading-more row and list diffing through DiffCallback. Each holder turns a row tap
 * into onItemClick and a bookmark tap into onFavClick, and only the row tap checks for the loading
 * row. When a new list arrives whose first row differs from the previous first row, onScrollToTop
 * asks the host to return to the top.
 */
package com.fendevo.android.core.ui.fragment.link

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.databinding.CellLinkBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater

class LinkAdapter(
    private var onItemClick: (LinkRow) -> Unit,
    private var onFavClick: (LinkRow) -> Unit,
    private val onScrollToTop: () -> Unit,
) : LoadMoreAdapter<LinkRow>(DiffCallback) {
    /**
     * Position-based tap handler shared by every holder; taps on the loading-more row are ignored
     * so getItem is never called for that position.
     */
    private val onClicked = { position: Int ->
        if (!isLoadingMoreRow(position)) {
            onItemClick(getItem(position))
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<LinkRow>, currentList: MutableList<LinkRow>) {
        super.onCurrentListChanged(previousList, currentList)

        // Scroll back to the top when the first item changes
        if (previousList.isNotEmpty() && currentList.isNotEmpty()) {
            if (previousList.first() != currentList.first()) {
                onScrollToTop()
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LinkRow> {
        val cellBinding = CellLinkBinding.inflate(parent.inflater, parent, false)
        return MessageViewHolder(cellBinding, onClicked)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: LinkRow) {
        (holder as BaseViewHolder<LinkRow>).bind(item)
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<LinkRow>() {
            override fun areItemsTheSame(oldItem: LinkRow, newItem: LinkRow): Boolean {
                // Rows count as the same item only when both id and menuId match, so an equal id
                // under another menuId is treated as a different item.
                return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
            }

            override fun areContentsTheSame(oldItem: LinkRow, newItem: LinkRow): Boolean {
                // Uses LinkRow's equals, so any difference it compares causes a rebind.
                return oldItem == newItem
            }
        }
    }

    inner class MessageViewHolder(private val viewBinding: CellLinkBinding, onClickAction: (Int) -> Unit) :
        BaseViewHolder<LinkRow>(viewBinding, onClickAction) {
        init {
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)

            viewBinding.bookmark.setOnClickListener {
                // adapterPosition can be NO_POSITION, for example while the holder is being
                // removed, so the check keeps getItem from getting an invalid index.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onFavClick(getItem(position))
                }
            }
        }

        override fun bind(item: LinkRow) {
            viewBinding.title.text = item.title
            viewBinding.bookmark.isSelected = item.flagFavourite

            // The tint is set only when the styler returns this colour; otherwise the view keeps
            // whatever tint it already had.
            LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.let {
                viewBinding.bookmark.imageTintList = ColorStateList.valueOf(it)
            }
        }
    }
}
