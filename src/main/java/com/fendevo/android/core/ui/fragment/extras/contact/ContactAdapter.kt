package com.fendevo.android.core.ui.fragment.extras.contact

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellContactBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater

class ContactAdapter(
    private var onItemClick: (ContactRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<ContactRow>(DiffCallback) {

    private val onClicked: (Int) -> Unit = {
        if (!isLoadingMoreRow(it)) {
            val item = getItem(it)
            onItemClick(item)
        }
    }

    override fun onCurrentListChanged(
        previousList: MutableList<ContactRow>,
        currentList: MutableList<ContactRow>
    ) {
        // The base adapter's own list-change handling runs first, before any scroll request.
        super.onCurrentListChanged(previousList, currentList)
        // Scrolls to the top only when a non-empty list is replaced by one with a different first
        // row; appending pages keeps the first row and does not scroll.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first() != currentList.first()) {
            onScrollToTop()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ContactRow> {
        val viewBinding = CellContactBinding.inflate(parent.inflater, parent, false)
        return ContactViewHolder(viewBinding, onClicked)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: ContactRow) {
        (holder as BaseViewHolder<ContactRow>).bind(item)
    }

    inner class ContactViewHolder(
        private val viewBinding: CellContactBinding,
        onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<ContactRow>(viewBinding, onClickAction) {

        override fun bind(item: ContactRow) {
            viewBinding.title.text = item.title
            // Rows without their own header fall back to the shared "remaining" section title.
            viewBinding.headerTitle.text = item.header ?: viewBinding.root.context.getString(R.string.extras_section_header_remaining)
            // GONE rather than INVISIBLE, so rows without a header take no space for it.
            viewBinding.headerContainer.visibility = if (item.isHeaderNeeded) View.VISIBLE else View.GONE
        }

        init {
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ContactRow>() {
        override fun areItemsTheSame(oldItem: ContactRow, newItem: ContactRow): Boolean {
            // A row is identified by id and menuId together, so equal ids under different menus
            // count as different items.
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(oldItem: ContactRow, newItem: ContactRow): Boolean {
            // Relies on ContactRow equality; any changed field triggers a rebind of that cell.
            return oldItem == newItem
        }
    }
}
