/*
 * Shows a list of reply rows, each with author, fuzzy date, message, like state and avatar, and
 * sends delete and like taps back to the caller. createItemViewHolder inflates a CellReplyBinding
 * for each ItemViewHolder, whose init wires the click listeners once. bindItemViewHolder then
 * pushes a SocialRow into that holder through bind. Taps look up the current row with
 * getItem(adapterPosition), so the listeners keep no per-bind state. DiffCallback decides how the
 * list changes when new rows are submitted.
 */
package com.fendevo.android.core.ui.fragment.social.list

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.formattedFuzzyDate
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellReplyBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.inflater
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * parentPosition is fixed for each adapter instance and handed to onDeleteClick, so the caller
 * learns which parent row owns the deleted reply.
 */
internal class SocialReplyAdapter(
     private val onDeleteClick: (SocialRow, parentPosition: Int) -> Unit,
     private val onLikeClick: (SocialRow) -> Unit,
     private val parentPosition: Int,
) : LoadMoreAdapter<SocialRow>(DiffCallback) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(CellReplyBinding.inflate(parent.inflater, parent, false))

    /**
     * The cast holds because createItemViewHolder only produces ItemViewHolder instances.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SocialRow) {
        (holder as SocialReplyAdapter.ItemViewHolder).bind(item)
    }

    private inner class ItemViewHolder(
        private val viewBinding: CellReplyBinding,
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        init {
            viewBinding.btnDelete.setOnClickListener {
                val item = getItem(adapterPosition)
                onDeleteClick(item, parentPosition)
            }

            viewBinding.likeContainer.setOnClickListener {
                val item = getItem(adapterPosition)
                onLikeClick(item)

                // Optimistically show the toggled like state before the row is refreshed
                val newLikedValue = !item.isLiked
                // Example: a liked row with 5 likes shows 4 and an unselected icon. The row itself
                // is not changed, so rebinding it shows the stored values again until an updated
                // list arrives.
                val newLikeCount = if (item.isLiked) item.likes - 1 else item.likes + 1
                setLikes(newLikedValue, newLikeCount)
            }

            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }

        fun bind(entity: SocialRow) {
            viewBinding.username.text = entity.aliasOrUsername
            viewBinding.date.text = entity.created.formattedFuzzyDate(viewBinding.root.context)
            viewBinding.btnDelete.isVisible = entity.isCurrentUser
            // An empty message hides the text view. The else branch must make it visible again
            // because holders are reused across rows.
            if (entity.message.isEmpty()) {
                viewBinding.commentText.isGone = true
            } else {
                viewBinding.commentText.text = entity.message
                viewBinding.commentText.isVisible = true
            }
            setLikes(entity.isLiked, entity.likes)
            if (entity.userPicture.isNotEmpty()) {
                // userPicture is a path appended to API_URL, not a full address.
                val url = LibraryApp.getGlobals().API_URL + entity.userPicture
                ImageLoader.getInstance().displayImage(url, viewBinding.userPicture)
            } else {
                // Cancelling first stops a pending load from a previously bound row from replacing
                // the placeholder on this recycled view.
                ImageLoader.getInstance().cancelDisplayTask(viewBinding.userPicture)
                viewBinding.userPicture.setImageResource(R.drawable.ic_profile_placeholder)
            }
        }

        private fun setLikes(isLiked: Boolean, likes: Int) {
            viewBinding.likeIcon.isSelected = isLiked
            // likes serves as both the plural quantity and the format argument.
            viewBinding.likeValue.text = viewBinding.root.resources?.getQuantityString(
                R.plurals.mediastream_like_count,
                likes,
                likes
            )
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<SocialRow>() {
        /**
         * Because the counts are part of identity, a row whose likes, isLiked or replies change
         * counts as a different item rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: SocialRow, newItem: SocialRow): Boolean =
            oldItem.id == newItem.id &&
                    oldItem.replies == newItem.replies &&
                    oldItem.likes == newItem.likes &&
                    oldItem.isLiked == newItem.isLiked

        /**
         * Data class equality compares every field, including the nested repliesItems.
         */
        override fun areContentsTheSame(oldItem: SocialRow, newItem: SocialRow): Boolean = oldItem == newItem
    }
}
