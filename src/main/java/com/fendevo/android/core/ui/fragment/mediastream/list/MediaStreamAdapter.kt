/*
 * Shows media stream rows in a RecyclerView by overriding the load-more adapter's hooks for
 * creating and binding item rows. Each holder inflates a cell and wires its click listeners and
 * styling once. Then bind fills the text, like state and image from the row. Clicks look up the
 * current row by adapter position and pass it to the one MediaItemClickListener given to the
 * adapter. The diff callback decides which rows count as the same item and which have changed.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellMediastreamBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.IncrowdLinkify
import com.fendevo.android.core.utils.inflater
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Adapter that shows media stream items inside a RecyclerView
 */
class MediaStreamAdapter(
    private var onItemClickListener: MediaItemClickListener
) : LoadMoreAdapter<MediaItemRow>(DiffCallback) {

    /**
     * Every holder shares the adapter's listener; the cell is inflated with false so the
     * RecyclerView attaches it itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MediaItemViewHolder(
            CellMediastreamBinding.inflate(parent.inflater, parent, false),
            onItemClickListener
        )

    /**
     * The cast relies on item rows coming from createItemViewHolder, which builds only
     * MediaItemViewHolder.
     */
    override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        item: MediaItemRow
    ) {
        (holder as MediaItemViewHolder).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<MediaItemRow>() {
        /**
         * A row is the same item only when id, menuId, like count and liked flag all match, so a
         * like or a count change makes DiffUtil see a different item rather than a changed one.
         */
        override fun areItemsTheSame(oldItem: MediaItemRow, newItem: MediaItemRow): Boolean {
            return oldItem.content.id == newItem.content.id &&
                    oldItem.content.menuId == newItem.content.menuId &&
                    oldItem.content.likes == newItem.content.likes &&
                    oldItem.content.isLiked == newItem.content.isLiked
        }

        /**
         * Compares the wrapped entities with their equals, since MediaItemRow holds nothing else.
         */
        override fun areContentsTheSame(oldItem: MediaItemRow, newItem: MediaItemRow) =
            oldItem == newItem
    }

    /**
     * View holder of a media stream row
     */
    inner class MediaItemViewHolder(
        private val viewBinding: CellMediastreamBinding,
        private val onClickAction: MediaItemClickListener
    ) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private val onLinkClickListener = IncrowdLinkify.OnClickListener { url ->
            if (url.startsWith("hashtag://")) {
                val hashTag = url.replace("hashtag://", "")
                val media = getItem(adapterPosition)
                onClickAction.onHashTagClick(media, hashTag)
                return@OnClickListener true
            }
            false
        }

        /**
         * Listeners are set once per holder and read the row through adapterPosition at click
         * time, so they still fit after the holder is rebound to another row.
         */
        init {
            viewBinding.attachment.setOnClickListener {
                val media = getItem(adapterPosition)
                onClickAction.onImageClick(media)
            }
            viewBinding.like.setOnClickListener {
                val media = getItem(adapterPosition)
                onClickAction.onLikeClick(media)
            }
            viewBinding.likeCount.setOnClickListener {
                val media = getItem(adapterPosition)
                onClickAction.onLikeCountClick(media)
            }
            viewBinding.delete.setOnClickListener {
                val media = getItem(adapterPosition)
                onClickAction.onDeleteClick(media)
            }

            // Container styling and the delete icon tint are applied once here rather than in
            // bind; the tint stays unchanged when the styler has no Color.Secondary.
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)

            LibraryApp.getStyler().getStyledColor("Color.Secondary")?.let { color ->
                viewBinding.delete.imageTintList = ColorStateList.valueOf(color)
            }
        }

        /**
         * Each step resets every view it touches, because a recycled holder keeps the state left
         * by its previous row.
         */
        fun bind(entity: MediaItemRow) {
            bindText(entity)
            bindLike(entity)
            bindImage(entity)
        }

        private fun bindText(entity: MediaItemRow) {
            viewBinding.username.text = entity.aliasOrUsername
            // The relative time is measured against the clock at bind time, at second granularity,
            // and is not refreshed until the row is bound again.
            viewBinding.date.text = DateUtils.getRelativeTimeSpanString(
                entity.content.created.time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS
            )

            if (!entity.content.message.isEmpty()) {
                viewBinding.message.text = entity.content.message
                // Visibility is set back to VISIBLE because an earlier empty-message row may have
                // hidden the message in this recycled holder.
                viewBinding.message.visibility = View.VISIBLE

                // 47 is the link type mask passed to IncrowdLinkify
                IncrowdLinkify.linkify(
                    viewBinding.message,
                    47,
                    onLinkClickListener
                )
            } else {
                viewBinding.message.visibility = View.GONE
            }
        }

        private fun bindLike(entity: MediaItemRow) {
            if (entity.content.isLiked) {
                viewBinding.like.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_thumb_up_white_24dp,
                    0,
                    0,
                    0
                )

                LibraryApp.getStyler().styleView(
                    viewBinding.like,
                    "Button.Mediastream_Cell.Liked"
                )

                viewBinding.like.setText(R.string.row_mediastream_liked)
            } else {
                // Clearing the icon and background before styling keeps a recycled holder from
                // showing the liked look of its earlier row.
                viewBinding.like.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                viewBinding.like.background = null

                LibraryApp.getStyler().styleView(
                    viewBinding.like,
                    "Button.Mediastream_Cell.Like"
                )

                viewBinding.like.setText(R.string.row_mediastream_like)
            }

            viewBinding.delete.isVisible = entity.content.isCurrentUser

            viewBinding.likeCount.apply {
                // With zero likes the count can't be tapped, so onLikeCountClick fires only when
                // there are likes.
                isEnabled = entity.content.likes > 0

                // The count is both the plural quantity and the format argument; for example, 1
                // selects the singular form in English.
                text = resources
                    ?.getQuantityString(
                        R.plurals.mediastream_like_count,
                        entity.content.likes,
                        entity.content.likes
                    )
            }
        }

        private fun bindImage(entity: MediaItemRow) {
            with(viewBinding.attachment) {
                // The earlier load is cancelled and the image cleared first, or a slow load for
                // the previous row could land in this reused view.
                ImageLoader.getInstance().cancelDisplayTask(this)
                setImageDrawable(null)
                visibility = View.GONE
            }

            // Only the first attachment is shown; with no attachments the view stays hidden.
            entity.content.attachments.firstOrNull()?.let { firstAttachment ->
                ImageLoader.getInstance()
                    .displayImage(
                        firstAttachment.linkLoadingUri,
                        viewBinding.attachment
                    )
                viewBinding.attachment.isVisible = true
            }
        }
    }

    /**
     * Gets every row action, each with the row looked up at the moment of the click.
     */
    interface MediaItemClickListener {

        fun onImageClick(mediaItemRow: MediaItemRow)

        fun onLikeClick(mediaItemRow: MediaItemRow)

        fun onLikeCountClick(mediaItemRow: MediaItemRow)

        fun onDeleteClick(mediaItemRow: MediaItemRow)

        fun onHashTagClick(mediaItemRow: MediaItemRow, hashTag: String)

    }
}
