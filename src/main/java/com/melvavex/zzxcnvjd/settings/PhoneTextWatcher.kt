/*
 * Attached by FeedbackActivity to et_phone; all three callbacks leave the text unchanged, so the
 * phone number is checked only on submit.
 */
package com.melvavex.zzxcnvjd.settings

import android.text.Editable
import android.text.TextWatcher

/**
 * <pre>
 *     desc   : 手机号输入监听
 * </pre>
 */
class PhoneTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }
}
