package com.fendevo.android.core.testing

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R

/** This view and every view under it, depth first. */
fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

/**
 * The view itself is included when it is of type T.
 */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

/** The titles the list shows, in order. */
fun RecyclerView.titles(): List<String> = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }

/** The extras a details screen shows: each definition's name with the item's value. */
fun View.extras(): List<Pair<String, String>> = findViewById<RecyclerView>(R.id.extras_detail_list).let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }.map {
        // A row without a value view counts as an empty value.
        it.findViewById<TextView>(R.id.cell_extras_detail_title).text.toString() to it.findViewById<TextView?>(R.id.cell_extras_detail_value)?.text?.toString().orEmpty()
    }
}

/**
 * Null when no fragment has this tag, when it is not a DialogFragment, or when its dialog has not
 * been created yet.
 */
fun FragmentActivity.dialog(tag: String): Dialog? = (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog

/**
 * Throws if the dialog has no android.R.id.message view.
 */
val Dialog.message: String get() = findViewById<TextView>(android.R.id.message).text.toString()

fun ListView.clickItem(position: Int) {
    // Uses a fresh view from the adapter, so rows that are not laid out can still be clicked
    // through the list's item click listener.
    performItemClick(adapter.getView(position, null, this), position, adapter.getItemId(position))
}

/** The shown row whose title is [title], if any. */
fun RecyclerView.row(title: String): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

/** The titles of the list the current screen shows, empty while it shows none. */
fun androidx.fragment.app.FragmentActivity.shownTitles(): List<String> =
    supportFragmentManager.findFragmentById(R.id.content_frame)?.view?.all<RecyclerView>()?.firstOrNull { it.isShown }?.titles().orEmpty()
