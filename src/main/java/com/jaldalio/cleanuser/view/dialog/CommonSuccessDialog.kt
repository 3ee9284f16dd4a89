/*
 * Builds a centered success dialog with a title and an optional description from
 * dialog_custom_success, entirely inside the four-argument constructor. The back key is swallowed,
 * so closing the dialog is left to the caller.
 */
package com.jaldalio.cleanuser.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaldalio.cleanuser.R

class CommonSuccessDialog : Dialog {

    /**
     * This constructor inflates nothing, so the dialog has no title or description.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int, title: String, des: String) : super(context, themeResId) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_custom_success, null)
        val dialogTitle = dialogView.findViewById<AppCompatTextView>(R.id.dialog_title)
        val dialogDes = dialogView.findViewById<AppCompatTextView>(R.id.dialog_des)
        dialogTitle.text = title
        dialogDes.text = des
        // Blank means empty or whitespace only. In that case the description is set to GONE, so it
        // takes no space under the title.
        if (des.isBlank()) {
            dialogDes.visibility = View.GONE
        } else {
            dialogDes.visibility = View.VISIBLE
        }
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(dialogView)
    }

    /**
     * Returns true for back, which consumes it and skips the default cancel. Other keys return
     * false without reaching Dialog's own key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
