/*
 * Shows a dialog whose only content is one text line, inflated from a layout and filled from a
 * string resource when its view is created.
 */
package com.app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zj.synchronization.gstbzs.R

class MessageDialogFragment : DialogFragment() {
    /**
     * Must be set before the view is created, since onViewCreated reads it only once; null falls
     * back to a fixed default string.
     */
    var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_no_default, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 设置消息文本
        requireView().findViewById<TextView>(R.id.tvMessage).text = 
            getString(messageResId ?: R.string.mikkspp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
