package com.fendevo.android.core.utils

/**
 * Returns a list of all elements in this collection that matches the [predicate]
 * replaced with [newValue].
 */
fun <T> List<T>.replace(newValue: T, predicate: (T) -> Boolean) = map {
    // Every matching element is replaced, not just the first; the order and size are kept.
    if (predicate(it)) newValue else it
}

/**
 * Returns a set of all elements in this set and one more element [element] ordered by insertion.
 */
fun <T> Set<T>.insertOrUpdate(element: T) = mutableSetOf(element).apply {
    // The new element is added first, so it leads the iteration order; an equal element already in
    // the set keeps the new instance's slot. Example: {b, a} with a gives {a, b}.
    addAll(this@insertOrUpdate)
}

/**
 * Returns a set of all elements in this set and more elements [elements] ordered by insertion.
 */
fun <T> Set<T>.insertOrUpdate(elements: Iterable<T>) = mutableSetOf<T>().apply {
    // The added elements go in first and come before the existing ones; duplicates keep their
    // earliest position.
    addAll(elements)
    addAll(this@insertOrUpdate)
}
