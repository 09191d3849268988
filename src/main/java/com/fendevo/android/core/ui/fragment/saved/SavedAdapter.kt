/*
 * Shows saved items in a list that can also hold a loading-more row, binding each item into a
 * search cell and passing taps back through the constructor callbacks. Rows come from the base
 * adapter's list, whose diffing matches rows by id plus menuId and rebinds a row only when its
 * fields change. When a new list replaces a non-empty one and the first row differs, the host is
 * asked to scroll to the top. Row icons are resolved from drawable names built from each row's isa
 * value and cached in a map that every adapter instance shares.
 */
package com.fendevo.android.core.ui.fragment.saved

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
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

class SavedAdapter(
    private val onItemClick: (SavedRow) -> Unit,
    private val onFavouriteClick: (SavedRow) -> Unit,
    private val onScrollToTop: () -> Unit,
) : LoadMoreAdapter<SavedRow>(DiffCallback) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CellSearchBinding.inflate(parent.inflater, parent, false)
        return SavedViewHolder(binding)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SavedRow) {
        (holder as SavedViewHolder).bind(item)
    }

    /**
     * Taps on the loading-more position are dropped, so only real rows reach onItemClick.
     */
    private val onClicked: (position: Int) -> Unit = { position ->
        if (!isLoadingMoreRow(position)) {
            onItemClick(getItem(position))
        }
    }

    override fun onCurrentListChanged(previousList: List<SavedRow>, currentList: List<SavedRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Only scroll to top if this isn't the first load and the first item has changed
        if(previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first() != currentList.first()) {
            onScrollToTop()
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<SavedRow>() {
        override fun areItemsTheSame(oldItem: SavedRow, newItem: SavedRow): Boolean {
            // Both id and menuId must match, so the same id under a different menu counts as a
            // separate entry.
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(oldItem: SavedRow, newItem: SavedRow): Boolean {
            // Data class equality compares every field, so a change such as isFavourite flipping
            // causes the cell to be rebound.
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * Maps an isa value to its resolved drawable id. Each isa is filled on its first bind, and
         * the map lives in the companion, so it outlasts any single adapter.
         */
        val isaIcons: MutableMap<String, Int> = HashMap()
    }

    inner class SavedViewHolder(
            private val viewBinding: CellSearchBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Listeners and styling are set once per holder rather than on each bind. The listeners
         * read adapterPosition when tapped, so a recycled holder reports the row it currently
         * shows.
         */
        init {
            viewBinding.root.setOnClickListener {
                onClicked(adapterPosition)
            }
            viewBinding.bookmark.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION means the holder is not bound to a row right now, so getItem is
                // skipped.
                if (position != RecyclerView.NO_POSITION) {
                    onFavouriteClick(getItem(position))
                }
            }

            viewBinding.bookmark.visibility = View.VISIBLE
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
            LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.let {
                viewBinding.bookmark.imageTintList = ColorStateList.valueOf(it)
            }
        }

        fun bind(entity: SavedRow) {
            viewBinding.title.text = entity.title
            viewBinding.type.text = entity.parentTitle.capitalize(Locale.ROOT)
            viewBinding.type.isVisible = entity.parentTitle.isNotEmpty()
            viewBinding.date.text = entity.date.formattedFuzzyDate(itemView.context)
            // Contact rows hide the date, and every other isa shows it.
            viewBinding.date.isVisible = entity.isa != "contact"
            viewBinding.pushIcon.isVisible = entity.wasPush
            viewBinding.bookmark.isSelected = entity.isFavourite
            // Icons
            setIsaIcon(entity.isa)

            // The isa icon set just above stays in place as a placeholder, and a non-empty
            // thumbnailHash is handed to the image loader to fill the same view.
            if (!entity.thumbnailHash.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage(entity.thumbnailHash, viewBinding.thumbnail)
            }

        }

        /**
         * Icon drawable named tinted_placeholder_list_<isa>, falling back to the unknown placeholder
         */
        private fun setIsaIcon(isa: String) {
            // For example, isa "article" looks up tinted_placeholder_list_article. A result of 0
            // means no such drawable exists, so the unknown placeholder is cached for that isa
            // instead.
            val drawable = isaIcons.getOrPut(isa) {
                itemView.context.resourceIdForDrawable("tinted_placeholder_list_", isa).takeIf { it != 0 }
                    ?: R.drawable.tinted_placeholder_list_unknown
            }
            viewBinding.thumbnail.setImageResource(drawable)
        }
    }
}
