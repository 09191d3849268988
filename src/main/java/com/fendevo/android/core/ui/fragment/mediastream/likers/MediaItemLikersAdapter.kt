/*
 * Shows the users who liked a media item as a list on top of `LoadMoreAdapter`, which calls
 * `createItemViewHolder` and `bindItemViewHolder` for item rows. Each cell is styled once when its
 * holder is created and gets its username text on every bind. `DiffCallback` matches rows by
 * `userId`.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import android.content.res.ColorStateList
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.databinding.CellMediastreamLikersBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.inflater

class MediaItemLikersAdapter : LoadMoreAdapter<MediaItemUserRow>(DiffCallback) {

	override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val viewBinding = CellMediastreamLikersBinding.inflate(parent.inflater, parent, false)
		return MediaItemViewHolder(viewBinding)
	}

	override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: MediaItemUserRow) {
		(holder as MediaItemViewHolder).bind(item)
	}

	inner class MediaItemViewHolder(private val viewBinding: CellMediastreamLikersBinding) : RecyclerView.ViewHolder(viewBinding.root) {

		init {
			// Styling runs once per holder, not per bind, so recycled cells keep it.
			LibraryApp.getStyler().styleContainerViews(viewBinding.root)

			// If the styler has no color for this key, the like icon keeps its layout tint.
			LibraryApp.getStyler().getStyledColor("Color.Secondary")?.let { tint ->
				viewBinding.like.imageTintList = ColorStateList.valueOf(tint)
			}
		}

		fun bind(entity: MediaItemUserRow) {
			viewBinding.apply {
				username.text = entity.aliasOrUsername
			}
		}
	}

	private object DiffCallback : DiffUtil.ItemCallback<MediaItemUserRow>() {

		override fun areItemsTheSame(oldItem: MediaItemUserRow, newItem: MediaItemUserRow): Boolean =
			oldItem.userId == newItem.userId

		override fun areContentsTheSame(oldItem: MediaItemUserRow, newItem: MediaItemUserRow): Boolean =
			oldItem == newItem
	}
}
