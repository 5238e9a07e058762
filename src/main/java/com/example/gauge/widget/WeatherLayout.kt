/*
 * A ConstraintLayout whose shape is handled by a RoundViewDelegate built from the same attributes.
 * After every layout it either sets a corner radius of half its height or refreshes the
 * background. In square mode, once the view has a nonzero size, measuring forces both sides to one
 * exact size taken from Prefs.fitSquare.
 */
package com.example.gauge.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import common.util.Prefs

import widget.round.RoundViewDelegate

class WeatherLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val delegate: RoundViewDelegate = RoundViewDelegate(this, context, attrs)

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.hasCircleCorner()) {
            // For example, a 120px-tall view gets a radius of 60.
            delegate.setCornerRadius(height / 2)
        } else {
            delegate.refreshBackground()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // width and height come from the previous layout, so the first pass uses the incoming
        // specs.
        if (delegate.isSquare() && width > 0 && height > 0) {
            val size = Prefs.fitSquare(width, height)
            // Update the measure spec of width and height.
            val widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            val heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
