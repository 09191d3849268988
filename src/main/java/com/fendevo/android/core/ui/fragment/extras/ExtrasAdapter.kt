package com.fendevo.android.core.ui.fragment.extras

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.databinding.CellExtrasDetailHeaderBinding
import com.fendevo.android.core.databinding.CellExtrasDetailTextBinding
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater

/**
 * Lists the extras of a contact or a location: header definitions as section titles, every other
 * definition as its name above the item's value.
 */
class ExtrasAdapter(private val onItemClick: (ExtraRow) -> Unit) :
    ListAdapter<ExtraRow, RecyclerView.ViewHolder>(DiffCallback) {

    private val onClicked: (Int) -> Unit = { position ->
        if (position != RecyclerView.NO_POSITION) onItemClick(getItem(position))
    }

    override fun getItemViewType(position: Int) = if (getItem(position).isHeader) TYPE_HEADER else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) HeaderViewHolder(CellExtrasDetailHeaderBinding.inflate(parent.inflater, parent, false))
        else TextViewHolder(CellExtrasDetailTextBinding.inflate(parent.inflater, parent, false), onClicked)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<ExtraRow>).bind(getItem(position))
    }

    private class HeaderViewHolder(private val viewBinding: CellExtrasDetailHeaderBinding) :
        BaseViewHolder<ExtraRow>(viewBinding) {
        init {
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }

        override fun bind(item: ExtraRow) {
            viewBinding.cellExtrasDetailTitle.text = item.definition.displayName
        }
    }

    private class TextViewHolder(private val viewBinding: CellExtrasDetailTextBinding, onClick: (Int) -> Unit) :
        BaseViewHolder<ExtraRow>(viewBinding, onClick) {
        init {
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }

        override fun bind(item: ExtraRow) {
            viewBinding.cellExtrasDetailTitle.text = item.definition.displayName
            viewBinding.cellExtrasDetailValue.text = item.value.orEmpty()
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ExtraRow>() {
        override fun areItemsTheSame(oldItem: ExtraRow, newItem: ExtraRow) = oldItem.definition.id == newItem.definition.id

        override fun areContentsTheSame(oldItem: ExtraRow, newItem: ExtraRow) = oldItem == newItem
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_TEXT = 2
    }
}
