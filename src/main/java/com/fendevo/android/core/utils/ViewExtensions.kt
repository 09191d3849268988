/*
 * Gives views a LayoutInflater from their own context and lets an EditText show or hide the soft
 * keyboard.
 */
package com.fendevo.android.core.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.welvodex.android.cdac.utils.DLog

internal val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Focus is cleared before hiding; exceptions are logged at debug level and swallowed.
 */
internal fun EditText.hideKeyboard() {
    try {
        clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    } catch (e: Exception) {
        DLog.d("hideKeyboard", e.toString())
    }
}

internal fun EditText.showKeyboard() {
    // The field takes focus before the request; SHOW_IMPLICIT asks for the keyboard without
    // forcing it.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
