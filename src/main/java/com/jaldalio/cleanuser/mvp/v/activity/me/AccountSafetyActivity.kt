/*
 * Shows the stored phone number and routes taps on the account-safety entries to screens for
 * changing the phone number, the member card payment password and the login password. The phone
 * text comes from the preferences key user_phone, with an empty string when nothing is stored, and
 * is read only in onCreate, so it is not re-read when this screen resumes.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.os.Bundle

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_account_safety.*

class AccountSafetyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_safety)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        phone.text = PreferencesUtils.getString("user_phone","")
    }

    private fun initClick() {
        RxView.clicks(back)
            .subscribe {
                // The back arrow behaves like the system back key.
                onBackPressed()
            }

        RxView.clicks(field_phone)
            .subscribe {
               startActivity(Intent(this,ModifyPhoneActivity::class.java))
            }

        RxView.clicks(member_card_pay_password)
            .subscribe {
                startActivity(Intent(this,ModifyPayPasswordActivity::class.java))
            }

        RxView.clicks(login_password)
            .subscribe {
                startActivity(Intent(this,ModifyLoginPasswordActivity::class.java))
            }
    }
}
