/*
 * Shows search results in a list: rows are diffed by id and menu id, and each cell is filled with
 * title, parent type, fuzzy date, push marker, bookmark and a placeholder or loaded thumbnail. A
 * tap on a row or on its bookmark passes the row at that position to the caller's callback. When a
 * new list starts with a different row, the caller is asked to scroll to the top.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.formattedFuzzyDate
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellSearchBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.resourceIdForDrawable
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.HashMap
import java.util.Locale

class SearchAdapter(
    private val onItemClick: ((item: SearchRow) -> Unit),
    private val onFavouriteClick: ((item: SearchRow) -> Unit),
    private val onScrollToTop: (() -> Unit)
) : LoadMoreAdapter<SearchRow>(DiffCallback) {
    override fun onCurrentListChanged(previousList: MutableList<SearchRow>, currentList: MutableList<SearchRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must be non-empty, so filling an empty list or clearing it never scrolls.
        // Data class equality compares every field, so toggling only the first row's isFavourite
        // also counts as a different first row.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first() != currentList.first())
            onScrollToTop()
    }

    /**
     * Positions that isLoadingMoreRow reports are ignored, so only real result rows reach
     * onItemClick.
     */
    private val onClicked: (position: Int) -> Unit = {
        if (!isLoadingMoreRow(it)) {
            onItemClick(getItem(it))
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CellSearchBinding.inflate(parent.inflater, parent, false)
        return SearchViewHolder(binding)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SearchRow) {
        (holder as SearchViewHolder).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<SearchRow>() {

        override fun areItemsTheSame(oldItem: SearchRow, newItem: SearchRow): Boolean {
            // A row's identity is the id and menuId pair, so the same id under two menus makes two
            // distinct rows.
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(oldItem: SearchRow, newItem: SearchRow): Boolean {
            // Any field change, including the favourite flags, rebinds the row.
            return oldItem == newItem
        }
    }

    inner class SearchViewHolder(private val viewBinding: CellSearchBinding): RecyclerView.ViewHolder(viewBinding.root) {
        init {
            viewBinding.root.setOnClickListener {
                onClicked(adapterPosition)
            }

            viewBinding.bookmark.setOnClickListener {
                val position = adapterPosition
                // The position is NO_POSITION while the holder is being removed or the list is
                // still updating, and getItem cannot be called then.
                if (position != RecyclerView.NO_POSITION) {
                    onFavouriteClick(getItem(position))
                }
            }

            // Styling and the bookmark tint are applied once per holder here rather than on every
            // bind.
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
            LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.let {
                viewBinding.bookmark.imageTintList = ColorStateList.valueOf(it)
            }
        }

        fun bind(entity: SearchRow) {
            viewBinding.title.text = entity.title
            viewBinding.type.text = entity.parentTitle.capitalize(Locale.ROOT)
            viewBinding.type.visibility = if (entity.parentTitle.isEmpty()) View.GONE else View.VISIBLE
            viewBinding.date.text =  entity.date.formattedFuzzyDate(itemView.context)
            // Contact rows hide the date; every other isa shows it.
            viewBinding.date.visibility = if (entity.isa != "contact") View.VISIBLE else View.GONE
            viewBinding.pushIcon.visibility = if (!entity.wasPush) View.GONE else View.VISIBLE

            // Visibility follows isInitiallyFav and the selected state follows isFavourite. A row
            // un-favourited during the session keeps its icon, shown unselected.
            viewBinding.bookmark.visibility = if (entity.isInitiallyFav) View.VISIBLE else View.GONE
            viewBinding.bookmark.isSelected = entity.isFavourite

            // The type placeholder is always set first, and the loader replaces it only when a
            // thumbnail hash is present.
            setIsaIcon(entity.isa)

            if (entity.thumbnailHash.isNotEmpty()) {
                ImageLoader.getInstance().displayImage(entity.thumbnailHash, viewBinding.thumbnail)
            }
        }

        /**
         * Looks up the drawable id cached for this isa. On a miss it resolves one from the
         * placeholder prefix and isa, falls back to the unknown placeholder when that gives 0, and
         * caches the result so each isa is resolved only once.
         */
        private fun setIsaIcon(isa: String) {
            var drawableId = isaIcons[isa]
            if (drawableId == null) {
                drawableId = itemView.context.resourceIdForDrawable("tinted_placeholder_list_", isa)
                if (drawableId == 0) {
                    drawableId = R.drawable.tinted_placeholder_list_unknown
                }
                isaIcons[isa] = drawableId
            }

            viewBinding.thumbnail.setImageResource(drawableId)
        }
    }

    /**
     * Shared by every adapter instance and kept for the life of the process.
     */
    companion object {
        // Cache of placeholder drawable ids per isa type
        val isaIcons: MutableMap<String, Int> = HashMap()
    }
}
