/*
 * Shows a list of extra fields as headers, on/off switches or text inputs, and records the user's
 * edits in the pendingChanges map the caller passes in. The row's type string picks the view type,
 * which picks the holder, and binding is delegated to that holder's bind. Switch rows write a key
 * only while its value differs from the bound one. Text rows attach the row's own watcher, and
 * each holder detaches that watcher on the next bind because views are recycled.
 */
package com.fendevo.android.core.ui.fragment.settings

import android.text.TextWatcher
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.databinding.CellEditProfileBooleanBinding
import com.fendevo.android.core.databinding.CellEditProfileHeaderBinding
import com.fendevo.android.core.databinding.CellEditProfileValueBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.BooleanUtils
import com.fendevo.android.core.utils.inflater

class ExtrasEditAdapter(private val pendingChanges: HashMap<String, String>) :
    LoadMoreAdapter<ExtraEditRow>(DiffCallback) {

    companion object {
        private const val HEADER = 4
        private const val BOOL = 5
    }

    override fun getItemViewType(position: Int): Int {
        // Lowercasing lets "Header" or "BOOL" match; any other type falls back to the superclass
        // value, which createItemViewHolder turns into a text row.
        return when (getItem(position).row.type.lowercase()) {
            "header" -> HEADER
            "bool" -> BOOL
            else -> super.getItemViewType(position)
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ExtraEditRow>() {
        /**
         * Rows count as the same item when their row ids match, so a changed value animates in
         * place instead of being treated as a new row.
         */
        override fun areItemsTheSame(oldItem: ExtraEditRow, newItem: ExtraEditRow): Boolean =
            oldItem.row.id == newItem.row.id

        override fun areContentsTheSame(oldItem: ExtraEditRow, newItem: ExtraEditRow): Boolean =
            oldItem == newItem
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ExtraEditRow> {
        return when (viewType) {
            HEADER -> HeaderEditViewHolder(CellEditProfileHeaderBinding.inflate(parent.inflater, parent, false))
            BOOL -> BoolEditViewHolder(CellEditProfileBooleanBinding.inflate(parent.inflater, parent, false))
            else -> TextEditViewHolder(CellEditProfileValueBinding.inflate(parent.inflater, parent, false))
        }
    }

    override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ExtraEditRow
    ) {
        (holder as BaseViewHolder<ExtraEditRow>).bind(item)
    }

    private inner class HeaderEditViewHolder constructor(
        private val viewBinding: CellEditProfileHeaderBinding
    ) : BaseViewHolder<ExtraEditRow>(viewBinding) {
        init {
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }

        override fun bind(item: ExtraEditRow) = with(viewBinding) {
            title.setText(item.row.displayName)
        }
    }

    private inner class BoolEditViewHolder constructor(
        private val viewBinding: CellEditProfileBooleanBinding
    ) : BaseViewHolder<ExtraEditRow>(viewBinding) {
        init {
            LibraryApp.getStyler().styleContainerViews(viewBinding.root)
        }

        override fun bind(item: ExtraEditRow) = with(viewBinding) {
            title.setText(item.row.displayName)
            // The original value is captured here so the listener below compares against it and
            // not against the last toggle.
            val boolValue = BooleanUtils.fromString(item.value)
            // A recycled row still carries the listener of its previous item
            value.setOnCheckedChangeListener(null)
            // Set while no listener is attached, so restoring the bound state records no change.
            value.isChecked = boolValue
            if (item.isEditable) {
                value.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked != boolValue) {
                        pendingChanges[item.row.key] = isChecked.toString()
                    } else {
                        pendingChanges.remove(item.row.key)
                    }
                }
                value.isEnabled = true
            } else {
                // Non-editable rows keep no listener, because it was cleared above.
                value.isEnabled = false
            }
        }
    }

    private inner class TextEditViewHolder constructor(
        private val viewBinding: CellEditProfileValueBinding
    ) : BaseViewHolder<ExtraEditRow>(viewBinding) {
        /**
         * Holds the watcher this holder attached, so bind can remove exactly that one and leave
         * the character counter in place.
         */
        private var boundWatcher: TextWatcher? = null

        init {
            LibraryApp.getStyler().styleView(viewBinding.value, viewBinding.value.editText?.tag?.toString() ?: "")
            // Added once per holder with a 255-character limit, so it stays through every rebind,
            // unlike boundWatcher.
            viewBinding.value.editText?.addTextChangedListener(
                CharacterCountWatcher(
                    viewBinding.value,
                    255
                )
            )
        }

        override fun bind(item: ExtraEditRow) = with(viewBinding) {
            // Turned off while the text and hint are replaced, so rebinding a recycled row does
            // not animate the label; it is turned on again at the end.
            value.isHintAnimationEnabled = false
            boundWatcher?.let { value.editText?.removeTextChangedListener(it) }
            boundWatcher = null
            // Runs before the row's watcher is attached, so loading the stored value does not
            // reach that watcher as an edit.
            value.editText?.setText(item.value)
            if (item.isEditable) {
                // The watcher is removed on the next bind, so a recycled view keeps no watchers
                // from earlier items.
                value.editText?.addTextChangedListener(item.watcher)
                boundWatcher = item.watcher
                value.isEnabled = true
            } else {
                // Disabled here and enabled again for editable rows, so a recycled view follows
                // the row it is bound to.
                value.isEnabled = false
            }
            value.hint = item.row.displayName
            value.isHintAnimationEnabled = true
        }
    }
}
