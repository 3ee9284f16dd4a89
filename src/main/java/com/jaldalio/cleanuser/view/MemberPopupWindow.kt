package com.jaldalio.cleanuser.view

import android.app.Activity
import android.content.Intent
import android.view.View

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyPayPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.ExpenseDetailActivity

/**
 * 会员卡菜单 of the VIP screen: the card's bills, its pay password (set or changed on
 * ModifyPayPasswordActivity, the screen that saves it), and cancel.
 */
class MemberPopupWindow(activity: Activity) : BottomPopupWindow(activity, R.layout.popup_member) {

    init {
        view.findViewById<View>(R.id.expense_detail).setOnClickListener {
            activity.startActivity(Intent(activity, ExpenseDetailActivity::class.java))
            dismiss()
        }
        view.findViewById<View>(R.id.pay_password).setOnClickListener {
            activity.startActivity(Intent(activity, ModifyPayPasswordActivity::class.java))
            dismiss()
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
    }
}
