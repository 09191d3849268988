package com.fendevo.android.core.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern

/**
 * Linkify for post texts: the Linkify link types plus hashtags, which become "hashtag://<tag>"
 * links. Every link click goes to the listener first; a click it does not consume opens the URL.
 */
object IncrowdLinkify {

    /**
     * The mask bit, beside Linkify.ALL, that turns hashtags into links.
     */
    private const val HASHTAGS = 32

    private val HASHTAG_PATTERN = Pattern.compile("#([\\p{L}\\p{N}_]+)")

    fun interface OnClickListener {
        /**
         * Returns true when the click on url was handled.
         */
        fun onClick(url: String): Boolean
    }

    @JvmStatic
    fun linkify(textView: TextView, mask: Int, listener: OnClickListener) {
        val text = SpannableString(textView.text)
        Linkify.addLinks(text, mask and Linkify.ALL)
        if (mask and HASHTAGS != 0) {
            val matcher = HASHTAG_PATTERN.matcher(text)
            while (matcher.find()) {
                text.setSpan(URLSpan("hashtag://" + matcher.group(1)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Each URL span is swapped for one that asks the listener before opening the URL.
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!listener.onClick(span.url)) span.onClick(widget)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
