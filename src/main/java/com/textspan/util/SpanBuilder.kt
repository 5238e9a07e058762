package com.textspan.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece: each append starts a piece, and color and clickSpan
 * style the last piece appended. build puts the text into the TextView.
 */
class SpanBuilder private constructor(private val textView: TextView) {
    private val text = SpannableStringBuilder()
    private var start = 0

    fun append(piece: CharSequence): SpanBuilder {
        start = text.length
        text.append(piece)
        return this
    }

    fun color(color: Int): SpanBuilder = span(ForegroundColorSpan(color))

    fun clickSpan(span: ClickableSpan): SpanBuilder {
        // Links in a TextView only react to taps with this movement method.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return span(span)
    }

    fun build(): SpannableStringBuilder {
        textView.text = text
        return text
    }

    fun create(): SpannableStringBuilder = build()

    private fun span(what: Any): SpanBuilder {
        text.setSpan(what, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        @JvmStatic
        fun from(textView: TextView) = SpanBuilder(textView)

        @JvmStatic
        fun with(textView: TextView) = from(textView)
    }
}
