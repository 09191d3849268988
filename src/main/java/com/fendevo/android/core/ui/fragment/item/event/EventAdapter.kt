/*
 * Displays event rows in a paged list with optional month headers, a day label, a push marker and
 * read or unread text styles. When a new list arrives, onCurrentListChanged asks the host to
 * scroll to the top if the first row changed. All holders share the onClicked lambda, which turns
 * a position into an EventRow for the click callback. Each holder builds its image options and
 * icon URI once in init from the current session's whitelabel id, then loads that same icon on
 * every bind.
 */
package com.fendevo.android.core.ui.fragment.item.event

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellEventBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class EventAdapter(
    private var onItemClick: (EventRow) -> Unit,
    private val onScrollToTop: () -> Unit)
    : LoadMoreAdapter<EventRow>(DiffCallback) {

    override fun onCurrentListChanged(previousList: MutableList<EventRow>, currentList: MutableList<EventRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must be non-empty, so the first load and a cleared list never scroll. If a
        // new event is placed ahead of the old first row, the first rows differ and the host
        // scrolls up.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first() != currentList.first()) {
            onScrollToTop()
        }
    }

    /**
     * Positions of the loading-more row are skipped, so onItemClick only receives real event rows.
     */
    private val onClicked: (Int) -> Unit = { pos ->
        if (!isLoadingMoreRow(pos)) {
            onItemClick(getItem(pos))
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EventRow> {
        val viewBinding = CellEventBinding.inflate(parent.inflater, parent, false)
        return EventViewHolder(viewBinding, onClicked)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: EventRow) {
        (holder as BaseViewHolder<EventRow>).bind(item)
    }

    inner class EventViewHolder(
        private val viewBinding: CellEventBinding,
        onClickAction: (Int) -> Unit
    ) : BaseViewHolder<EventRow>(viewBinding, onClickAction) {

        /**
         * Kept per holder; a failed load shows ic_event_tint_24dp in place of the day icon.
         */
        private val options = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageOnFail(R.drawable.ic_event_tint_24dp)
            .build()

        private val iconUri: String

        init {
            // The whitelabel id is read when the holder is created, so this holder keeps the URI
            // built from that session value for as long as it lives.
            val whitelabelId = LibraryApp.getCurrent().currentSession.whitelabelId
            val path = "image/calendar/event_cell/day_icon"
            iconUri = IncrowdScheme.WHITELABEL_FILE.wrap("whitelabel/%s/file/%s/binary", whitelabelId, path)

            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }

        override fun bind(item: EventRow) {
            with(viewBinding) {
                // The header text is formatted as full month name and four-digit year on every
                // bind, but it is only visible when the row says a header is needed.
                headerTitle.text = DateFormat.format("MMMM yyyy", item.date)
                headerContainer.visibility = if (item.isHeaderNeeded) View.VISIBLE else View.GONE

                title.text = item.title
                subtitle.text = with(DateTimeUtils) { item.date.timeString(root.context) }

                eventDayText.text = with(DateTimeUtils) { item.date.getDays(5) }.toString()
                pushIcon.visibility = if (!item.wasPush) View.GONE else View.VISIBLE

                // Every row requests the same URI, so the options' memory and disk caching serve
                // repeated binds.
                ImageLoader.getInstance().displayImage(iconUri, eventDayIcon, options)

                // Both branches restyle the title and subtitle, so a recycled holder never keeps
                // the read or unread look of its previous row.
                if (item.flagRead) {
                    LibraryApp.getStyler().styleView(title, "Text.Event_Cell.Title_Read")
                    LibraryApp.getStyler().styleView(
                        this@EventViewHolder.viewBinding.subtitle,
                        "Text.Event_Cell.Subtitle_Read"
                    )
                } else {
                    LibraryApp.getStyler().styleView(title, "Text.Event_Cell.Title_Unread")
                    LibraryApp.getStyler().styleView(
                        this@EventViewHolder.viewBinding.subtitle,
                        "Text.Event_Cell.Subtitle_Unread"
                    )
                }

            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<EventRow>() {
        override fun areItemsTheSame(
            oldItem: EventRow,
            newItem: EventRow
        ): Boolean {
            // Two rows are the same item only when both id and menuId match, so equal ids under
            // different menus stay separate rows.
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(
            oldItem: EventRow,
            newItem: EventRow
        ): Boolean {
            // Any field difference reported by equals, such as a change to flagRead, makes the row
            // rebind with the new style.
            return oldItem == newItem
        }
    }
}
