/*
 * TextView that reports itself as focused whatever its real focus state; every constructor simply
 * forwards to AppCompatTextView.
 */
package com.example.gauge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NonFocusableTextView extends AppCompatTextView {
    public NonFocusableTextView(Context context) {
        super(context);
    }

    public NonFocusableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusableTextView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    // Always reports itself as focused
    @Override
    public boolean isFocused() {
        // Framework checks that depend on isFocused, such as marquee scrolling of ellipsized
        // single-line text, therefore run without input focus.
        return true;
    }
}
