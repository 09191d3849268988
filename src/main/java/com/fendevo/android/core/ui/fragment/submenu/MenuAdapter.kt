/*
 * Shows submenu rows in a RecyclerView whose layout is chosen by the type string: "grid" gives
 * square image tiles sized from the screen width, and other values give list rows whose subtitle
 * and thumbnail visibility depends on the type. Each holder reports clicks by adapter position to
 * onClicked, which skips the load-more row before passing the MenuRow to onItemClick. Images load
 * through Universal Image Loader with one shared options object whose placeholder also depends on
 * the type. DiffCallback matches rows by both id and stringId.
 */
package com.fendevo.android.core.ui.fragment.submenu

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellSubmenuGenericBinding
import com.fendevo.android.core.databinding.CellSubmenuGridBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class MenuAdapter(
    private val type: String,
    private var onItemClick: (MenuRow) -> Unit
) : LoadMoreAdapter<MenuRow>(DiffCallback) {
    /**
     * Positions belonging to the load-more row are ignored, so onItemClick only ever receives real
     * rows.
     */
    private val onClicked: (Int) -> Unit = {
        if (!isLoadingMoreRow(it)) onItemClick(getItem(it))
    }

    /**
     * Built once, on first use, and shared by all holders; the same placeholder covers loading,
     * failure and an empty Uri.
     */
    private val options by lazy { DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .run {
            val resId = if (type == "grid") R.drawable.grid_placeholder else R.drawable.sidebar_placeholder
            showImageOnFail(resId)
            showImageOnLoading(resId)
            showImageForEmptyUri(resId)
        }
        .build()
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MenuRow> {
        // viewType is not used: every item holder in one adapter has the same layout, fixed by
        // type.
        return if (type == "grid") GridViewHolder(CellSubmenuGridBinding.inflate(parent.inflater, parent, false), onClicked)
        else GenericViewHolder(CellSubmenuGenericBinding.inflate(parent.inflater, parent, false), onClicked)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: MenuRow) {
        val genericHolder = holder as BaseViewHolder<MenuRow>
        genericHolder.bind(item)
    }

    private inner class GridViewHolder(
        private val viewBinding: CellSubmenuGridBinding,
        onClickAction: (Int) -> Unit
    ): BaseViewHolder<MenuRow>(viewBinding, onClickAction) {
        init {
            setCalculatedSize()
            with (LibraryApp.getStyler()) {
                styleContainerViews(viewBinding.root)
            }
        }

        private fun setCalculatedSize() {
            viewBinding.apply {
                val resources = root.context.resources
                val colCount = resources.getInteger(R.integer.Platform_Grid_ColumnCount)
                val colMargin = resources.getDimension(R.dimen.Size_GridMargin)
                // The screen width minus colCount + 1 margins (both edges plus the gaps between
                // columns) is split evenly, then truncated. Example: 1080 px wide, 3 columns, 16
                // px margin gives (1080 - 64) / 3 = 338.67, so 338.
                val newSize = ((resources.displayMetrics.widthPixels - colMargin * (colCount + 1)) / colCount).toInt()
                // Changes the existing layout params in place, so the root must have been inflated
                // with its parent to have params at all.
                root.layoutParams.apply {
                    height = newSize
                    width = newSize
                }
            }

        }

        override fun bind(item: MenuRow) {
            ImageLoader.getInstance().displayImage(
                item.getGraphic("grid")?.uri.orEmpty(),
                viewBinding.thumbnail,
                options
            )
        }

    }

    private inner class GenericViewHolder(
        private val viewBinding: CellSubmenuGenericBinding,
        onClickAction: (Int) -> Unit
    ): BaseViewHolder<MenuRow>(viewBinding, onClickAction) {
        init {
            // Runs before the subtitleEnabled initializer below, because init blocks and property
            // initializers run in declaration order; subtitleEnabled therefore reflects the
            // visibility that applyVisibility chose for this type.
            applyVisibility()
        }

        // Whether this menu type shows a subtitle at all; kept so recycled holders can show it again
        private val subtitleEnabled = viewBinding.subtitle.visibility == View.VISIBLE

        private fun applyVisibility() {
            // list_thumb hides the subtitle, list_subt hides the thumbnail, list_thumb_subt keeps
            // both, and any other type shows only the title.
            when(type) {
                "list_thumb" -> {
                    viewBinding.subtitle.visibility = View.GONE
                }
                "list_subt" -> {
                    viewBinding.thumbnail.visibility = View.GONE
                }
                "list_thumb_subt" -> {}
                else -> {
                    viewBinding.subtitle.visibility = View.GONE
                    viewBinding.thumbnail.visibility = View.GONE
                }
            }
        }

        override fun bind(item: MenuRow) {
            viewBinding.title.text = item.title
            // A row with an empty description also hides the subtitle; subtitleEnabled lets a
            // recycled holder show it again for the next row that has one.
            viewBinding.subtitle.visibility = if (subtitleEnabled && item.description.isNotEmpty()) View.VISIBLE else View.GONE
            viewBinding.subtitle.text = item.description
            ImageLoader.getInstance().displayImage(
                item.getGraphic("thumbnail")?.uri.orEmpty(),
                viewBinding.thumbnail,
                options
            )
        }

    }

    private object DiffCallback: DiffUtil.ItemCallback<MenuRow>() {
        override fun areItemsTheSame(oldItem: MenuRow, newItem: MenuRow): Boolean {
            // Two rows are the same item only when both ids match.
            return oldItem.id == newItem.id && oldItem.stringId == newItem.stringId
        }

        override fun areContentsTheSame(oldItem: MenuRow, newItem: MenuRow): Boolean {
            // Any difference reported by MenuRow's equals makes the row rebind.
            return oldItem == newItem
        }

    }
}
