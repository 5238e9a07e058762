/*
 * Draws the 27 labels in equal vertical slices and maps each touch back to the same slicing.
 * `current` remembers the last slice reported, so a drag calls the listener once per new letter
 * rather than on every move. Lifting or cancelling clears `current` and hides the overlay.
 */
package com.app.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Vertical A–Z (and #) index bar: touching or dragging over a letter reports it and shows it in
 * the overlay view until the finger lifts.
 */
class LetterSideBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnLetterChangedListener {
        fun onLetterChanged(letter: String)
    }

    /**
     * 27 entries: A to Z, then "#".
     */
    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        // Scaled density makes the labels follow the user's font size setting.
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    private var overlay: TextView? = null
    private var listener: OnLetterChangedListener? = null
    /**
     * -1 matches no index, so the first touch always reports its letter.
     */
    private var current = -1

    fun setOverlay(view: TextView) {
        overlay = view
    }

    fun setOnLetterChangedListener(listener: OnLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Each letter gets an equal slice; for example, a 540 px tall view gives 20 px per letter.
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 + paint.textSize / 3, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Uses the same slicing as onDraw: y = 45 of 540 gives 2.25, which becomes index 2, "C". A
        // drag above or below the view is clamped to "A" or "#".
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        when (event.action) {
            // Resetting `current` makes the next touch on the same letter report it again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = -1
                overlay?.visibility = GONE
            }
            else -> if (index != current) {
                current = index
                overlay?.text = letters[index]
                overlay?.visibility = VISIBLE
                listener?.onLetterChanged(letters[index])
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true
    }
}
