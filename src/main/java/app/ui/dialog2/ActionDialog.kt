/*
 * Shows a bottom-anchored, full-width sheet with close, edit and delete icons. onCreate sizes the
 * window and then wires the icons. Edit or delete first notify the listener given to setListener,
 * if one is set, and then close the sheet.
 */
package app.ui.dialog2

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.zj.synchronization.gstbzs.R

class ActionDialog(activity: Activity) : Dialog(activity,2131755530) {
    interface DialogListener{
        fun onDelete()
        fun onEdit()
    }
    private var listener: DialogListener? = null
    fun setListener(lisenter: DialogListener?) {
        this.listener = lisenter
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427394)
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        val window = getWindow();
        val layoutParams = window!!.attributes;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        initListeners()
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_edit)!!.setOnClickListener {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            // With no listener set, the tap only closes the dialog.
            listener?.onEdit()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_delete)!!.setOnClickListener {
            listener?.onDelete()
            dismiss()
        }
    }
}
