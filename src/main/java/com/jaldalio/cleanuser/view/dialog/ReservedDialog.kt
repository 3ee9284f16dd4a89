/*
 * Shows a centred, full-width reservation notice that the back key and outside touches cannot
 * close. The confirm text is the only way out: it stores the checkbox choice, opens the order
 * payment screen for the given order and dismisses the dialog.
 */
package com.jaldalio.cleanuser.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderPaymentActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jakewharton.rxbinding2.view.RxView

class ReservedDialog : Dialog {

    /**
     * Flipped by each tap on the image; its value at the moment of confirming is what gets stored
     * under "no_longer_prompt".
     */
    private var isCheck: Boolean = false

    constructor(context: Context) : super(context) {

    }


    constructor(context: Context, themeResId: Int, orderNo: String) : super(context, themeResId) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_reserved, null)
        val image = dialogView.findViewById<AppCompatImageView>(R.id.image)
        val roger = dialogView.findViewById<AppCompatTextView>(R.id.roger)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed via the confirm button
        setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }

        // The icon mirrors isCheck, so starting from false one tap gives true with icon_select and
        // a second tap returns to false with icon_unselect.
        RxView.clicks(image).subscribe {
            if (isCheck) {
                isCheck = false
                image.setImageResource(R.mipmap.icon_unselect)
            } else {
                isCheck = true
                image.setImageResource(R.mipmap.icon_select)
            }
        }

        RxView.clicks(roger).subscribe {
            // The choice is saved before the payment screen starts, and the screen receives the
            // order number plus status "home".
            PreferencesUtils.saveValue("no_longer_prompt", isCheck)
            val intent = Intent(context, OrderPaymentActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("status", "home")
            context.startActivity(intent)
            dismiss()
        }

        setContentView(dialogView)

    }


}
