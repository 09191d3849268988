/*
 * Displays social comment rows, each with author, fuzzy date, like state, an optional attachment
 * image, a nested reply list and an inline reply box. Rows arrive through LoadMoreAdapter, which
 * calls createItemViewHolder to inflate a CellCommentBinding and bindItemViewHolder to fill it
 * through ItemViewHolder.bind. Taps are forwarded to the listener given to the constructor, and
 * the row is looked up from adapterPosition when the tap happens. Posting a reply starts a slide
 * animation of the spinner and post button, and the next bind snaps them back.
 */
package com.fendevo.android.core.ui.fragment.social.list

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.formattedFuzzyDate
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellCommentBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.hideKeyboard
import com.fendevo.android.core.utils.inflater
import com.nostra13.universalimageloader.core.ImageLoader

class SocialAdapter(private var onItemClickListener: SocialItemClickListener) :
    LoadMoreAdapter<SocialRow>(DiffCallback) {

    /**
     * Each callback gets the row read from the current adapter list at tap time, and itemPos is
     * the holder's adapterPosition at that same moment.
     */
    interface SocialItemClickListener {
        fun onImageClick(row: SocialRow)
        fun onDeleteClick(row: SocialRow)
        fun onDeleteReply(row: SocialRow, itemPos: Int)
        fun onPostReply(row: SocialRow, text: String, itemPos: Int)
        fun onLikeClick(row: SocialRow, itemPos: Int)
        fun onReplyLikeClick(row: SocialRow)
        fun onOpenDetail(row: SocialRow)
    }

    inner class ItemViewHolder(val viewBinding: CellCommentBinding, private val onClickAction: SocialItemClickListener) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Slide distance in pixels. At rest the spinner sits this far above its layout place.
         */
        private val translation = viewBinding.root.context.resources.getDimension(R.dimen.Size_Social_Image)
        /**
         * Animates from 0 to translation, moving the spinner from -translation up to 0 and the
         * post button from 0 down by translation. For example, with translation 48 and value 24,
         * both the spinner and the button sit 24 pixels from their places.
         */
        private val animator: ValueAnimator = ValueAnimator.ofInt(0, translation.toInt()).also {
            it.addUpdateListener {
                val value = it.animatedValue as Int

                with(viewBinding) {
                    spinnerCommentInner.translationY = (-translation) + value
                    btnPost.translationY = value.toFloat()
                }
            }
        }

        /**
         * Listeners are set once per holder rather than in bind. Because they read adapterPosition
         * when tapped, they follow whichever row the recycled holder shows.
         */
        init {
            with(viewBinding) {
                commentImage.setOnClickListener {
                    val row = getItem(adapterPosition)
                    onClickAction.onImageClick(row)
                }

                likeContainer.setOnClickListener {
                    val row = getItem(adapterPosition)
                    onClickAction.onLikeClick(row, adapterPosition)
                }

                // Blank input is ignored. After a post the spinner animation starts, the field is
                // cleared and the keyboard is hidden. Clearing the field also fires the text
                // listener, which dims the button to 0.5 alpha.
                btnPost.setOnClickListener {
                    val row = getItem(adapterPosition)
                    val text = editCommentInner.text?.toString() ?: ""

                    if (text.isNotEmpty()) {
                        onClickAction.onPostReply(row, text, adapterPosition)

                        setLoadingSubComment(true)
                        editCommentInner.setText("")
                        editCommentInner.hideKeyboard()
                    }
                }

                btnDelete.setOnClickListener {
                    val row = getItem(adapterPosition)
                    onClickAction.onDeleteClick(row)
                }

                moreReplies.setOnClickListener {
                    val row = getItem(adapterPosition)
                    onClickAction.onOpenDetail(row)
                }

                commentsContainer.setOnClickListener {
                    val row = getItem(adapterPosition)
                    onClickAction.onOpenDetail(row)
                }
            }

            // Styling is applied once when the holder is created, not on each bind.
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
            LibraryApp.getStyler().styleView(viewBinding.listReplies, "List.SubComments", true)
        }

        fun bind(entity: SocialRow) {
            with(viewBinding) {
                username.text = entity.aliasOrUsername
                date.text = entity.created.formattedFuzzyDate(root.context)

                // Puts back the resting offsets in case this recycled holder was still showing the
                // spinner from an earlier post.
                setLoadingSubComment(false)

                if (!entity.message.isEmpty()) {
                    commentText.text = entity.message
                    commentText.visibility = View.VISIBLE
                } else {
                    commentText.visibility = View.GONE
                }

                setLikes(entity)

                commentsContainer.visibility = if(entity.replies > 0) View.VISIBLE else View.GONE
                // The reply count both picks the plural form and fills the string.
                commentsValue.text = root.resources?.getQuantityString(R.plurals.show_social, entity.replies, entity.replies)

                // Attachment image
                val media = entity.attachments.firstOrNull()
                // Only the first attachment is shown. With no link, the pending load is cancelled
                // and the drawable cleared, so a recycled view does not keep an earlier row's
                // image.
                if (!media?.linkUri.isNullOrEmpty()) {
                    ImageLoader.getInstance().displayImage(media?.linkUri, commentImage)
                    commentImage.visibility = View.VISIBLE
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(commentImage)
                    commentImage.setImageDrawable(null)
                    commentImage.visibility = View.GONE
                }

                // User picture
                if(entity.userPicture.isNotEmpty()) {
                    // The picture value is a path that is appended to the API base URL.
                    val url = LibraryApp.getGlobals().API_URL + entity.userPicture
                    ImageLoader.getInstance().displayImage(url, userPicture)
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(userPicture)
                    userPicture.setImageResource(R.drawable.ic_profile_placeholder)
                }

                showSubComments(true, entity)

                btnDelete.visibility = if (!entity.isCurrentUser) View.GONE else View.VISIBLE

                // Sets the post button to half alpha while the reply field is empty and to full
                // alpha otherwise.
                editCommentInner.addTextChangedListener(onTextChanged = { text: CharSequence?, _: Int, _: Int, _: Int ->
                    btnPost.alpha = if(text.isNullOrEmpty()) 0.5f else 1f
                })
            }
        }

        private fun setLikes(entity: SocialRow) {
            viewBinding.likeIcon.isSelected = entity.isLiked
            viewBinding.likeValue.text = viewBinding.root.resources?.getQuantityString(R.plurals.mediastream_like_count, entity.likes, entity.likes)
        }


        /**
         * A new SocialReplyAdapter is built on each bind and holds the adapterPosition from bind
         * time. The list it shows comes from repliesSmall, while the emptiness test uses
         * repliesItems. The "more replies" link and its divider show only when the reply count is
         * above 3.
         */
        private fun showSubComments(show: Boolean, entity: SocialRow) {
            if (!entity.repliesItems.isEmpty()) {
                val adapter = SocialReplyAdapter(onClickAction::onDeleteReply, onClickAction::onReplyLikeClick, adapterPosition)
                viewBinding.listReplies.adapter = adapter
                adapter.submitList(entity.repliesSmall)
            } else {
                viewBinding.listReplies.adapter = null
            }

            viewBinding.listReplies.visibility = if (show && !entity.repliesItems.isEmpty()) View.VISIBLE else View.GONE
            viewBinding.moreReplies.visibility = if (show && entity.replies > 3) View.VISIBLE else View.GONE
            viewBinding.moreRepliesDivider.visibility = if (show && entity.replies > 3) View.VISIBLE else View.GONE
        }

        /**
         * true runs the slide animation. false jumps straight to the resting offsets without
         * animating.
         */
        private fun setLoadingSubComment(isLoading: Boolean) {
            if (isLoading) {
                animator.start()
            } else {
                viewBinding.spinnerCommentInner.translationY = -translation
                viewBinding.editCommentInner.translationY = 0f
                viewBinding.btnPost.translationY = 0f
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CellCommentBinding.inflate(parent.inflater, parent, false)
        return ItemViewHolder(binding, onItemClickListener)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SocialRow) {
        (holder as ItemViewHolder).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<SocialRow>() {
        /**
         * The reply count, like count and liked flag are compared along with id. A change in any
         * of them makes DiffUtil treat the row as a different item rather than a changed one.
         */
        override fun areItemsTheSame(oldItem: SocialRow, newItem: SocialRow) =
                oldItem.id == newItem.id &&
                        oldItem.replies == newItem.replies &&
                        oldItem.likes == newItem.likes &&
                        oldItem.isLiked == newItem.isLiked

        /**
         * Relies on SocialRow's equals to decide whether a matched row needs rebinding.
         */
        override fun areContentsTheSame(oldItem: SocialRow, newItem: SocialRow) =
                oldItem == newItem
    }

}
