/*
 * Shows a paged list of message rows on top of LoadMoreAdapter and picks one of three cell layouts
 * for each row. The HolderType given to the constructor chooses between list cells and bar cells.
 * In list mode, a first row that has a feature image gets the big cell. Every holder reports
 * clicks by adapter position to onClicked, which skips the loading-more row and passes the
 * MessageRow to onItemClick. Styling comes from keys looked up in LibraryApp's styler, and images
 * load through ImageLoader.
 */
package com.fendevo.android.core.ui.fragment.item.message

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellMessageBarBinding
import com.fendevo.android.core.databinding.CellMessageBigBinding
import com.fendevo.android.core.databinding.CellMessageBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.nostra13.universalimageloader.core.ImageLoader
import kotlin.math.min

/**
 * type is fixed when the adapter is built, so one adapter shows either list cells or bar cells,
 * never both. onScrollToTop is called from onCurrentListChanged whenever a new list brings a
 * different first row.
 */
class MessageAdapter(
    private val type: HolderType,
    private var onItemClick: (MessageRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<MessageRow>(DiffCallback) {

    enum class HolderType {
        MessageHolder,
        MessageBarHolder
    }

    /**
     * Two rows count as the same item only if both id and menuId match, so equal ids under
     * different menuIds are treated as separate rows.
     */
    private object DiffCallback : DiffUtil.ItemCallback<MessageRow>() {
        override fun areItemsTheSame(oldItem: MessageRow, newItem: MessageRow) =
            oldItem.id == newItem.id && oldItem.menuId == newItem.menuId

        /**
         * Uses full MessageRow equality, so a change in any compared field rebinds that row.
         */
        override fun areContentsTheSame(oldItem: MessageRow, newItem: MessageRow) =
            oldItem == newItem
    }

    override fun onCurrentListChanged(previousList: MutableList<MessageRow>, currentList: MutableList<MessageRow>) {
        super.onCurrentListChanged(previousList, currentList)

        // Both lists must be non-empty, so the first load and a clear never scroll. Example: [A,B]
        // to [C,A,B] scrolls, but [] to [A,B] does not. The test uses != and not id, so an edit to
        // the first row alone also scrolls.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() &&
            previousList.first() != currentList.first()) {
            //Should scroll to top here
            onScrollToTop()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MessageRow> {
        return when(type) {
            HolderType.MessageHolder -> {
                // Any view type other than VIEW_TYPE_ITEM, such as the 3 returned for a featured
                // first row, gets the big cell.
                when(viewType) {
                    VIEW_TYPE_ITEM -> {
                        MessageViewHolder(CellMessageBinding.inflate(parent.inflater, parent, false), onClicked)
                    }
                    else -> {
                        MessageBigViewHolder(CellMessageBigBinding.inflate(parent.inflater, parent, false), onClicked)
                    }
                }
            }
            // Bar mode ignores viewType, so a featured first row still gets a bar cell.
            HolderType.MessageBarHolder -> {
                MessageBarViewHolder(CellMessageBarBinding.inflate(parent.inflater, parent, false), onClicked)
            }
        }
    }

    // The first row is shown big when it has a feature image
    override fun getItemViewType(position: Int): Int = when {
        // isLoadingMoreRow is checked before getItem because the loading row has no item to read.
        // Only position 0 can be big.
        position == 0 && !isLoadingMoreRow(position) && getItem(position).featureHash.isNotEmpty() -> 3
        else -> super.getItemViewType(position)
    }

    /**
     * The cast holds because createItemViewHolder only builds BaseViewHolder<MessageRow>
     * subclasses.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: MessageRow) {
        (holder as BaseViewHolder<MessageRow>).bind(item)
    }

    /**
     * Property initialisers run at construction, so this is set before any holder is created, even
     * though it appears later in the class. onItemClick is read at click time, not captured.
     */
    private val onClicked = { position: Int ->
        if (!isLoadingMoreRow(position)) {
            onItemClick(getItem(position))
        }
    }

    inner class MessageViewHolder(
        private val viewBinding: CellMessageBinding,
        onClickAction: (row: Int) -> Unit
    ) : BaseViewHolder<MessageRow>(viewBinding, onClickAction) {

        init {
            // Styling that never changes is done once per holder in init, not on every bind.
            LibraryApp.getStyler().styleView(viewBinding.thumbnail, "Image.Message_Cell.Thumbnail")
        }

        override fun bind(item: MessageRow) {
            viewBinding.title.text = item.title
            viewBinding.subtitle.text = with(DateTimeUtils) { item.published.formattedFuzzyDate(itemView.context) }
            viewBinding.pushIcon.visibility = if (!item.wasPush) View.GONE else View.VISIBLE
            viewBinding.pin.visibility = if (item.isPinned) View.VISIBLE else View.INVISIBLE
            // Both branches restyle on every bind because holders are recycled. Without this, a
            // read row's style would carry over to an unread row.
            val key = if (item.flagRead) {
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Read")
                LibraryApp.getStyler().styleView(viewBinding.subtitle, "Text.Message_Cell.Subtitle_Read")
                "Color.Text.Secondary_Read"
            } else {
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Unread")
                LibraryApp.getStyler().styleView(viewBinding.subtitle, "Text.Message_Cell.Subtitle_Unread")
                "Color.Text.Secondary"
            }
            // If the styler returns no colour, the icons keep whatever tint they already had.
            LibraryApp.getStyler().getStyledColor(key)?.let {
                ColorStateList.valueOf(it).apply {
                    viewBinding.pushIcon.imageTintList = this
                    viewBinding.pin.imageTintList = this
                }
            }

            // The placeholder is set first so a recycled cell doesn't keep showing the previous
            // row's image while loading or when the hash is empty.
            viewBinding.thumbnail.setImageResource(R.drawable.tinted_placeholder_list_message)
            if (item.thumbnailHash.isNotEmpty()) {
                ImageLoader.getInstance().displayImage(item.thumbnailHash, viewBinding.thumbnail)
            }
        }
    }

    inner class MessageBigViewHolder(
        private val viewBinding: CellMessageBigBinding,
        onClickAction: (row: Int) -> Unit
    ) : BaseViewHolder<MessageRow>(viewBinding, onClickAction) {

        init {
            LibraryApp.getStyler().styleView(viewBinding.thumbnail, "Image.Message_Cell.Thumbnail")
        }

        override fun bind(item: MessageRow) {
            setCalculatedHeight()
            viewBinding.title.text = item.title
            viewBinding.date.text = with(DateTimeUtils) { item.published.formattedFuzzyDate(itemView.context) }
            viewBinding.pin.visibility = if (item.isPinned) View.VISIBLE else View.INVISIBLE
            if (item.flagRead) {
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Big_Read")
                LibraryApp.getStyler().styleView(viewBinding.date, "Text.Message_Cell.Subtitle_Big_Read")
            } else {
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Big_Unread")
                LibraryApp.getStyler().styleView(viewBinding.date, "Text.Message_Cell.Subtitle_Big_Unread")
            }

            // No placeholder is set here, because this holder is only used for rows with a
            // non-empty featureHash.
            ImageLoader.getInstance().displayImage(item.featureHash, viewBinding.thumbnail)
        }

        /**
         * Uses the system display metrics, not the window size. Example: width 1080, height 1920,
         * density 3 and a 48px Size_Large give a margin of 96, a width limit of (1080-96)*0.75=738
         * and a height limit of (1920-243)*0.40=670.8. This sets the thumbnail to 670 and the
         * shadow to 402.
         */
        private fun setCalculatedHeight() {
            val dm = Resources.getSystem().displayMetrics
            val screenWidth = dm.widthPixels
            val outsideMargin = viewBinding.root.context.resources.getDimension(R.dimen.Size_Large) * 2
            val maxWidthHeight = (screenWidth - outsideMargin) * 0.75f
            val maxHeightHeight = ((dm.heightPixels - 81 * dm.density) * 0.40f)
            val finalHeight = min(maxWidthHeight, maxHeightHeight)
            val topContainerHeight = finalHeight.toInt()
            val bottomTextHeight = (finalHeight * 0.6f).toInt()

            viewBinding.thumbnail.layoutParams.height = topContainerHeight
            viewBinding.shadow.layoutParams.height = bottomTextHeight
        }
    }

    inner class MessageBarViewHolder(
        private val viewBinding: CellMessageBarBinding,
        onClickAction: (row: Int) -> Unit
    ) : BaseViewHolder<MessageRow>(viewBinding, onClickAction) {

        init {
            // Bar cells never show the pin
            viewBinding.pin.visibility = View.GONE
        }

        override fun bind(item: MessageRow) {
            // adapterPosition picks the entry in each colour array, so a bar's colours depend on
            // its position, not its item.
            LibraryApp.getStyler().styleView(viewBinding.background, "ColorArray.Message_Bar_Cell.Background", adapterPosition)
            LibraryApp.getStyler().styleView(viewBinding.title, "ColorArray.Message_Bar_Cell.Title", adapterPosition)
            viewBinding.title.text = item.title
        }
    }
}
