/*
 * Clickable span with an empty onClick, so clicking the marked text triggers no action.
 */
package app.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span
 */

public class LinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        // 点击时不做任何处理
    }

}
