/*
 * Screen for setting a payment password, where click handlers check that form fields are filled
 * and show a Toast for the first empty one. The verify-code button checks only the phone field.
 * The complete button checks the phone first, then the code and the password.
 */
package com.jaldalio.cleanuser.mvp.v.activity.member

import android.os.Bundle
import android.widget.Toast

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_setting_payment_password.*

class SettingPaymentPasswordActivity : BaseActivity() {

    // The layout must be set before initView and initClick, because the synthetic view properties
    // look up views in the content view.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_payment_password)
        initView()
        initClick()
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }
        RxView.clicks(verifyCode).subscribe {
            verifyPhone()
        }
        // verifyEdt runs only after the phone passes, so a blank phone stops the chain with one
        // prompt instead of several.
        RxView.clicks(complete).subscribe {
            if (verifyPhone()) {
                verifyEdt()
            }
        }
    }

    // isBlank treats empty or whitespace-only text as missing, so "  " gets the prompt and returns
    // false.
    private fun verifyPhone(): Boolean {
        if (edtPhone.text.toString().isBlank()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun verifyEdt(): Boolean {
        if (edtVerifyCode.text.toString().isBlank()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return false
        }
        if (edtPassword.text.toString().isBlank()) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun initView() {

    }
}
