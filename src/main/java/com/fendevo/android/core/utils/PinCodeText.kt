package com.fendevo.android.core.utils

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.CycleInterpolator

import androidx.appcompat.widget.AppCompatEditText

/**
 * A hidden-digits field for a PIN of [PIN_LENGTH] digits. shakeIt tells the user the PIN was
 * wrong.
 */
class PinCodeText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
        gravity = Gravity.CENTER
        minEms = PIN_LENGTH
    }

    fun shakeIt() {
        animate().translationX(SHAKE_DISTANCE * resources.displayMetrics.density)
            .setInterpolator(CycleInterpolator(3f))
            .setDuration(400)
            .withEndAction { translationX = 0f }
            .start()
    }

    companion object {
        const val PIN_LENGTH = 5
        private const val SHAKE_DISTANCE = 8f
    }
}
