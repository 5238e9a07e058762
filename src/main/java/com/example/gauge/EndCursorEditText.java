/*
 * Keeps the caret at the end of the text whenever the selection collapses to a single point, and
 * leaves range selections alone.
 */
package com.example.gauge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class EndCursorEditText extends AppCompatEditText {
    public EndCursorEditText(Context context) {
        super(context);
    }

    public EndCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if(selStart==selEnd){
            // A caret placed anywhere, for example by tapping mid-word, jumps to the end; a null
            // getText throws here.
            setSelection(Objects.requireNonNull(getText()).length());
        }
    }
}
