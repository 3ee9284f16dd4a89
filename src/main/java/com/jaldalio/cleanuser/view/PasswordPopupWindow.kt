/*
 * Shows the payable amount and a six-box password entry in a bottom popup, and keeps the soft
 * keyboard open while the popup is up. One TextWatcher on the password field does all the work:
 * after each edit it redraws every box from the current text, and when the text reaches six
 * characters it posts the password on RxBus and closes. Cancel only dismisses, so no event is
 * posted.
 */
package com.jaldalio.cleanuser.view

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.event.PasswordPaymentEvent
import com.jaldalio.cleanuser.utils.RxBus

/**
 * 支付密码: shows the amount and takes the six-digit pay password. The digits go into one hidden
 * field and show as dots in the six boxes; the sixth digit posts PasswordPaymentEvent(password) and
 * closes the popup.
 */
class PasswordPopupWindow(activity: Activity, price: Float) : BottomPopupWindow(activity, R.layout.popup_password) {

    /**
     * INPUT_METHOD_NEEDED together with SOFT_INPUT_STATE_ALWAYS_VISIBLE brings up the keyboard as
     * soon as the popup opens, and ADJUST_RESIZE resizes the window to make room for it.
     */
    init {
        inputMethodMode = INPUT_METHOD_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // The Float uses Kotlin's default string form, so a price of 50f shows as "￥50.0".
        view.findViewById<AppCompatTextView>(R.id.pay_price).text = "￥$price"
        val boxes = view.findViewById<LinearLayoutCompat>(R.id.password_boxes)
        view.findViewById<AppCompatEditText>(R.id.edt_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val password = s?.toString() ?: ""
                // Every box is rewritten on each change, so deleting a character blanks its box
                // again. For example, the text "123" fills boxes 0–2 and clears boxes 3–5. Each
                // child of password_boxes must be an AppCompatTextView, because the cast below
                // throws on any other view.
                for (i in 0 until boxes.childCount) {
                    (boxes.getChildAt(i) as AppCompatTextView).text = if (i < password.length) "●" else ""
                }
                // The test is equality, so the event fires only when the text becomes exactly six
                // characters long.
                if (password.length == 6) {
                    RxBus.post(PasswordPaymentEvent(password))
                    dismiss()
                }
            }
        })
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
    }
}
