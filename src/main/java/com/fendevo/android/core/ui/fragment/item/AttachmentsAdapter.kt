/*
 * Shows attachments in a paged RecyclerView list and drops every attachment marked
 * offline-available before the list reaches the differ. DiffCallback matches rows by itemId and
 * compares contents with equals. Each holder gets the shared onClicked lambda, which maps an
 * adapter position back to its attachment. On bind, a holder records the attachment it shows, sets
 * the filename and loads the thumbnail through Universal Image Loader. When there is no thumbnail,
 * or loading fails or is cancelled, it shows an icon chosen by MIME type instead.
 */
package com.fendevo.android.core.ui.fragment.item

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellAttachmentBinding
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class AttachmentsAdapter(private var onItemClick: OnAttachmentClick) :
    LoadMoreAdapter<Attachment>(DiffCallback) {

    interface OnAttachmentClick {
        fun onClick(attachment: Attachment)
    }

    override fun submitList(list: MutableList<Attachment>?) {
        // A null list stays null. Otherwise only attachments that are not offline-available are
        // kept, so a list of three with one offline-available item shows two rows, and all
        // positions refer to the filtered list.
        val filteredList = list?.filter { !it.isOfflineAvailable }?.toMutableList()
        super.submitList(filteredList)
    }

    /**
     * Shared by every holder; positions that fall on the loading-more row are ignored so only real
     * attachment rows reach the callback.
     */
    private val onClicked: (Int) -> Unit = { pos ->
        if (!isLoadingMoreRow(pos)) {
            onItemClick.onClick(getItem(pos))
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Attachment> {
        val viewBinding = CellAttachmentBinding.inflate(parent.inflater, parent, false)
        return AttachmentViewHolder(viewBinding, onClicked)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: Attachment) {
        (holder as BaseViewHolder<Attachment>).bind(item)
    }

    inner class AttachmentViewHolder(private val viewBinding: CellAttachmentBinding,
                                             onClickAction: (Int) -> Unit)
        : BaseViewHolder<Attachment>(viewBinding, onClickAction) {

        init {
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }

        /**
         * Tracks which attachment this recycled holder currently displays, so late image-loader
         * callbacks for an earlier item can be told apart.
         */
        private var boundItem: Attachment? = null

        override fun bind(item: Attachment) {
            with(viewBinding) {
                boundItem = item
                attachmentName.text = item.filename
                loadAttachmentImage(item)
                // The video badge needs both a thumbnail and the video type; a video without a
                // thumbnail already gets the video placeholder icon instead.
                vidIndicator.visibility = if (item.uriThumbnail != null
                    && item.mimeType == BinaryFile.MimeType.VIDEO) View.VISIBLE else View.GONE
            }
        }

        private fun CellAttachmentBinding.loadAttachmentImage(item: Attachment) {
            if (item.uriThumbnail == null) {
                // Cancels any display task still pending for this view, so a thumbnail requested
                // for a previous item does not replace the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(attachmentImg)
                setAttachmentPlaceholder(item)
            } else {
                // Scale type is set on every load because placeholders switch the same view to
                // CENTER_INSIDE.
                attachmentImg.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.getInstance().displayImage(item.uriThumbnail, attachmentImg, object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {
                    }

                    override fun onLoadingFailed(imageUri: String?, view: View?,
                                                 failReason: FailReason?) {
                        setAttachmentPlaceholder(item)
                    }

                    override fun onLoadingComplete(imageUri: String?, view: View?,
                                                   loadedImage: Bitmap?) {
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {
                        // Only restores the placeholder while this holder still shows the same
                        // attachment, so a cancel caused by rebinding to another item leaves the
                        // new item's image alone.
                        if (boundItem == item) setAttachmentPlaceholder(item)
                    }
                })
            }
        }

        fun setAttachmentPlaceholder(item: Attachment) {
            // Any MIME type other than video, image or PDF falls back to the link icon.
            val placeHolder = when (item.mimeType) {
                BinaryFile.MimeType.VIDEO -> R.drawable.ic_vid
                BinaryFile.MimeType.IMAGE -> R.drawable.ic_img
                BinaryFile.MimeType.PDF -> R.drawable.ic_pdf
                else -> R.drawable.ic_link
            }
            viewBinding.attachmentImg.scaleType = ImageView.ScaleType.CENTER_INSIDE
            viewBinding.attachmentImg.setImageResource(placeHolder)
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<Attachment>() {
        override fun areItemsTheSame(
            oldItem: Attachment,
            newItem: Attachment
        ): Boolean {
            // Rows count as the same item when their itemId values match, even if other fields
            // changed.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: Attachment,
            newItem: Attachment
        ): Boolean {
            // Any difference reported by equals triggers a rebind of that row.
            return oldItem == newItem
        }
    }
}
