/*
 * Shows a TextInputLayout's character counter once the typed text reaches 80% of a given maximum.
 * It also caps input at that maximum by appending a length filter to the field's existing filters.
 */
package com.fendevo.android.core.ui.fragment.settings

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

import kotlin.math.max

/**
 * A TextWatcher that enables a character counter when a EditText reaches
 * 80% of its max length.
 */
class CharacterCountWatcher(val textInputLayout: TextInputLayout, val maxLength: Int) : TextWatcher {
    val threshold: Int

    init {
        // For 255 this gives (255 * 0.8).toInt() = 204; a negative maxLength gives 0, so the
        // counter shows after any edit.
        threshold = (max(0, maxLength) * 0.8).toInt()
        textInputLayout.counterMaxLength = maxLength

        val lengthFilters: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(maxLength))
        textInputLayout.editText?.filters = textInputLayout.editText?.filters?.plus(lengthFilters)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        textInputLayout.isCounterEnabled = s.length >= threshold
    }
}
