package com.fendevo.android.core.ui.fragment.settings

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps pendingChanges[key] at the typed text while it differs from initialValue, and drops the
 * key once the text is back to it.
 */
class ExtrasTextWatcher(
    private val key: String,
    private val initialValue: String,
    private val pendingChanges: HashMap<String, String>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString().orEmpty()
        if (value != initialValue) pendingChanges[key] = value else pendingChanges.remove(key)
    }
}
